/*
 * Shows the files of one directory, named by the intent's "pathdir", as a three-column grid, and
 * lets the user delete, share or save a selection of them. A background task loads the file paths
 * into filepaths and turns each into a list item whose icon depends on the intent's "type" ("0"
 * shows the image itself, "1" a PDF icon, "2" a zip icon). The adapter's check callbacks and the
 * select-all box keep the idlist set of selected paths. The three buttons read that set. A long
 * click reveals the button bar, and back presses leave that selection mode before closing.
 */
package com.selvobex.batchimgconverter.Page;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.ChuImgs_Adapter02;
import com.chu.mylibrary.tools.FileUtils;
import com.chu.utilslibrary.ImagePagerActivity;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Enity.OperateData;
import com.selvobex.batchimgconverter.Handle.HandleData;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.Utils.BaseActivity;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Registers itself as the listener for the three bottom buttons and for the title bar, so onClick
 * and the title callbacks below are its handlers.
 */
public class ShowView extends BaseActivity implements View.OnClickListener , TitleBarView.onItemClickListener {


    private TitleBarView mShowTitlebar;
    private RecyclerView mViewCustom;
    private CheckBox mViewAll;
    private Button mViewViewDelete;
    private Button mViewShare;
    private Button mViewSaveb;
    private LinearLayout mViewLin01;
    /**
     * Directory whose files are listed. It is re-read on every resume to detect that it has become
     * empty.
     */
    private String pathdir;
    /**
     * Either "0", "1" or "2", from the intent. Any other value leaves list empty and makes the
     * click and save switches do nothing.
     */
    private String type;
    /**
     * Built from filepaths in the same order, so adapter position i and filepaths.get(i) name the
     * same file.
     */
    private List<Chu_Recyle01> list=new ArrayList<>();
    private List<String> filepaths = new ArrayList<>();
    /**
     * A set, so ticking the same file twice or select-all after single ticks never duplicates a
     * path.
     */
    private Set<String> idlist = new HashSet<>();
    private ChuImgs_Adapter02 mAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_view);
        init();
    }

    public void init(){
        mShowTitlebar = findViewById(R.id.show_titlebar);
        mViewCustom = findViewById(R.id.view_custom);
        mViewAll = findViewById(R.id.view_all);
        mViewViewDelete = findViewById(R.id.view_view_delete);
        mViewShare = findViewById(R.id.view_share);
        mViewSaveb = findViewById(R.id.view_saveb);
        mViewLin01 = findViewById(R.id.view_lin01);
        mViewViewDelete.setOnClickListener(this);
        mViewShare.setOnClickListener(this);
        mViewSaveb.setOnClickListener(this);
        mShowTitlebar.setOnItemClickListener(this);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        mViewCustom.setLayoutManager(gridLayoutManager);
        DefaultItemDecoration itemDecoration=new DefaultItemDecoration(getResources().getColor(R.color.transparent),HandleData.dp(6),HandleData.dp(6),99);
        mViewCustom.addItemDecoration(itemDecoration);
        // The adapter starts on the still-empty list. The real data arrives later through setData
        // once loading finishes.
        mAdapter = new ChuImgs_Adapter02(this,R.drawable.selector_check_box, this.list);
        mViewCustom.setAdapter(mAdapter);
        mAdapter.setBackground(R.drawable.bianhua01);
        mAdapter.setClick(new ChuImgs_Adapter02.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // Tapping an item opens a pager over all images for type "0" but shares the single
                // tapped file for the document types.
                switch (type){
                    case "0":
                        ImagePagerActivity.start(ShowView.this, (ArrayList) filepaths,position,1,false);
                        break;
                    case "1":
                    case "2":
                        BatchIMGApplication.getInstance().shareFile(ShowView.this,list.get(position).getT2());
                        break;
                }

            }
            @Override
            public void checkclick(boolean ischeck, int position) {
                // The position is mapped back through filepaths, which relies on list and
                // filepaths having the same order.
                if (ischeck) {
                    idlist.add(filepaths.get(position));
                }else {
                    idlist.remove(filepaths.get(position));
                }
            }
            @Override
            public void longclick() {
                // Moves the bar from one of its own heights below its place up to its place, so it
                // slides up over 400 ms. Starting 261 ms later makes the slide begin only after
                // that delay.
                final TranslateAnimation ctrlAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
                );
                ctrlAnimation.setDuration(400);
                mViewLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewLin01.setVisibility(View.VISIBLE);
                        mViewLin01.startAnimation(ctrlAnimation);
                    }
                }, 261);

            }
        });
        String title = this.getIntent().getStringExtra("title");
        type = this.getIntent().getStringExtra("type");
        pathdir=this.getIntent().getStringExtra("pathdir");
        // Prefixes the intent's "title" extra with a fixed word for the title bar.
        mShowTitlebar.setTitle("数据"+title);
        SVProgressHUD.showWithStatus(this,"正在加载数据...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. filepaths and list are replaced here, then handed to
                // the adapter only inside runOnUiThread, so the adapter is touched only on the UI
                // thread.
                filepaths=HandleData.getFilesAllName(pathdir);
                switch (type){
                    case "0":
                        // For images the path is passed twice because the file itself serves as
                        // the thumbnail. The middle argument is empty, while the document types
                        // put the file name there.
                        list= filepaths.stream().map( e -> new Chu_Recyle01(e,"",e)).collect(Collectors.toList());
                        break;
                    case "1":
                        list= filepaths.stream().map( e -> new Chu_Recyle01(R.drawable.pdficon,new File(e).getName(),e)).collect(Collectors.toList());
                        break;
                    case "2":
                        list= filepaths.stream().map( e -> new Chu_Recyle01(R.drawable.zipicon,new File(e).getName(),e)).collect(Collectors.toList());
                        break;
                }
                runOnUiThread(() -> {
                    SVProgressHUD.dismiss();
                    mAdapter.setData(list);
                });
            }
        });

        // Checking selects every loaded path and redraws all items as ticked. Unchecking clears
        // the whole selection, not only what select-all added.
        mViewAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAdapter.setData(list,true,true);
                    idlist.addAll(filepaths);
                    mViewAll.setText("取消全选");
                }else{
                    mAdapter.setData(list,true,false);
                    idlist.clear();
                    mViewAll.setText("全选");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Guards all three buttons: with nothing selected no dialog, share or copy starts.
        if (idlist.size()==0) {
            ToastUtil.warning("请选择要操作的数据");
            return;
        }
        switch (v.getId()){
            case R.id.view_view_delete:
                // Deletion happens only after the user confirms in the dialog. Cancelling does
                // nothing.
                YYSDK.getInstance().showSure(this,"温馨提示","删除后数据无法恢复，请谨慎删除！", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SVProgressHUD.showWithStatus(ShowView.this,"正在删除数据...");
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Deletes each selected file from disk and drops it from
                                // filepaths, so the list rebuilt below no longer shows it.
                                for (String path : idlist) {
                                    FileUtils.delete_File(path);
                                    filepaths.remove(path);
                                }
                                // The 399 ms delay keeps the progress indicator up briefly before
                                // the result is shown.
                                runOnUiThread(() -> new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVProgressHUD.dismiss();
                                        ToastUtil.success("删除成功");
                                        switch (type){
                                            case "0":
                                                list= filepaths.stream().map( e -> new Chu_Recyle01(e,"",e)).collect(Collectors.toList());
                                                break;
                                            case "1":
                                                list= filepaths.stream().map( e -> new Chu_Recyle01(R.drawable.pdficon,new File(e).getName(),e)).collect(Collectors.toList());
                                                break;
                                            case "2":
                                                list= filepaths.stream().map( e -> new Chu_Recyle01(R.drawable.zipicon,new File(e).getName(),e)).collect(Collectors.toList());
                                                break;
                                        }
                                        // Rebuilds the adapter from the shrunken filepaths with
                                        // the same mapping as the initial load, then leaves
                                        // selection mode.
                                        mAdapter.setData(list,false,false);
                                        idlist.clear();
                                        mViewLin01.setVisibility(View.GONE);
                                        // If select-all was ticked, this state change also fires
                                        // its listener, which clears idlist again and resets the
                                        // label.
                                        mViewAll.setChecked(false);
                                        // When the last file is gone, the stored record named by
                                        // the intent's "id" (0 if absent) is removed. The screen
                                        // closes one second later so the toast can be seen.
                                        if (filepaths.size()==0) {
                                            BatchIMGApplication.getInstance().deleteById(getIntent().getLongExtra("id",0),OperateData.class);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.success("该目录下已经没有文件了！");
                                                    finish();
                                                }
                                            }, 1000);
                                        }
                                    }
                                }, 399));

                            }
                        });

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.view_share:
                // Images can be shared as a batch. PDF and zip files are shared only one at a
                // time, so two selected PDFs give the warning instead.
                if (type.equals("0")) {
                    BatchIMGApplication.getInstance().Share_imgs(this, new ArrayList<>(idlist));
                }else if (idlist.size()==1) {
                    BatchIMGApplication.getInstance().shareFile(this,idlist.iterator().next());
                }else{
                    ToastUtil.warning("请选择一个文件");
                }
                    break;
            case R.id.view_saveb:
                // Type "0" hands each selected image to the application's supernoticSystem. The
                // document types are copied into a folder the user picks.
                switch (type){
                    case "0":
                        SVProgressHUD.showWithStatus(this, "正在保存数据到本地...");
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (String path : idlist) {
                                    BatchIMGApplication.getInstance().supernoticSystem(path);
                                }
                                runOnUiThread(() -> new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVProgressHUD.dismiss();
                                        ToastUtil.success("保存成功");
                                    }
                                }, 399));

                            }
                        });
                        break;
                    case "1":
                    case "2":
                        savepdf();
                        break;
                }
                break;
        }


    }

    private void savepdf() {
        // Nothing is copied until the folder picker reports success. A cancelled or failed pick
        // only shows an error toast.
        YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean isSuccess, String rootPath, String folderPath) {
                if (isSuccess) {
                    SVProgressHUD.showWithStatus(ShowView.this,"正在保存数据到本地...");
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A failed copy is logged and counted, so the rest of the selected files
                            // are still copied.
                            List<String> failed = new ArrayList<>();
                            // Each selected file keeps its name in the chosen folder. For example,
                            // /a/x.pdf copied to /b becomes /b/x.pdf.
                            for (String path : idlist) {
                                try {
                                    copyFile(path,folderPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    failed.add(path);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                            // The toast reports how many copies threw, for example
                                            // "2" when two of five selected files failed.
                                            if (failed.isEmpty()) {
                                                ToastUtil.success("保存本地成功！");
                                            } else {
                                                ToastUtil.err("保存失败：" + failed.size() + "个文件");
                                            }
                                        }
                                    }, 368);
                                }
                            });
                        }
                    });
                }else{
                    ToastUtil.err("请选择保存目录");
                }
            }
        });

    }

    /**
     * Copies one file into a directory under the same name, creating the directory first if
     * needed.
     */
    private void copyFile(String sourceFilePath, String targetDirectoryPath) throws IOException {
        File sourceFile = new File(sourceFilePath);
        File targetDirectory = new File(targetDirectoryPath);
        File targetFile = new File(targetDirectory, sourceFile.getName());

        // If the directory cannot be created, only a toast is shown and the method returns without
        // throwing, so savepdf does not count that file as failed.
        if (!targetDirectory.exists() && !targetDirectory.mkdirs()) {
            ToastUtil.err("无法创建目标目录");
            return;
        }

        // Files.copy without options throws FileAlreadyExistsException, an IOException, when the
        // target exists. Saving the same file twice into one folder therefore counts as a failure.
        Files.copy(Paths.get(sourceFile.getAbsolutePath()), Paths.get(targetFile.getAbsolutePath()));
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMenuClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }
    /**
     * Time of the last back press that was handled in-screen, compared against EXIT_TIMEOUT.
     */
    private long backPressedTime;
    private static final int EXIT_TIMEOUT = 2000;
    @Override
    public void onResume() {
        super.onResume();
        // The batch-operation hint is shown only while HandleData.count("tipswa") stays below 5.
        if (HandleData.count("tipswa")<5) {
            ToastUtil.info("长按可以进行批量操作");
        }
        // This runs on every resume. If the directory holds no files, the directory and its
        // stored record are deleted, then the screen closes after one second.
        if (HandleData.getFilesAllName(pathdir).size()==0) {
            FileUtils.delete_File(pathdir);
            BatchIMGApplication.getInstance().deleteById(getIntent().getLongExtra("id",0),OperateData.class);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.success("该目录下已经没有文件了！");
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void  onBackPressed() {
        // A press more than 2000 ms after the previous one is handled in-screen. For example,
        // presses at 5000 ms and 6000 ms differ by 1000, so the second one closes the screen even
        // with the bar open.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            // The first press only dismisses a showing progress indicator, or else leaves
            // selection mode. The screen closes only when neither is active.
            if (SVProgressHUD.isShowing(this)) {
                SVProgressHUD.dismiss();
            }else {
                if (mViewLin01.getVisibility()==View.VISIBLE) {
                    mAdapter.setData(list,false,false);
                    idlist.clear();
                    mViewLin01.setVisibility(View.GONE);
                    mViewAll.setChecked(false);
                }else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }

    }
}
