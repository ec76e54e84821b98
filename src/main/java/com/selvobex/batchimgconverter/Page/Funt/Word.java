/*
 * Lets the user import doc and docx files into a grid, check some of them, and then delete them,
 * convert them to PDF or pack them into zip archives. The imported paths live in bwordlist_, are
 * saved under "bwords" in the application and are mirrored as adapter items in bwordlist. onResume
 * reloads both and leaves selection mode. Selection mode is entered by the operate button or a
 * long press, and the checked paths collect in idlist, which the delete and all three operations
 * read. Zipping runs on BackgroundExecutor and conversion through YYPdfSDK callbacks; results are
 * handled on the main looper, recorded as an OperateData entry, and shown in ShowView.
 */
package com.selvobex.batchimgconverter.Page.Funt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.adapter.ChuImgs_Adapter02;
import com.chu.mylibrary.tools.FileUtils;
import com.chu.mylibrary.tools.Pop_tools;
import com.selvobex.batchimgconverter.AD.ADSDK;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Enity.OperateData;
import com.selvobex.batchimgconverter.Handle.HandleData;
import com.selvobex.batchimgconverter.Page.HisOperate;
import com.selvobex.batchimgconverter.Page.ShowView;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.Utils.RandomUtil;
import com.selvobex.batchimgconverter.Utils.ZipUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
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
import java.util.stream.Collectors;

/**
 * Also serves as the title bar listener: its back action starts an import and its menu action
 * opens the history screen.
 */
public class Word extends Fragment implements View.OnClickListener, TitleBarView.onItemClickListener {
    private ChuImgs_Adapter02 mAdapter;
    private TitleBarView mWordTitlebar;
    private TextView mWordTips;
    private RecyclerView mWordCustom;
    private CheckBox mWordAll;
    private Button mWordWordDelete;
    public LinearLayout mWordLin01;
    private Button mWordOp;
    private Button mWordMore;

    /**
     * Imported file paths in import order without duplicates; this is the list saved under
     * "bwords".
     */
    private List<String> bwordlist_=new ArrayList<>();
    /**
     * Adapter items built from bwordlist_, one per path with the doc icon and the file name; it is
     * rebuilt whenever bwordlist_ changes.
     */
    private List<Chu_Recyle01> bwordlist=new ArrayList<>();
    /**
     * The getT2 values of checked items, which every operation uses as file paths. It is a set, so
     * checking the same item twice keeps one entry, and it is cleared on each entry to or exit
     * from selection mode.
     */
    private java.util.Set<String> idlist=new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; init later finds the views through the activity, not through
        // this returned view.
        View view=inflater.inflate(R.layout.o_word,null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here because it looks views up through getActivity(), which needs this
        // fragment's layout to be attached to the activity by then.
        init();
    }


    /**
     * Leaves selection mode: hides the bottom bar, drops the selection and redraws the grid with
     * both adapter flags false, as onResume also does.
     */
    public void onback(){
        mWordLin01.setVisibility(View.GONE);
        idlist.clear();
        mWordAll.setChecked(false);
        mAdapter.setData(bwordlist,false,false);
        mWordOp.setText("开始操作");
    }

