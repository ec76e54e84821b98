/*
 * Shows the user's imported images as a three-column checkable grid and lets them delete the
 * chosen ones, turn them into PDFs (one merged file or one per image) or pack them into a zip. The
 * path list lives in app storage under "bimgs". onResume reloads it into bimgpaths, while import
 * and delete write a new list back there before swapping it in on the main thread. Selection mode
 * is entered from mPicOp or a long press (longop) and left by onback or onResume; while it is on,
 * checkbox clicks keep idlist in step with the grid. Zip and PDF runs write into numbered folders
 * under the app's files directory, then adddata records that folder in the history and opens
 * ShowView on it.
 */
package com.selvobex.batchimgconverter.Page.Funt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.tools.FileUtils;
import com.chu.mylibrary.tools.Pop_tools;
import com.chu.utilslibrary.ImagePagerActivity;
import com.selvobex.batchimgconverter.AD.ADSDK;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Enity.OperateData;
import com.selvobex.batchimgconverter.Handle.HandleData;
import com.selvobex.batchimgconverter.Page.HisOperate;
import com.selvobex.batchimgconverter.Page.ShowView;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.Tools.ChuImgs_Adapter01;
import com.selvobex.batchimgconverter.Utils.RandomUtil;
import com.selvobex.batchimgconverter.Utils.ZipUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypdflibrary.YYPdfSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Acts as its own click listener for the delete, more and tips views, and as the title bar's
 * listener for the back and menu items.
 */
public class Picture extends Fragment implements View.OnClickListener, TitleBarView.onItemClickListener {

    private TextView mPicTips;
    /**
     * Bottom action bar holding the select-all box and the delete and more buttons. It is visible
     * only in selection mode.
     */
    public LinearLayout mPicLin01;
    private CheckBox mPicAll;
    private Button mPicPicDelete;
    private Button mPicMore;
    private TitleBarView mPicTitlebar;
    /**
     * Its text doubles as the mode flag: "开始操作" means idle, and any other text means selection
     * mode is on.
     */
    private Button mPicOp;
    private RecyclerView mPicCustom;

    //需要显示的图片集合
    private List<String> bimgpaths = new ArrayList<>();
    //所需要处理的图片路径集合
    private Set<String> idlist = new HashSet<>();
    private ChuImgs_Adapter01 mAdapter;
    /**
     * Collects the path reported by each PDF callback of one run. generatePDF compares its size
     * with the expected count to tell when the last callback has arrived.
     */
    private Set<String> templist = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the views are attached only later; init looks them up through
        // the activity for that reason.
        return inflater.inflate(R.layout.o_picture,null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run here and not in onCreateView, because it finds views with
        // getActivity().findViewById, which only works once this fragment's view is part of the
        // activity's hierarchy.
        init();
    }

