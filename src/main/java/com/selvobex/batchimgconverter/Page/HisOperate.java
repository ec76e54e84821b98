/*
 * Shows the stored operation records of one type, passed in the "type" extra, as a three-column
 * grid, and lets the user open, sort, select and delete them. operateData holds the records and
 * list holds their display items in the same order, so an adapter position indexes both, and each
 * reload or sort rebuilds list from operateData. Checked record ids collect in idlist, which the
 * select-all box, the long-click handler, deletion, resume and back handling clear or replace.
 * Deletion removes each selected record's file and stored row on a background thread, then
 * requeries and refreshes the grid on the UI thread.
 */
package com.selvobex.batchimgconverter.Page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.ChuImgs_Adapter02;
import com.chu.mylibrary.tools.FileUtils;
import com.chu.mylibrary.tools.Pop_tools;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Enity.OperateData;
import com.selvobex.batchimgconverter.Handle.HandleData;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Acts as its own title-bar listener; init registers it, and the back, title and menu callbacks
 * below answer the title bar's buttons.
 */
public class HisOperate extends BaseActivity implements TitleBarView.onItemClickListener {

    private TitleBarView mHisTitlebar;
    private RecyclerView mHisCustom;
    private CheckBox mHisAll;
    private Button mHisViewDelete;
    private LinearLayout mHisLin01;

