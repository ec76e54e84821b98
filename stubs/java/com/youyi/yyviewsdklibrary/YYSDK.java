// Stand-in for the outside library com.youyi.yyviewsdklibrary (no registry serves it), written from the app's calls.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A two-button confirmation dialog; cancelable lets the back key close it without a callback,
     * showCancel adds the cancel button.
     */
    public void showSure(Activity activity, String title, String message, String cancelText, String sureText, boolean cancelable, boolean showCancel, final OnConfirmListener onConfirmListener, final OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onCancelListener != null) {
                        onCancelListener.onCancel();
                    }
                }
            });
        }
        builder.show();
    }

    public void jumpShareList(Activity activity) {
        openPage(activity, "share_list.html");
    }

    public void jumpShareSDK(Activity activity) {
        openPage(activity, "share_sdk.html");
    }

    /**
     * Opens the page in the browser; the address starts with the system property "yysdk.host".
     */
    private void openPage(Activity activity, String page) {
        String host = System.getProperty("yysdk.host", "https://www.adconfig.example/share");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(host + "/" + activity.getPackageName() + "/" + page)));
    }
}
