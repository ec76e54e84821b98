/*
 * Backs a settings screen whose one switch shows, and lets the user change, whether the device's
 * current live wallpaper comes from this app's package. Switching on runs showGuardDialog, which
 * asks for confirmation and the storage permission and then opens the system live-wallpaper
 * chooser with LiveWallpaperService preselected. Switching off clears the wallpaper. The chooser
 * never returns a result here: onResume re-reads the wallpaper through isLiveWallpaperRunning and
 * sets the switch to match, so leaving the chooser without applying leaves it off. Each refusal
 * along the way, a cancelled dialog or a denied permission, sets the switch back to unchecked.
 */
package com.selvobex.batchimgconverter.Page.Set_Page;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chu.mylibrary.CustomView.MySwitchView;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.Tools.LiveWallpaperService;
import com.selvobex.batchimgconverter.Utils.BaseActivity;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.IOException;

public class Set_main extends BaseActivity implements TitleBarView.onItemClickListener {

    private TitleBarView mSetMainTitlebar;
    /**
     * The single guard switch. Its checked state is set both by the user and by onResume, which
     * overwrites it with the real wallpaper state.
     */
    private MySwitchView mSw1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_main);
        // init looks views up by id, so it has to run after setContentView has inflated the
        // layout.
        init();
    }

    public void init() {
        mSetMainTitlebar = findViewById(R.id.set_main_titlebar);
        mSetMainTitlebar.setOnItemClickListener(this);

        mSw1 = findViewById(R.id.sw1);
        mSw1.setOnItemClickListener(new MySwitchView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // 打开时弹窗询问是否开启壁纸守护，关闭时清除壁纸
                if (isChecked) {
                    showGuardDialog();
                } else {
                    try {
                        // Clearing resets the system wallpaper to the platform default, which also
                        // removes this app's live wallpaper. An IOException is only printed, and
                        // the switch stays off until the next onResume re-reads the real state.
                        WallpaperManager mWallManager = WallpaperManager.getInstance(BatchIMGApplication.getContext());
                        mWallManager.clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onItemClick(View v) {

            }
        });
    }

    private void showGuardDialog() {
        // When this app's wallpaper is already active no dialog appears, so the switch simply
        // stays on.
        if (!isLiveWallpaperRunning(BatchIMGApplication.getContext(), getPackageName())) {
            YYSDK.getInstance().
                    showSure(this, "是否开启壁纸守护？", "壁纸守护：可以保证你在后台使用时，\n减少悬浮框突然关闭的可能。", "取消", "确定", false, true,
                            new OnConfirmListener() {//确定
                                @Override
                                public void onConfirm() {
                                    // Both branches end in the same YYPerUtils.sd callback. With
                                    // the permission already held, it is requested straight away.
                                    // Otherwise an explanatory dialog comes first and its confirm
                                    // button makes the request.
                                    if (YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        YYPerUtils.sd(new OnPerListener() {
                                            @Override
                                            public void result(boolean isSuccess, String desc) {

                                                if (isSuccess) {
                                                    // The chooser opens with this app's
                                                    // LiveWallpaperService preselected. Whether the user
                                                    // applies it is only seen later, in onResume.
                                                    Intent mIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                                    mIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                                            new ComponentName(BatchIMGApplication.getContext(), LiveWallpaperService.class));
                                                    startActivity(mIntent);
                                                } else {
                                                    // On a denied permission the switch is reset and an
                                                    // error toast asks for read/write access.
                                                    mSw1.setChecked(false);
                                                    ToastUtil.err("请授予读写权限");
                                                }
                                            }
                                        });
                                    } else {
                                        // This second dialog appears only when the storage
                                        // permission is not yet held, and explains why it is
                                        // needed before asking for it.
                                        YYSDK.getInstance().
                                                showSure(Set_main.this, "温馨提示", "为了正常设置壁纸守护的壁纸，我们需要获取存储权限。", "取消", "确定", true, true, new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        YYPerUtils.sd(new OnPerListener() {
                                                            @Override
                                                            public void result(boolean isSuccess, String desc) {
                                                                if (isSuccess) {
                                                                    Intent mIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                                                    mIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                                                            new ComponentName(BatchIMGApplication.getContext(), LiveWallpaperService.class));
                                                                    startActivity(mIntent);
                                                                } else {
                                                                    mSw1.setChecked(false);
                                                                    ToastUtil.err("请授予读写权限");
                                                                }
                                                            }
                                                        });
                                                    }
                                                }, new OnCancelListener() {
                                                    // Cancelling this second dialog turns the switch
                                                    // back off, as the wallpaper is not set.
                                                    @Override
                                                    public void onCancel() {
                                                        mSw1.setChecked(false);
                                                    }
                                                });
                                    }
                                }
                            },
                            new OnCancelListener() {//取消
                                @Override
                                public void onCancel() {
                                    // Declining the first dialog leaves the wallpaper untouched,
                                    // so the switch goes back to off.
                                    mSw1.setChecked(false);
                                }
                            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on first display and on every return to the screen, for example back from the
        // chooser. The success toast therefore appears each time the screen resumes while the
        // guard is active.
        if (isLiveWallpaperRunning(BatchIMGApplication.getContext(), getPackageName())) {
            mSw1.setChecked(true);
            ToastUtil.success("壁纸守护已开启!");
        } else {
            mSw1.setChecked(false);
        }
    }


    /**
     * 判断当前动态壁纸是否属于指定的应用
     *
     * @param context 当前的上下文对象
     * @param packageName 应用程序的包名
     */
    public static boolean isLiveWallpaperRunning(Context context, String packageName) {
        // getWallpaperInfo returns null while a static image wallpaper is set, so that case yields
        // false, as does a live wallpaper from any other package. Only a live wallpaper whose
        // package equals packageName gives true.
        WallpaperManager mWallManager = WallpaperManager.getInstance(context);
        WallpaperInfo mInfo = mWallManager.getWallpaperInfo();
        if (mInfo != null && mInfo.getPackageName().equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackClick(View view) {
        // The title bar's back button closes the screen; its menu and title taps do nothing.
        finish();
    }

    @Override
    public void onMenuClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }
}