    private void init(){
        mPicTitlebar = getActivity().findViewById(R.id.pic_titlebar);
        mPicTips = getActivity().findViewById(R.id.pic_tips);
        mPicCustom = getActivity().findViewById(R.id.pic_custom);
        mPicLin01 = getActivity().findViewById(R.id.pic_lin01);
        mPicAll = getActivity().findViewById(R.id.pic_all);
        mPicPicDelete = getActivity().findViewById(R.id.pic_pic_delete);
        mPicMore = getActivity().findViewById(R.id.pic_more);
        mPicPicDelete.setOnClickListener(this);
        mPicMore.setOnClickListener(this);
        mPicTips.setOnClickListener(this);
        mPicTitlebar.setOnItemClickListener(this);
        // Three columns per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),3);
        mPicCustom.setLayoutManager(manager);
        // Transparent decoration giving 5dp gaps between cells.
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent),HandleData.dp(5),HandleData.dp(5),99);
        mPicCustom.addItemDecoration(defaultItemDecoration);
        // The adapter starts with the same list object as bimgpaths. Later code reassigns
        // bimgpaths, so every refresh passes the current list through setData.
        mAdapter = new ChuImgs_Adapter01(getActivity(), R.drawable.selector_check_box,bimgpaths);
        mPicCustom.setAdapter(mAdapter);
        mAdapter.setClick(new ChuImgs_Adapter01.onStringListner() {
            @Override
            public void click(int position) {
                //点击查看大图
                ImagePagerActivity.start(getActivity(), (ArrayList<String>) bimgpaths,position,1,false);
            }

            @Override
            public void checkclick(boolean bool, int position) {
                // Because idlist is a set, checking a path twice keeps one entry, and unchecking
                // removes it whatever its earlier state.
                if (bool){
                    idlist.add(bimgpaths.get(position));
                }else {
                    idlist.remove(bimgpaths.get(position));
                }
            }

            @Override
            public void longclick() {
                // A long press enters selection mode exactly as the op button does, so the button
                // text must change too, or the next button tap would start the mode again instead
                // of leaving it.
                mPicOp.setText("取消操作");
                longop();
            }
        });
        mPicAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // Going by longop and onback, the first flag of setData keeps the checkboxes
                    // shown and the second marks every cell checked or unchecked.
                    mAdapter.setData(bimgpaths,true,true);
                    mPicAll.setText("取消全选");
                    // Replaces idlist with a fresh set of every path rather than adding to it, so
                    // no stale entries remain. Example: grid [a,b,c] gives idlist {a,b,c}.
                    idlist = bimgpaths.stream().collect(Collectors.toSet());
                }else {
                    mAdapter.setData(bimgpaths,true,false);
                    mPicAll.setText("全选");
                    // Unchecking select-all drops every selection, including cells ticked one by
                    // one before select-all was used.
                    idlist.clear();
                }
            }
        });
        mPicOp = getActivity().findViewById(R.id.pic_op);
        mPicOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is compared, so changing either string here or in onback, longop or
                // onResume would break the toggle.
                if (mPicOp.getText().toString().equals("开始操作")) {
                    mPicOp.setText("取消操作");
                    longop();
                } else {
                    onback();
                }
            }
        });
    }

    /**
     * Enters selection mode after a 166ms delay. The bar slides up from one of its own heights
     * below its place over 400ms, and the selection is reset at the same moment.
     */
    private void longop(){
        //底部滑入动画
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        ctrlAnimation.setDuration(400);
        mPicLin01.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPicLin01.setVisibility(View.VISIBLE);
                mPicLin01.startAnimation(ctrlAnimation);
                // Clearing before setChecked(false) matters little, since the box's listener only
                // clears again when the box was checked, but it ensures a new mode always starts
                // with nothing chosen.
                idlist.clear();
                mPicAll.setChecked(false);
                // Redraws the grid with checkboxes shown and all unchecked, matching the empty
                // idlist.
                mAdapter.setData(bimgpaths,true,false);
            }
        },166);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pic_more:
                // Both actions need a selection; with none the user only gets a toast and nothing
                // else runs.
                if (idlist.size() == 0){
                    ToastUtil.info("请选择图片");
                    return;
                }
                // A random number from RandomUtil.getRandomNum(1,5) is compared with the "vip008"
                // count. When it is lower, an ad is shown first and the action menu opens after
                // it, whatever the ad result. Both branches offer the same three menu entries.
                // onResume clears idlist when the ad closes, so the ad's menu works on a copy.
                if (RandomUtil.getRandomNum(1,5) < HandleData.count("vip008")){
                    // Copied before the ad opens, while idlist still holds the user's choice.
                    Set<String> chosen = new HashSet<>(idlist);
                    ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isfinish) {
                            ToastUtil.info("感谢支持！");
                            Pop_tools.showPopupMenu(getActivity(),view,new String[]{"合成生成pdf","每单个生成pdf","压缩为zip"},3, new Pop_tools.Onpoptener() {
                                @Override
                                public void result(boolean bool, MenuItem item) {
                                    // Puts the saved selection back just before op1, op2 or op3
                                    // reads idlist.
                                    idlist = chosen;
                                    String s = item.getTitle().toString();
                                    switch (s){
                                        case "合成生成pdf":
                                            op1();
                                            break;
                                        case "每单个生成pdf":
                                            op2();
                                            break;
                                        case "压缩为zip":
                                            op3();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    });
                }else {
                    // Without the ad, the menu works on idlist directly, since no onResume can run
                    // in between.
                    Pop_tools.showPopupMenu(getActivity(),view,new String[]{"合成生成pdf","每单个生成pdf","压缩为zip"},3, new Pop_tools.Onpoptener() {
                        @Override
                        public void result(boolean bool, MenuItem item) {
                            String s = item.getTitle().toString();
                            switch (s){
                                case "合成生成pdf":
                                    op1();
                                    break;
                                case "每单个生成pdf":
                                    op2();
                                    break;
                                case "压缩为zip":
                                    op3();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.pic_pic_delete:
                //删除文件
                if (idlist.size() == 0){
                    ToastUtil.info("请选择图片");
                    return;
                }
                deletop();
                break;
            case R.id.pic_tips:
                // Stores the flag that onResume reads to hide the tip, so the tip disappears for
                // good once tapped.
                BatchIMGApplication.getInstance().setBooleanData("tips1",true);
                importDataTips();
                break;
            default:
                break;
        }
    }

    /**
     * Packs the selected files into one zip on a background thread, then reports on the main
     * thread. The zip sits inside a folder numbered by the "op3" count and is named by the current
     * millisecond time.
     */
    private void op3() {
        SVProgressHUD.showWithStatus(getActivity(), "正在压缩中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String filepath = BatchIMGApplication.getContext().getFilesDir() + "/picture/生成zip"+HandleData.count("op3");
                boolean b = false;
                try {
                    //压缩zip
                    b = ZipUtils.zipFiles(idlist,filepath+ File.separator+System.currentTimeMillis()+".zip");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the posted Runnable can only capture
                // effectively final values. b stays false when zipFiles throws, so an IOException
                // takes the failure branch.
                boolean finalB = b;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss();
                        if (finalB){
                            ToastUtil.info("压缩成功");
                            //添加到历史操作中去
                            adddata(filepath,"2");
                        }else {
                            //删除文件夹内的整体文件
                            FileUtils.delete_File(filepath);
                            ToastUtil.info("压缩失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation first, since the files themselves are deleted from storage. Only
     * confirming starts the background delete; cancelling does nothing.
     */
    private void deletop() {
        YYSDK.getInstance().showSure(getActivity(), "温馨提示", "图片删除后，本地图库的图片也将被删除，请谨慎选择！", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                SVProgressHUD.showWithStatus(getActivity(), "正在删除中...");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failed file delete is only logged. The path is still dropped from
                        // the list, so the list and storage can disagree afterwards. The grid's
                        // list is left alone here and replaced on the UI thread.
                        List<String> left = new ArrayList<>(bimgpaths);
                        for (String path:idlist){
                            try{
                                FileUtils.delete_File(path);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            left.remove(path);
                        }
                        // Saved before the UI update, so a later onResume reloads the list without
                        // the deleted paths.
                        BatchIMGApplication.getInstance().setEnitys("bimgs",left);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Swapped on the main thread, where the adapter and onResume also
                                // read bimgpaths.
                                bimgpaths = left;
                                // Created on the main thread, so this Handler also runs on the
                                // main looper. After 499ms it leaves selection mode and refreshes
                                // the grid with the shortened list.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        idlist.clear();
                                        mPicLin01.setVisibility(View.GONE);
                                        mPicAll.setChecked(false);
                                        mAdapter.setData(bimgpaths,false,false);
                                        mPicOp.setText("开始操作");
                                        ToastUtil.info("删除成功");
                                        SVProgressHUD.dismiss();
                                    }
                                },499);
                            }
                        });
                    }
                });
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Creates one PDF per selected image, all in one directory numbered by the "op2" count. Each
     * PDF is named by the current nanosecond time, so each image gets its own file.
     */
    private void op2() {
        //每单个生成
        SVProgressHUD.showWithStatus(getActivity(), "正在转换中...");
        String filepath = BatchIMGApplication.getContext().getFilesDir() + "/picture/每单个pdf"+HandleData.count("op2");
        // A fresh set per run makes the count start at zero. Example: 3 chosen images give 3
        // generatePDF calls with size 3, and the run finishes when the third path lands in
        // templist.
        templist = new HashSet<>();
        for (String path:idlist){
            File pdfFile = new File(filepath,System.nanoTime()+".pdf");
            if (!pdfFile.exists()){
                // Creates the numbered folder before the first file. Later iterations share the
                // same folder, so mkdirs has nothing more to do.
                new File(pdfFile.getParent()).mkdirs();
                try {
                    pdfFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            List<String> list = Collections.singletonList(path);
            // Each call wraps a single path, while the total count lets the shared callback know
            // when all images are done.
            generatePDF(list,pdfFile,idlist.size());
        }
    }

    /**
     * Builds one PDF from all selected images, in a folder numbered by the "op1" count and named
     * by the millisecond time. Passing -1 as size means the first callback ends the run.
     */
    private void op1() {
        //合成生成
        SVProgressHUD.showWithStatus(getActivity(), "正在转换中...");
        // The empty file is made in advance, with its parent folders, so the PDF library gets an
        // existing target.
        File pdfFile = new File(BatchIMGApplication.getContext().getFilesDir() + "/picture/合并pdf"+HandleData.count("op1"),System.currentTimeMillis()+".pdf");
        if (!pdfFile.exists()){
            new File(pdfFile.getParent()).mkdirs();
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // idlist is a HashSet, so the pages are taken in the grid's order.
        generatePDF(bimgpaths.stream().filter(idlist::contains).collect(Collectors.toList()),pdfFile,-1);
    }

    //生成pdf
    public void generatePDF(List<String> paths,File file,int size) {
        YYPdfSDK.getInstance().imagesToPdf(paths,file,new YYPdfSDK.OnPdfListener() {
            @Override
            public void result(boolean bool, String filepath) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        templist.add(filepath);
                        if (bool){
                            if (size == -1){
                                SVProgressHUD.dismiss();
                                // The record points at the folder, not the file, so ShowView lists
                                // everything made in this run.
                                adddata(file.getParent(),"1");
                                ToastUtil.info("转换成功");
                            }else {
                                if (templist.size() == size){
                                    SVProgressHUD.dismiss();
                                    adddata(file.getParent(),"1");
                                    ToastUtil.info("转换成功");
                                }
                            }
                        }else {
                            ToastUtil.err("转换失败");
                            // A failed image of a per-image run loses only its own PDF.
                            FileUtils.delete_File(size == -1 ? file.getParent() : file.getPath());
                            SVProgressHUD.dismiss();
                            // When it is the last to finish, the others' PDFs are still recorded.
                            if (templist.size() == size){
                                adddata(file.getParent(),"1");
                            }
                        }
                    }
                });
            }
        });
    }

    //根据类型添加历史处理数据
    private void adddata(String dirname, String type) {
        OperateData data = new OperateData();
        data.setPath(dirname);
        data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        // The title comes from the folder path, so runs in different numbered folders get
        // different titles.
        data.setTitle(HandleData.getDirname(dirname));
        data.setType("图片");
        data.setData01(type);
        // The returned row id lets ShowView find this entry.
        Long id = BatchIMGApplication.getInstance().insertData(data);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have gone meanwhile; the record stays in the history.
                if (!isAdded()) return;
                Intent intent = new Intent(getActivity(), ShowView.class);
                intent.putExtra("title","图片");
                intent.putExtra("type",type);
                intent.putExtra("pathdir",dirname);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        },1000);
    }


    //导入数据的功能
    public void importDataTips(){
        if (!YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            YYSDK.getInstance().showSure(getActivity(), "温馨提示", "为了正常使用导入数据的功能，我们需要存储权限。", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    importData();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }else {
            importData();
        }
    }
    /**
     * Opens the image picker and merges the chosen paths into the stored list. A null result or a
     * cancel leaves the list unchanged.
     */
    public void importData(){
        //导入操作
        YYChoseSDK.getInstance(getActivity()).chosePic(false,100, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> list, boolean b) {
                if (list != null){
                    SVProgressHUD.showWithStatus(getActivity(), "正在加载...");
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<String> paths = list.stream().map(e -> e.path).collect(Collectors.toList());
                            // Old paths go first, so images already shown keep their places.
                            // Example: grid [a,b] with picked [b,c] gives [a,b,b,c], and distinct
                            // then gives [a,b,c].
                            paths.addAll(0, bimgpaths);
                            // Removes duplicates while keeping first-seen order, so importing the
                            // same image again adds nothing. bimgpaths is set to the new list on
                            // the UI thread, where onResume (the picker closing) also sets it.
                            List<String> all = paths.stream().distinct().collect(Collectors.toList());
                            // Written before the UI update, so the merged list is in storage when
                            // onResume reloads it.
                            BatchIMGApplication.getInstance().setEnitys("bimgs",all);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // This Handler is created on the main thread, so after 299ms
                                    // the swap and refresh run there.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            bimgpaths = all;
                                            // The one-argument setData is used here, leaving the
                                            // current selection mode flags to the adapter.
                                            mAdapter.setData(bimgpaths);
                                            SVProgressHUD.dismiss();
                                        }
                                    },299);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onBackClick(View view) {
        // The title bar's back item is used as the import entry, with the same permission check as
        // the tip.
        importDataTips();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onMenuClick(View view) {
        //查看历史操作记录
        Intent intent = new Intent(getActivity(), HisOperate.class);
        if (!(getActivity() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The history screen receives the "图片" type, the same value adddata stores as the record
        // type.
        intent.putExtra("type","图片");
        getActivity().startActivity(intent);
    }

    /**
     * Leaves selection mode at once, with no animation: hides the bar, empties the selection and
     * redraws the grid without checkboxes.
     */
    public void onback(){
        mPicLin01.setVisibility(View.GONE);
        idlist.clear();
        // Unchecking the box also fires its listener when it was checked, which clears idlist
        // again and is harmless.
        mPicAll.setChecked(false);
        mAdapter.setData(bimgpaths,false,false);
        mPicOp.setText("开始操作");
    }

    @Override
    public void onResume() {
        // Runs whenever the fragment comes back into view, including after the ad, the picker,
        // ShowView or history close, so any selection in progress is dropped at those points.
        super.onResume();
        mPicTips.setVisibility(BatchIMGApplication.getInstance().getBooleanData("tips1")?View.GONE:View.VISIBLE);
        // Reloads the list from storage, so changes saved by delete or import show here even if
        // their delayed UI update has not run yet.
        bimgpaths = BatchIMGApplication.getInstance().getEnitys("bimgs");
        mPicLin01.setVisibility(View.GONE);
        mPicAll.setChecked(false);
        // The grid always returns to the idle state with checkboxes hidden.
        mAdapter.setData(bimgpaths,false,false);
        idlist.clear();
        mPicOp.setText("开始操作");
    }
}
