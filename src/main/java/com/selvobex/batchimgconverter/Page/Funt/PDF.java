/*
 * Keeps a stored list of picked PDF files and shows it in a three-column grid. The user can select
 * files and convert each one to PNG or JPG page images, zip them one by one or together, or delete
 * them. bpdflist_ holds the stored paths under the "bpdfs" key, bpdflist mirrors it as grid items,
 * and idlist holds the selected paths, matched by getT2. Each operation runs on BackgroundExecutor
 * and posts its result back to the main looper. A successful operation records its output folder
 * through adddata, which then opens ShowView on it. init must bind the views before onResume,
 * which reloads the list and resets selection mode.
 */
package com.selvobex.batchimgconverter.Page.Funt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
 * Serves as the click listener for the delete, more and tips views, and as the title bar's
 * listener for back, title and menu clicks.
 */
public class PDF extends Fragment implements View.OnClickListener, TitleBarView.onItemClickListener {


    private TitleBarView mPdfTitlebar;
    private TextView mPdfTips;
    private RecyclerView mPdfCustom;
    private CheckBox mPdfAll;
    private Button mPdfPdfDelete;
    private Button mPdfMore;
    /**
     * Grid items built from bpdflist_, one per path, each carrying the PDF icon, the file name and
     * the full path as getT2; every change to bpdflist_ rebuilds and replaces this list rather
     * than editing it in place.
     */
    private List<Chu_Recyle01> bpdflist = new ArrayList<>();
    /**
     * Imported PDF paths, loaded from and saved to the "bpdfs" entity key; importpdf removes
     * duplicates after each addition.
     */
    private List<String> bpdflist_ = new ArrayList<>();
    private ChuImgs_Adapter02 mAdapter;
    /**
     * Bottom action bar, visible only while selection mode is on.
     */
    public LinearLayout mPdfLin01;
    private Button mPdfOp;//开始操作

