// Stand-in for the outside library com.youyi.yypermissionlibrary (no registry serves it), written from the app's calls.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class YYPerUtils {
    static final String[] SD_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static Context mContext;
    private static OnPerListener mOnPerListener;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean checkHasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports true at once when both storage permissions are held; otherwise PermissionActivity
     * asks the system for them and reports the user's answer.
     */
    public static void sd(OnPerListener onPerListener) {
        if (checkHasPermission(SD_PERMISSIONS[0]) && checkHasPermission(SD_PERMISSIONS[1])) {
            onPerListener.result(true, "granted");
            return;
        }
        mOnPerListener = onPerListener;
        Intent intent = new Intent(mContext, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    static void report(boolean granted) {
        OnPerListener onPerListener = mOnPerListener;
        mOnPerListener = null;
        if (onPerListener != null) {
            onPerListener.result(granted, granted ? "granted" : "denied");
        }
    }
}
