// Stand-in for the outside library com.youyi.yychosesdk (no registry serves it), written from the app's calls.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;

import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.PickerActivity;

import java.util.ArrayList;
import java.util.List;

public class YYChoseSDK {
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "webp", "bmp"};
    private final Activity mActivity;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    /**
     * Lets the user tick up to max images from the storage (the picker of the file picker
     * stand-in). The first boolean is not used by this stand-in; the original flag is always false.
     */
    public void chosePic(boolean option, int max, final OnSelectListener onSelectListener) {
        PickerActivity.start(mActivity, max, IMAGE_EXTENSIONS, false, new PickerActivity.OnDoneListener() {
            @Override
            public void done(List<String> paths) {
                if (paths == null) {
                    onSelectListener.onCancel();
                    return;
                }
                ArrayList<Photo> photos = new ArrayList<>();
                for (String path : paths) {
                    photos.add(new Photo(path));
                }
                onSelectListener.onResult(photos, false);
            }
        });
    }
}