    /**
     * type is "1" for a PDF result folder and "2" for a zip result folder, as passed by op1, op2
     * and op3; the title comes from the folder path via HandleData.getDirname.
     */
    private void adddata(String dirname,String type) {
        OperateData data=new OperateData();
        data.setPath(dirname);
        data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        data.setTitle(HandleData.getDirname(dirname));
        data.setType("word");
        data.setData01(type);
        // The id returned by insertData is handed to ShowView so it can refer to this history
        // record.
        Long id=BatchIMGApplication.getInstance().insertData(data);
        // Handler() binds to the calling thread's looper; every caller runs on the main thread, so
        // ShowView opens there about a second after the result toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have gone meanwhile; the record stays in the history.
                if (!isAdded()) return;
                Intent intent = new Intent(getActivity(), ShowView.class);
                intent.putExtra("title", "word");
                intent.putExtra("type", type);
                intent.putExtra("pathdir", dirname);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        },1000);
    }

    /**
     * Wires the click listeners, sets up a three-column grid with 5 dp spacing, and builds the
     * adapter that reports taps, check changes and long presses.
     */
    private void init() {
        mWordTitlebar=getActivity().findViewById(R.id.word_titlebar);
        mWordTips=getActivity().findViewById(R.id.word_tips);
        mWordCustom=getActivity().findViewById(R.id.word_custom);
        mWordAll=getActivity().findViewById(R.id.word_all);
        mWordWordDelete=getActivity().findViewById(R.id.word_word_delete);
        mWordMore=getActivity().findViewById(R.id.word_more);
        mWordLin01=getActivity().findViewById(R.id.word_lin01);

        mWordTips.setOnClickListener(this);
        mWordWordDelete.setOnClickListener(this);
        mWordMore.setOnClickListener(this);

        mWordTitlebar.setOnItemClickListener(this);

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
        mWordCustom.setLayoutManager(gridLayoutManager);

        // 使用 DefaultItemDecoration
        DefaultItemDecoration decoration = new DefaultItemDecoration(
                getResources().getColor(R.color.transparent), HandleData.dp(5.0F), HandleData.dp(5.0F), 99);
        mWordCustom.addItemDecoration(decoration);

        // The adapter starts with the current bwordlist; later code replaces that field and passes
        // the new list in through setData.
        mAdapter=new ChuImgs_Adapter02(getActivity(),R.drawable.selector_check_box,bwordlist);
        mWordCustom.setAdapter(mAdapter);

        mAdapter.setBackground(R.drawable.bianhua03);
        mAdapter.textcolor(Color.BLACK);

        mAdapter.setClick(new ChuImgs_Adapter02.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // A plain tap shares the file behind that item instead of selecting it.
                BatchIMGApplication.getInstance().shareFile(getActivity(),bwordlist.get(position).getT2());
            }

            @Override
            public void checkclick(boolean isChecked, int position) {
                // Keeps idlist in step with single check boxes; removing a value that is not in
                // the set does nothing.
                if(isChecked){
                    idlist.add(bwordlist.get(position).getT2());
                }else{
                    idlist.remove(bwordlist.get(position).getT2());
                }
            }

            @Override
            public void longclick() {
                // A long press enters selection mode like the operate button, so the button text
                // must change too, or the next press on it would call longop again instead of
                // onback.
                mWordOp.setText("取消操作");
                longop();
            }
        });

        mWordAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Select-all assigns idlist a new set built from every item, and clearing empties
                // it. onback and longop uncheck the box, which fires this listener only if it was
                // checked.
                if(checked){
                    mAdapter.setData(bwordlist,true,true);
                    mWordAll.setText("取消全选");
                    idlist= bwordlist.stream()
                            .map(item -> item.getT2())
                            .collect(Collectors.toSet());
                }else{
                    mAdapter.setData(bwordlist,true,false);
                    mWordAll.setText("全选");
                    idlist.clear();
                }
            }
        });

        // Looked up after the adapter listener that uses it; that listener's longclick can only
        // run after init returns.
        mWordOp=getActivity().findViewById(R.id.word_op);
        mWordOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own text is the mode flag: "开始操作" means selection mode is off.
                if(mWordOp.getText().toString().equals("开始操作")){
                    mWordOp.setText("取消操作");
                    longop();
                }else{
                    onback();
                }
            }
        });

    }

    /**
     * Shows the bottom action bar after 166 ms and resets the selection, so selection mode always
     * starts with nothing checked and check boxes shown.
     */
    private void longop() {
        // fromY 1.0 relative to the bar's own height starts it fully below its place, and toY 0.0
        // ends at its place, so it slides up over 400 ms.
        TranslateAnimation ctrlAnimation = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF,0.0f);
        ctrlAnimation.setDuration(400);

        mWordLin01.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWordLin01.setVisibility(View.VISIBLE);
                mWordLin01.startAnimation(ctrlAnimation);
                idlist.clear();
                mWordAll.setChecked(false);
                mAdapter.setData(bwordlist,true,false);
            }
        },166);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.word_tips:
                // Once the hint is tapped, the "tips3" flag makes onResume hide it from then on.
                BatchIMGApplication.getInstance().setBooleanData("tips3",true);
                importWordTips();
                break;
            case R.id.word_word_delete:
                // Deleting and the operations menu both need at least one checked file.
                if(idlist.size()==0){
                    ToastUtil.info("请选择word");
                    return;
                }
                deletop();
                break;
            case R.id.word_more:
                if(idlist.size()==0){
                    ToastUtil.info("请选择word");
                    return;
                }
                // The ad is shown only when this value is below HandleData.count("vip008"). Either
                // way the same menu follows, and after the ad it opens whatever the ad result was.
                // onResume clears idlist when the ad closes, so the ad's menu works on a copy.
                int count=RandomUtil.getRandomNum(1,5);
                if(count< HandleData.count("vip008")){
                    java.util.Set<String> chosen=new HashSet<>(idlist);
                    ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean b) {
                            ToastUtil.info("感谢支持！");
                            Pop_tools.showPopupMenu(getActivity(), view, new String[]{"转为pdf", "每单个压缩为zip", "压缩为zip"}, 3, new Pop_tools.Onpoptener() {
                                @Override
                                public void result(boolean canceled, MenuItem item) {
                                    idlist=chosen;
                                    String title=item.getTitle().toString();
                                    switch(title){
                                        case "转为pdf":
                                            op1();
                                            break;
                                        case "每单个压缩为zip":
                                            op2();
                                            break;
                                        case "压缩为zip":
                                            op3();
                                            break;
                                    }
                                }
                            });
                        }
                    });
                }else{
                    Pop_tools.showPopupMenu(getActivity(), view, new String[]{"转为pdf", "每单个压缩为zip", "压缩为zip"}, 3, new Pop_tools.Onpoptener() {
                        @Override
                        public void result(boolean canceled, MenuItem item) {
                            String title=item.getTitle().toString();
                            switch(title){
                                case "转为pdf":
                                    op1();
                                    break;
                                case "每单个压缩为zip":
                                    op2();
                                    break;
                                case "压缩为zip":
                                    op3();
                                    break;
                            }
                        }
                    });
                }
                break;
            }
    }

    /**
     * Zips all checked files into one archive, named by the current time in milliseconds, inside a
     * folder under the app's files directory whose name ends in HandleData.count("ooop3"). On
     * success the folder goes into the history as type "2"; on failure the folder is deleted.
     */
    private void op3() {
        SVProgressHUD.showWithStatus(getActivity(),"正在压缩中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String filepath=BatchIMGApplication.getContext().getFilesDir()+"/word/生成zip"+HandleData.count("ooop3");
                boolean s=false;
                try {
                    // An IOException leaves s false and is treated as a failure.
                    s=ZipUtils.zipFiles(idlist,filepath+ File.separator+System.currentTimeMillis()+".zip");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied to an effectively final local so the main-thread Runnable can capture it.
                boolean finalS = s;
                // Toasts, the progress view and adddata's Handler must run on the main thread,
                // hence the post.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss();
                        if(finalS){
                            adddata(filepath,"2");
                            ToastUtil.success("压缩成功");
                        }else{
                            FileUtils.delete_File(filepath);
                            ToastUtil.err("压缩失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Zips each checked file into its own archive in one folder and compares the success count
     * with the checked count. Example: three files, two zipped gives success.size() of 2, which is
     * neither 3 nor 0, so the folder is recorded and a partial-failure warning shows; zero
     * successes delete the folder.
     */
    private void op2() {
        SVProgressHUD.showWithStatus(getActivity(),"正在压缩中...");

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String filepath=BatchIMGApplication.getContext().getFilesDir()+"/word/每单个zip"+HandleData.count("ooop2");
                List<String> success=new ArrayList<>();
                // An IOException ends the loop, so every file not yet zipped counts as failed.
                try {
                    for(String path : idlist){
                        // nanoTime names the archives because several are written in a quick loop,
                        // where millisecond timestamps could repeat.
                        boolean s= ZipUtils.zipFiles(Collections.singleton(path),filepath+File.separator+System.nanoTime()+".zip");
                        if(s){
                            // Only the number of successes matters, so a placeholder string is
                            // added.
                            success.add("");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss();
                        if(success.size()==idlist.size()){
                            ToastUtil.success("压缩成功");
                            adddata(filepath,"2");
                        }else {
                            if (success.size()==0){
                                FileUtils.delete_File(filepath);
                                ToastUtil.err("压缩失败");
                            }else {
                                adddata(filepath, "2");
                                ToastUtil.warning("部分压缩失败");
                            }
                        }

                    }
                });
            }
        });

    }

    /**
     * Starts one office-to-PDF conversion per checked file. Callbacks are counted in list and
     * successes in success, and the callback that brings list.size() up to idlist.size() decides
     * the outcome with the same all, none or some rule as op2.
     */
    private void op1() {
        SVProgressHUD.showWithStatus(getActivity(),"正在转换...");
        // Read once before the loop, so every converted file lands in the same folder.
        String op=""+HandleData.count("ooop1");
        List<String> list=new ArrayList<>();
        List<String> success=new ArrayList<>();
        for(String path : idlist){
            YYPdfSDK.getInstance().officeToPdf(getActivity(), path, new YYPdfSDK.OnPdfListener() {
                @Override
                public void result(boolean b, String path1) {
                    list.add("");
                    if(b){
                        success.add("");
                        // success counts conversions; the path returned by moveFile is not
                        // checked.
                        moveFile(path1,BatchIMGApplication.getContext().getFilesDir()+"/word/转为pdf"+ op);
                    }
                    if(list.size()==idlist.size()){
                        if(success.size()==idlist.size()){
                            // The thread this callback runs on is not known here, so UI work is
                            // posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    SVProgressHUD.dismiss();
                                    ToastUtil.success("转换成功！");
                                    adddata(BatchIMGApplication.getContext().getFilesDir()+"/word/转为pdf"+ op,"1");
                                }
                            });
                        }else{
                            if(success.size()==0){
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVProgressHUD.dismiss();
                                        FileUtils.delete_File(BatchIMGApplication.getContext().getFilesDir()+"/word/转为pdf"+ op);
                                        ToastUtil.err("转换失败！");
                                    }
                                });
                            }else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVProgressHUD.dismiss();
                                        adddata(BatchIMGApplication.getContext().getFilesDir()+"/word/转为pdf"+ op,"1");
                                        ToastUtil.warning("部分转换失败！");
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves a file into targetDirectory under a name made of the current time in milliseconds plus
     * ".pdf", creating the directory first. Returns the new absolute path, or null if the
     * directory cannot be made or File.renameTo fails; renameTo only renames and does not copy.
     */
    private String moveFile(String oldPath, String targetDirectory) {
        File sourceFile = new File(oldPath);
        File targetDir = new File(targetDirectory);
        File newFile=new File(targetDir,System.currentTimeMillis()+".pdf");

        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return null;
        }

        if(sourceFile.renameTo(newFile)) {
            return newFile.getAbsolutePath();
        }else {
            return null;
        }
    }

    /**
     * After confirmation, deletes each checked file from storage, drops its path from bwordlist_,
     * rebuilds the items and saves the shortened list under "bwords". Cancelling does nothing.
     */
    private void deletop() {
        YYSDK.getInstance().showSure(getActivity(), "温馨提示", "word删除后，本地的word文件也将被删除，请谨慎选择！", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                SVProgressHUD.showWithStatus(getActivity(),"正在删除中...");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        for(String path : idlist){
                            try {
                                // A failed delete is only logged; the path is still removed from
                                // the list below.
                                FileUtils.delete_File(path);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            bwordlist_.remove(path);
                        }
                        List<Chu_Recyle01> list=bwordlist_.stream()
                                .map(item-> {
                                    return new Chu_Recyle01(R.drawable.docicon,new File(item).getName(),item);
                                })
                                .collect(Collectors.toList());
                        BatchIMGApplication.getInstance().setEnitys("bwords", bwordlist_);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The field is swapped on the main thread, where the adapter reads
                                // it.
                                bwordlist=list;
                                mAdapter.setData(bwordlist);
                                // After 499 ms the screen leaves selection mode the same way
                                // onback does, and only then is the progress view dismissed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        idlist.clear();
                                        mWordLin01.setVisibility(View.GONE);
                                        mWordAll.setChecked(false);
                                        mAdapter.setData(bwordlist,false,false);
                                        mWordOp.setText("开始操作");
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

    @Override
    public void onBackClick(View view) {
        // The title bar's back action is used here to start an import.
        importWordTips();
    }

    /**
     * Without read-storage permission, first explains why it is needed and opens the picker only
     * if the user confirms; cancelling does nothing.
     */
    private void importWordTips(){
        if(!YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            YYSDK.getInstance().showSure(getActivity(), "温馨提示", "为了正常使用导入数据的功能，我们需要存储权限。", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    importWord();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        }else{
            importWord();
        }
    }

    /**
     * Opens the picker for doc and docx files, merges the picks into bwordlist_, rebuilds the
     * items and saves the list. Example: stored [a, b] and picked [b, c] give [a, b, b, c] after
     * addAll and [a, b, c] after distinct, which keeps first occurrences in order.
     */
    private void importWord(){
        YYPickSDK.getInstance(getActivity()).choseFileList(100, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean canceled, String from, List<String> paths) {
                // Nothing picked leaves both the list and the saved data untouched.
                if(paths.size()==0){
                    return;
                }
                bwordlist_.addAll(paths);
                bwordlist_=bwordlist_.stream().distinct().collect(Collectors.toList());
                bwordlist=bwordlist_.stream()
                        .map(item-> {
                            return new Chu_Recyle01(R.drawable.docicon,new File(item).getName(),item);
                        })
                        .collect(Collectors.toList());
                mAdapter.setData(bwordlist);
                BatchIMGApplication.getInstance().setEnitys("bwords", bwordlist_);
            }
        },"doc", "docx");
    }

    @Override
    public void onMenuClick(View view) {
        // Opens the history screen for "word" records; NEW_TASK is added only when the host is not
        // an Activity.
        Intent intent=new Intent(getActivity(), HisOperate.class);
        if(!(getActivity() instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type","word");
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(BatchIMGApplication.getInstance().getBooleanData("tips3")){
            mWordTips.setVisibility(View.GONE);
        }else{
            mWordTips.setVisibility(View.VISIBLE);
        }

        // Reloads the saved paths on every resume, so the grid always matches what was last saved
        // under "bwords".
        bwordlist_=BatchIMGApplication.getInstance().getEnitys("bwords");
        bwordlist=bwordlist_.stream()
                .map(item-> {
                    return new Chu_Recyle01(R.drawable.docicon,new File(item).getName(),item);
                })
                .collect(Collectors.toList());

        // Always returns to the non-selection state; this is what clears idlist when the screen
        // comes back from the ad.
        mWordLin01.setVisibility(View.GONE);
        mWordAll.setChecked(false);
        mAdapter.setData(bwordlist,false,false);
        idlist.clear();
        mWordOp.setText("开始操作");
    }

    @Override
    public void onTitleClick(View view) {

    }
}