    /**
     * Paths of the checked items; as a set, checking the same item twice keeps one entry, and the
     * select-all listener swaps in a new set object instead of filling this one.
     */
    private Set<String> idlist = new HashSet<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout parameters from the container are applied; the
        // views are looked up later in init.
        View view = inflater.inflate(R.layout.o_pdf, null);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init finds the views through the activity, so it needs this fragment's layout already
        // placed in the activity's hierarchy, which holds once onCreateView has run.
        init();

    }

    /**
     * Leaves selection mode: hides the action bar, drops the selection, unchecks select-all,
     * redraws the grid with both adapter flags false and resets the toggle button label that the
     * toggle listener reads.
     */
    public void onback() {
        mPdfLin01.setVisibility(View.GONE);
        idlist.clear();
        // setChecked(false) fires the select-all listener only if the box was checked, and that
        // branch redraws with the second flag true, so the setData call after it is what returns
        // the grid to normal mode.
        mPdfAll.setChecked(false);
        // The second setData flag is true in selection mode and false outside it; the third is
        // true only after select-all.
        mAdapter.setData(bpdflist, false, false);
        mPdfOp.setText("开始操作");
    }

    private void init() {
        mPdfTitlebar = getActivity().findViewById(R.id.pdf_titlebar);
        mPdfTips = getActivity().findViewById(R.id.pdf_tips);
        mPdfCustom = getActivity().findViewById(R.id.pdf_custom);
        mPdfAll = getActivity().findViewById(R.id.pdf_all);
        mPdfPdfDelete = getActivity().findViewById(R.id.pdf_pdf_delete);
        mPdfMore = getActivity().findViewById(R.id.pdf_more);
        mPdfLin01 = getActivity().findViewById(R.id.pdf_lin01);


        mPdfPdfDelete.setOnClickListener(this);
        mPdfMore.setOnClickListener(this);
        mPdfTips.setOnClickListener(this);
        mPdfTitlebar.setOnItemClickListener(this);


        // Three columns, with 5 dp transparent gaps drawn by the item decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mPdfCustom.setLayoutManager(gridLayoutManager);
        //设置分割线，一般分为线性布局和格子布局，这里示例均通用
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent),
                HandleData.dp(5.0F), HandleData.dp(5.0F), 99);
        mPdfCustom.addItemDecoration(defaultItemDecoration);
        //设置适配器
        mAdapter = new ChuImgs_Adapter02(getActivity(), R.drawable.selector_check_box, bpdflist);

        mPdfCustom.setAdapter(mAdapter);
        mAdapter.setBackground(R.drawable.bianhua02);
        // A plain tap shares the tapped file, a checkbox change updates idlist, and a long press
        // enters selection mode the same way the toggle button does.
        mAdapter.setClick(new ChuImgs_Adapter02.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // position indexes bpdflist, which is the list most recently handed to the
                // adapter, so the two must be replaced together.
                BatchIMGApplication.getInstance().shareFile(getActivity(), bpdflist.get(position).getT2());
            }

            @Override
            public void checkclick(boolean bool, int position) {
                if (bool) {
                    //选中
                    idlist.add(bpdflist.get(position).getT2());
                } else {
                    // Removing a path that is not in the set leaves the set unchanged.
                    idlist.remove(bpdflist.get(position).getT2());

                }
            }

            @Override
            public void longclick() {
                // The label must change here because the toggle button reads it to decide whether
                // its next press enters or leaves selection mode.
                mPdfOp.setText("取消操作");
                longop();
            }

        });

        mPdfAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    //全选
                    mAdapter.setData(bpdflist, true, true);
                    mPdfAll.setText("取消全选");
                    // Builds a fresh set from every current item path; duplicate paths collapse
                    // into one entry.
                    idlist = bpdflist.stream().map(e -> e.getT2()).collect(Collectors.toSet());
                } else {
                    //取消全选
                    mAdapter.setData(bpdflist, true, false);
                    mPdfAll.setText("全选");
                    idlist.clear();
                }
            }
        });
        // The toggle button's state lives only in its label: "开始操作" means selection mode is off,
        // anything else means it is on.
        mPdfOp = getActivity().findViewById(R.id.pdf_op);
        mPdfOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPdfOp.getText().toString().equals("开始操作")) {
                    mPdfOp.setText("取消操作");
                    longop();
                } else {
                    onback();
                }
            }
        });
    }

    /**
     * Enters selection mode after a 166 ms delay: the action bar is shown and slides into place
     * over 400 ms, and the selection is reset so the grid shows unchecked boxes.
     */
    private void longop() {
        // Y runs from 1.0 times the bar's own height down to 0, so the bar rises from just below
        // its place; X stays fixed.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        ctrlAnimation.setDuration(400);

        mPdfLin01.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPdfLin01.setVisibility(View.VISIBLE);
                mPdfLin01.startAnimation(ctrlAnimation);
                idlist.clear();
                // As in onback, this may fire the select-all listener's clearing branch, which
                // redraws with the same flags used on the next line.
                mPdfAll.setChecked(false);
                mAdapter.setData(bpdflist, true, false);
            }
        }, 166);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pdf_more:
                // The menu and delete actions both refuse an empty selection with a toast and do
                // nothing else.
                if (idlist.size() == 0) {
                    ToastUtil.info("请选择pdf");
                    return;
                }

                // The ad is shown first only when the random draw is below the stored "vip008"
                // count. The same menu follows either way.
                // onResume clears idlist when the ad closes, so the ad's menu works on a copy.
                if (RandomUtil.getRandomNum(1, 5) < HandleData.count("vip008")) {
                    Set<String> chosen = new HashSet<>(idlist);
                    // The result flag is not checked, so the thanks toast and the menu follow
                    // whatever isfinish is.
                    ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isfinish) {
                            ToastUtil.info("感谢支持！");
                            // Menu entries are matched by their exact title text in the switch
                            // below, so renaming an entry means changing both places.
                            Pop_tools.showPopupMenu(getActivity(), view, new String[]{"转为png", "转为jpg", "每单个压缩为zip", "压缩为zip"}, 3, new Pop_tools.Onpoptener() {
                                @Override
                                public void result(boolean isclick, MenuItem menuItem) {
                                    // Restores the copied selection before running an operation,
                                    // because op1 to op4 read idlist directly.
                                    idlist = chosen;
                                    String title = menuItem.getTitle().toString();
                                    switch (title) {
                                        case "转为png":
                                            op1();
                                            break;
                                        case "转为jpg":
                                            op2();
                                            break;
                                        case "每单个压缩为zip":
                                            op3();
                                            break;
                                        case "压缩为zip":
                                            op4();
                                            break;
                                    }

                                }
                            });
                        }
                    });
                } else {
                    // Same menu as on the ad path, but it works on the live idlist.
                    Pop_tools.showPopupMenu(getActivity(), view, new String[]{"转为png", "转为jpg", "每单个压缩为zip", "压缩为zip"}, 3, new Pop_tools.Onpoptener() {
                        @Override
                        public void result(boolean isclick, MenuItem menuItem) {

                            String title = menuItem.getTitle().toString();
                            switch (title) {
                                case "转为png":
                                    op1();
                                    break;
                                case "转为jpg":
                                    op2();
                                    break;
                                case "每单个压缩为zip":
                                    op3();
                                    break;
                                case "压缩为zip":
                                    op4();
                                    break;
                            }

                        }
                    });
                }


                break;
            case R.id.pdf_pdf_delete:
                if (idlist.size() == 0) {
                    ToastUtil.info("请选择pdf");
                    return;
                }
                deletop();
                break;
            case R.id.pdf_tips:
                // Marks the tip as seen, so onResume hides it from then on, and then starts the
                // import.
                BatchIMGApplication.getInstance().setBooleanData("tips2", true);
                importpdfTips();
                break;
        }
    }


    /**
     * 压缩成zip
     */
    private void op4() {

        // Zips every selected file into one archive named by the current millisecond time, inside
        // a folder whose suffix is HandleData.count("oop4"); if that returns 3, the archive is
        // written to <files dir>/pdf/生成zip3/<millis>.zip.
        SVProgressHUD.showWithStatus(getActivity(), "正在压缩中...");
        //生成一个zip包
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String dirname = BatchIMGApplication.getContext().getFilesDir() + "/pdf/生成zip" + HandleData.count("oop4");
                boolean s = false;
                try {
                    // ZipUtils reports success through its return value; an IOException leaves s
                    // false, which is handled the same way as a false return.
                    s = ZipUtils.zipFiles(idlist, dirname + File.separator + System.currentTimeMillis() + ".zip");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the main-thread Runnable can read it.
                boolean finalS = s;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss();
                        if (finalS) {
                            ToastUtil.success("压缩成功");
                            adddata(dirname, "2");
                        } else {
                            // On failure the output folder and anything written into it are
                            // deleted, and no history record is added.
                            FileUtils.delete_File(dirname);
                            ToastUtil.err("压缩失败");
                        }

                    }
                });
            }
        });

    }

    /**
     * 每单个压缩zip
     */
    private void op3() {
        // Writes one zip per selected file into a shared folder, then reports full, partial or no
        // success by comparing the number of successes with the size of the selection.
        SVProgressHUD.showWithStatus(getActivity(), "正在压缩中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // All per-file zips of one run go into this folder, each named by the nanosecond time
                // it was written.
                String dirname = BatchIMGApplication.getContext().getFilesDir() + "/pdf/每单个zip" + HandleData.count("oop3");
                // lz only counts successful zips; its entries are empty strings and are never
                // read.
                List<String> lz = new ArrayList<>();
                // The try wraps the whole loop, so an IOException on one file also ends the loop
                // for the files after it, and those count as not zipped.
                try {
                    for (String path : idlist) {
                        boolean zipFiles = ZipUtils.zipFiles(Collections.singleton(path), dirname + File.separator + System.nanoTime() + ".zip");
                        if (zipFiles) {
                            lz.add("");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss();
                        // With 4 files selected and 3 zipped, neither the first nor the second
                        // test holds, so the folder is still recorded and a partial warning is
                        // shown.
                        if (lz.size() == idlist.size()) {
                            ToastUtil.success("压缩成功");
                            adddata(dirname, "2");
                        } else if (lz.size() == 0) {
                            FileUtils.delete_File(dirname);
                            ToastUtil.err("压缩失败");
                        } else {
                            adddata(dirname, "2");
                            ToastUtil.warning("部分压缩失败");
                        }

                    }
                });
            }
        });
    }

    /**
     * 转jpg
     */
    private void op2() {
        // Renders each selected PDF into page bitmaps and saves every page as a JPG. The per-file
        // callbacks count finished and successful files, and once every file has reported, the
        // result decides which outcome is shown.
        SVProgressHUD.showWithStatus(getActivity(), "正在转换中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> filePaths = new ArrayList<>();
                // ll counts callbacks received and lz counts successful ones; both hold only empty
                // strings.
                List<String> ll = new ArrayList<>();
                List<String> lz = new ArrayList<>();
                // One folder is used for every PDF in this run, as in op1.
                String filepath = "pdf/生成jpg" + HandleData.count("oop2");
                for (String path : idlist) {
                    BatchIMGApplication.getInstance().pdfToBitmap(new File(path), new BatchIMGApplication.onResultListner() {
                        @Override
                        public void onResult(boolean kk, List<Bitmap> res) {
                            ll.add("");

                            if (kk) {
                                lz.add("");
                                // Each page bitmap is saved as a JPG named by the current time in
                                // nanoseconds.
                                List<String> path = res.stream().map(e -> BatchIMGApplication.getInstance().saveBitmpToAPPFile_jpg(e, filepath, "" + System.nanoTime())).collect(Collectors.toList());
                                filePaths.addAll(path);
                            }

                            // Only the callback that brings ll up to the selection size reports a
                            // result. For example, with 3 PDFs of which 2 render, the third
                            // callback makes ll 3 while lz is 2, so the partial branch records the
                            // folder.
                            if (ll.size() == idlist.size()) {
                                if (lz.size() == idlist.size()) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                            // filepath is relative to the app files folder when
                                            // pages are saved, so the full path is built here for
                                            // the history record and ShowView.
                                            adddata(BatchIMGApplication.getContext().getFilesDir() + "/" + filepath, "0");
                                            ToastUtil.success("转化成功！");
                                        }
                                    });
                                } else if (lz.size() != 0) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                            adddata(BatchIMGApplication.getContext().getFilesDir() + "/" + filepath, "0");
                                            ToastUtil.warning("部分转化成功！");
                                        }
                                    });
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                            // No file rendered, so the folder is deleted and no
                                            // record is added.
                                            FileUtils.delete_File(BatchIMGApplication.getContext().getFilesDir() + "/" + filepath);
                                            ToastUtil.warning("转化失败了！");
                                        }
                                    });
                                }

                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * 转png
     */
    private void op1() {
        // Works like op2, except that pages are saved through saveBitmpToAPPFile and the folder
        // suffix comes from the "oop1" count.
        SVProgressHUD.showWithStatus(getActivity(), "正在转换中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> filePaths = new ArrayList<>();
                List<String> ll = new ArrayList<>();
                List<String> lz = new ArrayList<>();

                String filepath = "pdf/生成png" + HandleData.count("oop1");
                for (String path : idlist) {
                    BatchIMGApplication.getInstance().pdfToBitmap(new File(path), new BatchIMGApplication.onResultListner() {
                        @Override
                        public void onResult(boolean kk, List<Bitmap> res) {
                            ll.add("");

                            if (kk) {
                                lz.add("");
                                // Each page bitmap is saved as a PNG named by the current time in
                                // nanoseconds.
                                List<String> path = res.stream().map(e -> BatchIMGApplication.getInstance().saveBitmpToAPPFile(e, filepath, "" + System.nanoTime())).collect(Collectors.toList());
                                filePaths.addAll(path);
                            }

                            // Reports once per run, when the last PDF's callback arrives, choosing
                            // full, partial or failed by lz as in op2.
                            if (ll.size() == idlist.size()) {
                                if (lz.size() == idlist.size()) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                            adddata(BatchIMGApplication.getContext().getFilesDir() + "/" + filepath, "0");
                                            ToastUtil.success("转化成功！");
                                        }
                                    });
                                } else if (lz.size() != 0) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                            adddata(BatchIMGApplication.getContext().getFilesDir() + "/" + filepath, "0");
                                            ToastUtil.warning("部分转化成功！");
                                        }
                                    });
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                            FileUtils.delete_File(BatchIMGApplication.getContext().getFilesDir() + "/" + filepath);
                                            ToastUtil.warning("转化失败了！");
                                        }
                                    });

                                }
                            }
                        }
                    });


                }

            }
        });

    }


    /**
     * 删除PDF
     */
    private void deletop() {
        // Deletion happens only on confirm; cancel does nothing.
        YYSDK.getInstance().showSure(getActivity(), "温馨提示", "pdf删除后，本地的pdf文件也将被删除，请谨慎选择！", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                SVProgressHUD.showWithStatus(getActivity(), "正在删除中...");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        // Each selected file is deleted from storage and its path removed from the
                        // stored list; if the delete throws, the error is logged and the path is
                        // still removed.
                        for (String path : idlist) {

                            try {
                                FileUtils.delete_File(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            bpdflist_.remove(path);
                        }

                        // The new grid list is built on the background thread but is assigned to
                        // bpdflist only on the main thread below, where the adapter reads it.
                        List<Chu_Recyle01> list = bpdflist_.stream().map(e -> {
                            File file = new File(e);
                            return new Chu_Recyle01(R.drawable.pdficon, file.getName(), e);
                        }).collect(Collectors.toList());

                        // Saves the shortened list under the same "bpdfs" key that onResume
                        // reloads from.
                        BatchIMGApplication.getInstance().setEnitys("bpdfs", bpdflist_);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                bpdflist = list;
                                mAdapter.setData(bpdflist);
                                // A Handler made without a looper uses the current thread's
                                // looper, here the main one. After 499 ms, selection mode is left
                                // as in onback and the progress dialog is closed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        idlist.clear();
                                        mPdfLin01.setVisibility(View.GONE);
                                        mPdfAll.setChecked(false);
                                        mAdapter.setData(bpdflist, false, false);
                                        mPdfOp.setText("开始操作");
                                        ToastUtil.info("删除成功");
                                        SVProgressHUD.dismiss();
                                    }
                                }, 499);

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
    public void onTitleClick(View view) {

    }

    /**
     * The title bar's back button starts a PDF import instead of leaving the screen.
     */
    @Override
    public void onBackClick(View view) {
        importpdfTips();
    }

    /**
     * Without read-storage permission, an explanation dialog is shown and the import runs only on
     * confirm; with permission already granted, the import runs at once.
     */
    private void importpdfTips() {
        if (!YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            YYSDK.getInstance().showSure(getActivity(), "温馨提示", "为了正常使用导入数据的功能，我们需要存储权限。", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    importpdf();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });

        } else {
            importpdf();
        }
    }

    /**
     * Opens a multi-select picker, passing "pdf" as the last argument. Picked paths are appended
     * to the stored list and duplicates are dropped, keeping first occurrences: stored [a, b] plus
     * picked [b, c] gives [a, b, c]. The grid is then rebuilt and the list saved.
     */
    private void importpdf() {
        /**
         * pdf导入
         */
        final int REQUEST_CODE = 100;
        YYPickSDK.getInstance(getActivity()).choseFileList(REQUEST_CODE, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean success, String path1, List<String> paths) {

                // An empty pick leaves the list, the grid and the stored data unchanged.
                if (paths.size() != 0) {
                    bpdflist_.addAll(paths);
                    bpdflist_ = bpdflist_.stream().distinct().collect(Collectors.toList());

                    bpdflist = bpdflist_.stream().map(e -> {
                        File file = new File(e);
                        return new Chu_Recyle01(R.drawable.pdficon, "" + file.getName(), e);
                    }).collect(Collectors.toList());

                    // Selection mode and idlist are left as they were.
                    mAdapter.setData(bpdflist);
                    BatchIMGApplication.getInstance().setEnitys("bpdfs", bpdflist_);

                }
            }
        }, "pdf");
    }

    @Override
    public void onMenuClick(View view) {

        // Opens the history screen for the "pdf" type, the same type adddata writes.
        Intent intent = new Intent(getActivity(), HisOperate.class);
        if (!(getActivity() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", "pdf");
        getActivity().startActivity(intent);
    }


    /**
     * Stores one history record for an output folder, titled by HandleData.getDirname. data01
     * holds the kind of output: "0" for the image folders from op1 and op2, "2" for the zip
     * folders from op3 and op4. One second later it opens ShowView on that folder with the new
     * record id.
     */
    private void adddata(String dirname, String type) {
        //增加记录
        OperateData operateData = new OperateData();
        operateData.setPath(dirname);
        operateData.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        operateData.setTitle(HandleData.getDirname(dirname));
        operateData.setType("pdf");
        operateData.setData01(type);
        Long id = BatchIMGApplication.getInstance().insertData(operateData);

        // A Handler made without a looper uses the calling thread's looper; every caller in this
        // class calls adddata from a main-thread post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The screen may have gone meanwhile; the record stays in the history.
                if (!isAdded()) return;
                Intent intent = new Intent(getActivity(), ShowView.class);
                intent.putExtra("title", "pdf");
                intent.putExtra("type", type);
                intent.putExtra("pathdir", dirname);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        }, 1000);
    }



    /**
     * Runs on every return to the screen, including after an ad or ShowView. It always reloads the
     * stored paths, rebuilds the grid and leaves selection mode, which discards any selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The tip stays visible until the tips view has been tapped once, since that tap sets
        // "tips2".
        mPdfTips.setVisibility(BatchIMGApplication.getInstance().getBooleanData("tips2") ? View.GONE : View.VISIBLE);
        bpdflist_ = BatchIMGApplication.getInstance().getEnitys("bpdfs");
        bpdflist = bpdflist_.stream().map(e -> new Chu_Recyle01(R.drawable.pdficon, new File(e).getName(), e)).collect(Collectors.toList());

        mPdfLin01.setVisibility(View.GONE);
        // Unchecking first may fire the select-all listener, so the setData call after it sets the
        // final grid state.
        mPdfAll.setChecked(false);
        mAdapter.setData(bpdflist, false, false);
        idlist.clear();
        mPdfOp.setText("开始操作");
    }


}
