// Stand-in for the outside library com.youyi.yyfilepickerlibrary (no registry serves it), written from the app's calls.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class YYPickSDK {
    private final Activity mActivity;

    public interface OnPickListener {
        void result(boolean isSuccess, String rootPath, List<String> paths);
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String rootPath, String folderPath);
    }

    private YYPickSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYPickSDK getInstance(Activity activity) {
        return new YYPickSDK(activity);
    }

    /**
     * Lets the user tick up to max files with the given extensions; cancelling reports false and
     * an empty list. The boolean is not used by this stand-in.
     */
    public void choseFileList(int max, boolean option, final OnPickListener onPickListener, String... extensions) {
        PickerActivity.start(mActivity, max, extensions, false, new PickerActivity.OnDoneListener() {
            @Override
            public void done(List<String> paths) {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                onPickListener.result(paths != null, rootPath, paths != null ? paths : new ArrayList<String>());
            }
        });
    }

    /**
     * Lets the user tick one folder; cancelling or confirming without a tick reports false.
     */
    public void choseFolder(final OnFolderListener onFolderListener) {
        PickerActivity.start(mActivity, 1, null, true, new PickerActivity.OnDoneListener() {
            @Override
            public void done(List<String> paths) {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                boolean isSuccess = paths != null && paths.size() == 1;
                onFolderListener.result(isSuccess, rootPath, isSuccess ? paths.get(0) : null);
            }
        });
    }
}
