/*
 * Two tests of zipping. One drives the main screen: it imports an image through the picker,
 * selects it, deletes the file behind it and asks for a zip, expecting a failure toast and no
 * output folder or record left. The other calls ZipUtils.zipFiles directly with three files of one
 * name.
 */
package com.selvobex.batchimgconverter.Utils;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    @Test
    public void zipOfAnImageGoneFromStorageFailsAndLeavesNoFolder() throws Exception {
        File image = png("DCIM/a.png", Color.RED);
        MainActivity main = startMain();
        find(main.findViewById(R.id.pic_titlebar), Button.class, "导入").performClick();
        confirm();
        pick("a.png");
        RecyclerView grid = main.findViewById(R.id.pic_custom);
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        startSelection(main, R.id.pic_op, R.id.pic_lin01);
        ((CheckBox) main.findViewById(R.id.pic_all)).setChecked(true);
        // The image is deleted after it is listed, so the zip step meets a missing source.
        assertTrue(image.delete());

        // With ad false the stored press count is set to 0, so no reward ad plays before the menu.
        choose(main, R.id.pic_more, "压缩为zip", false);
        waitUntil(() -> "压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        File[] folders = new File(BatchIMGApplication.getInstance().getFilesDir(), "picture").listFiles();
        // listFiles returns null when the picture folder was never made, so both null and empty
        // pass.
        assertTrue(folders == null || folders.length == 0);
        assertTrue(BatchIMGApplication.getInstance().queryAlltype("图片", null).isEmpty());
    }

    @Test
    public void filesOfOneNameEachKeepTheirOwnEntry() throws Exception {
        File zip = storage("out/all.zip");
        assertTrue(ZipUtils.zipFiles(Arrays.asList(png("DCIM/same.png", Color.RED).getPath(), png("Pictures/same.png", Color.BLUE).getPath(),
                png("Download/same.png", Color.GREEN).getPath()), zip.getPath()));
        // entries sorts the names, so this checks that each file gets a distinct entry, not which
        // file got which name.
        assertEquals(Arrays.asList("same(1).png", "same(2).png", "same.png"), entries(zip));
    }
}
