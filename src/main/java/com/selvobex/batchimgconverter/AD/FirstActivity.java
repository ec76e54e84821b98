/*
 * Gates app start on a one-time consent dialog. On first launch, known from a boolean in private
 * shared preferences, it shows a non-cancelable agreement dialog. Its confirm button needs a
 * ticked checkbox; confirming stores the flag, starts application initialization and shows a
 * splash ad. On later launches it skips the dialog and goes straight to initialization and the ad.
 * When the ad listener reports back, whatever the result, it opens MainActivity and finishes
 * itself.
 */
package com.selvobex.batchimgconverter.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chu.mylibrary.CustomView.MyTexttview01;
import com.chu.mylibrary.Utils01.LayoutDialogUtil;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Handle.HandleFunction01;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.R;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "SplashActivity00";
    /**
     * Set by the link callback and cleared by the next click on the message view, so tapping a
     * link inside the message does not also toggle the checkbox.
     */
    private boolean linkClicked;
    private Dialog mDialog;
    private Intent mIntent;
    /**
     * Guards the confirm button so repeated taps run the consent steps only once per activity
     * instance.
     */
    private boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar, fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Chooses between the consent path and the direct start path; the activity never sets a
        // content view of its own.
        showTip();
    }

    private void showTip() {
        // False on first launch, because the preference defaults to false until the confirm path
        // writes true.
        if (!getFirstVersionData(this)) {
            // Dismisses any dialog left from an earlier call before replacing the reference, so
            // only one consent dialog is on screen.
            if (this.mDialog != null && this.mDialog.isShowing()) {
                this.mDialog.dismiss();
            }
            this.mDialog = LayoutDialogUtil.createDialog(this, R.layout.dialog_xy_agreement);
            this.mDialog.setCancelable(false);
            TextView idcontent = this.mDialog.findViewById(R.id.id_content);
            MyTexttview01 tips = this.mDialog.findViewById(R.id.msg);
            TextView cancelButten = this.mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = this.mDialog.findViewById(R.id.tv_sure);
            final CheckBox ck01 = this.mDialog.findViewById(R.id.start_dialog01_check01);
            tips.setT_start(14, 20);
            tips.setT_color(Color.GREEN);
            idcontent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tips.setNewclick(new MyTexttview01.OnclickColorTextListner() {
                @Override
                public void newTextClick02(String url) {
                }

                @Override
                public void newTextClick(String url) {
                    // Raised before the page opens so the click listener below skips its toggle;
                    // this expects the link callback to run before the view's click listener.
                    FirstActivity.this.linkClicked = true;
                    // The tapped link text decides which page opens. Any text without the service
                    // agreement title opens the privacy page. Both URLs are built from ADSDK.HOST
                    // and ADSDK.appFlag.
                    if (url.contains("服务协议")) {
                        HandleFunction01.Jump_web(FirstActivity.this, "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                    } else {
                        HandleFunction01.Jump_web(FirstActivity.this, "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                    }
                }
            });
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a click on a colored link must not toggle the checkbox
                    if (FirstActivity.this.linkClicked) {
                        FirstActivity.this.linkClicked = false;
                    } else {
                        // A tap anywhere else in the message flips the checkbox, giving it a
                        // larger touch target.
                        ck01.setChecked(!ck01.isChecked());
                    }
                }
            });
            cancelButten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the dialog and finishes the activity, leaving the flag
                    // unset so the dialog appears again on the next launch.
                    FirstActivity.this.mDialog.dismiss();
                    FirstActivity.this.finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the tick, the tap only shows a warning toast. With it, the second
                    // and later taps return without doing anything.
                    if (ck01.isChecked()) {
                        if (!FirstActivity.this.agreed) {
                            FirstActivity.this.agreed = true;
                            BackgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            // The flag is written before initialization and the ad, so exiting
                            // after this point still counts consent as given on the next launch.
                            FirstActivity.this.setFirstVersionData(FirstActivity.this, true);
                            BatchIMGApplication.getInstance().startInit();
                            FirstActivity.this.mDialog.dismiss();
                            FirstActivity.this.showSplashAd();
                            return;
                        }
                        return;
                    }
                    ToastUtil.warning("请先同意隐私政策！");
                }
            });
            // Returns so the direct-start steps below run only after consent, from the confirm
            // handler.
            return;
        }
        // Already-consented path: the same initialization and ad as after confirming.
        BatchIMGApplication.getInstance().startInit();
        showSplashAd();
    }

    private void showSplashAd() {
        // The listener ignores its boolean, so both success and failure of the ad lead to the main
        // screen.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean result) {
                FirstActivity.this.jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so going back from MainActivity does not return to it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // swallow back and home keys
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true marks the key as handled, so the activity's default back handling,
            // which would finish it, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setFirstVersionData(Context context, boolean b) {
        // commit() writes synchronously, so the flag is on disk before the dialog closes.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("data", b).commit();
    }

    /**
     * Public and static so other code can check consent without an instance; it stays false until
     * setFirstVersionData stores true under the same file and key.
     */
    public static boolean getFirstVersionData(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("data", false);
    }
}