    private ChuImgs_Adapter02 mAdapter;
    /**
     * Ids of the checked records; as a set, checking the same item twice keeps one entry, and
     * removing an id that is absent does nothing.
     */
    private Set<Long> idlist = new HashSet<>();
    /**
     * Display items in the same order as operateData; each Chu_Recyle01 takes an icon, a label and
     * the record's path.
     */
    private List<Chu_Recyle01> list;
    //退出程序数据
    private final static int EXIT_TIMEOUT = 2000;
    /**
     * Time in milliseconds of the last back press that did not exit; starting at 0 makes the first
     * press take the non-exit branch.
     */
    private long backPressedTime = 0;
    private boolean isFirst;
    private List<OperateData> operateData;
    /**
     * Record type from the launching intent; it sets the title and filters both the first query
     * and each reload.
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.his_operate);
        init();
    }

    /**
     * Must run after setContentView, since it looks up views in the his_operate layout.
     */
    public void init() {
        mHisTitlebar = findViewById(R.id.his_titlebar);
        mHisCustom = findViewById(R.id.hiscutsom);
        mHisAll = findViewById(R.id.his_all);
        mHisViewDelete = findViewById(R.id.his_view_delete);
        mHisLin01 = findViewById(R.id.his_lin01);
        mHisTitlebar.setOnItemClickListener(this);
        this.type = getIntent().getStringExtra("type");
        mHisTitlebar.setTitle("历史操作--" + type);
        // In this first load the labels come from each record's time, while the reloads below
        // build them from its title.
        this.operateData = BatchIMGApplication.getInstance().queryAlltype(type, OperateData.class);
        this.list = operateData
                .stream()
                .map(data -> new Chu_Recyle01(R.drawable.operate, data.getTime(), data.getPath()))
                .collect(Collectors.toList());
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        this.mHisCustom.setLayoutManager(manager);
        DefaultItemDecoration decoration = new DefaultItemDecoration(
                this.getResources().getColor(R.color.牛角黄)
                , HandleData.dp(5.0F), HandleData.dp(5.0F), 99
        );
        this.mHisCustom.addItemDecoration(decoration);
        mAdapter = new ChuImgs_Adapter02(this, R.drawable.selector_check_box, list);
        mAdapter.textcolor(Color.BLACK);
        mAdapter.setBackground(R.drawable.bianhua03);
        this.mHisCustom.setAdapter(mAdapter);
        mAdapter.setClick(new ChuImgs_Adapter02.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(HisOperate.this, ShowView.class);
                intent.putExtra("title", operateData.get(position).getTitle());
                intent.putExtra("type", operateData.get(position).getData01());
                intent.putExtra("pathdir", operateData.get(position).getPath());
                intent.putExtra("id", operateData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void checkclick(boolean checkclick, int position) {
                if (checkclick) {
                    idlist.add(operateData.get(position).getId());
                } else {
                    idlist.remove(operateData.get(position).getId());
                }
            }

            @Override
            public void longclick() {
                // Slides the bottom bar from one full bar height below its place up to its place,
                // over 400 ms.
                TranslateAnimation ctrlAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                        0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF,
                        0f
                );
                ctrlAnimation.setDuration(400);
                // Shows the bar after 188 ms and starts each selection empty, with select-all
                // unchecked.
                mHisLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHisLin01.setVisibility(View.VISIBLE);
                        mHisLin01.startAnimation(ctrlAnimation);
                        idlist.clear();
                        mHisAll.setChecked(false);
                    }
                }, 188);
            }
        });
        mHisAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking replaces idlist with a new set of every record's id; unchecking empties
                // it. The box text switches between the deselect and select labels.
                if (b) {
                    mAdapter.setData(list, true, true);
                    idlist=operateData.stream().map(data -> data.getId()).collect(Collectors.toSet());
                    mHisAll.setText("取消全选");
                } else {
                    mAdapter.setData(list, true, false);
                    idlist.clear();
                    mHisAll.setText("全选");
                }
            }
        });
        mHisViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, only a warning toast is shown and no dialog opens.
                if (idlist.size() == 0) {
                    ToastUtil.warning("请选择文件先");
                    return;
                }
                YYSDK.getInstance().showSure(HisOperate.this, "温馨提示", "删除后数据无法恢复，请谨慎删除！", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SVProgressHUD.showWithStatus(HisOperate.this,"正在删除...");
                        // File and store work runs off the UI thread while the progress HUD is
                        // showing.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Deletes the file at each selected record's path first, while
                                // operateData still holds those records, since their rows are
                                // removed by id right after.
                                operateData.stream().filter(data->{return idlist.contains(data.getId());}).map(OperateData::getPath).collect(Collectors.toList()).forEach(path->{
                                    FileUtils.delete_File(path);
                                });
                                BatchIMGApplication.getInstance().deleteIds(idlist,OperateData.class);
                                // Requeries the type so operateData and list match only the
                                // records that remain, keeping positions aligned.
                                operateData=BatchIMGApplication.getInstance().queryAlltype(type,OperateData.class);
                                list=operateData.stream().map(data->{return new Chu_Recyle01(R.drawable.operate, data.getTitle(), data.getPath());}).collect(Collectors.toList());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // UI changes wait 288 ms after reaching the main thread;
                                        // then selection, bar and select-all are reset and the HUD
                                        // is dismissed last.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                idlist.clear();
                                                mAdapter.setData(list,false,false);
                                                mHisLin01.setVisibility(View.GONE);
                                                // If select-all was checked, this change fires its
                                                // listener, which also clears idlist and refreshes
                                                // the adapter.
                                                mHisAll.setChecked(false);
                                                SVProgressHUD.dismiss();
                                            }
                                        },288);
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
        });
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onBackClick(View view) {
        // The title-bar back button finishes at once, without the double-press check of
        // onBackPressed.
        finish();
    }

    @Override
    public void onMenuClick(View view) {
        // Offers two sort orders in a popup anchored to the menu view; the chosen item's title
        // picks the branch.
        Pop_tools.showPopupMenu(this, view, new String[]{"倒序排序", "正序排序"}, Gravity.LEFT, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean isclick, MenuItem item) {
                switch (item.getTitle().toString()) {
                    case "倒序排序":
                        // Sorts the records by time, newest first, and rebuilds the displayed list
                        // in the same order, so a position still indexes operateData.
                        operateData = operateData.stream().sorted(Comparator.comparing(OperateData::getTime).reversed()).collect(Collectors.toList());
                        list = operateData.stream().map(data -> new Chu_Recyle01(R.drawable.operate, data.getTitle(), data.getPath())).collect(Collectors.toList());
                        mAdapter.setData(list);
                        break;
                    case "正序排序":
                        // Same as above, but oldest first.
                        operateData = operateData.stream().sorted(Comparator.comparing(OperateData::getTime)).collect(Collectors.toList());
                        list = operateData.stream().map(data -> new Chu_Recyle01(R.drawable.operate, data.getTitle(), data.getPath())).collect(Collectors.toList());
                        mAdapter.setData(list);
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = true;
        } else {
            // Reloads from the store so the grid reflects it whenever the activity returns to the
            // foreground, and resets selection, select-all and the delete bar.
            this.operateData = BatchIMGApplication.getInstance().queryAlltype(type, OperateData.class);
            this.list = operateData
                    .stream()
                    .map(data -> new Chu_Recyle01(R.drawable.operate, data.getTitle(), data.getPath()))
                    .collect(Collectors.toList());
            idlist.clear();
            mHisLin01.setVisibility(View.GONE);
            mHisAll.setChecked(false);
            mAdapter.setData(list, false, false);
        }
    }

    //双击退出
    @Override
    public void onBackPressed() {
        // Example: a press at time t exits only if the last non-exit press was at or after t −
        // 2000 ms; otherwise it records t and either closes the open delete bar or shows a toast
        // asking for a second press.
        long currentTime = System.currentTimeMillis();
        if (currentTime - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = currentTime;
            // An open delete bar counts as the first press, so a second press within 2000 ms after
            // closing it exits.
            if (mHisLin01.getVisibility() == View.VISIBLE) {
                mHisLin01.setVisibility(View.GONE);
                mHisAll.setChecked(false);
                mAdapter.setData(list, false, false);
            } else {
                ToastUtil.warning("再按一次退出程序");
            }
        } else {
            super.onBackPressed();
        }
    }
}
