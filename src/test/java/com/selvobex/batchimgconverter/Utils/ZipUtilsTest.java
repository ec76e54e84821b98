package com.selvobex.batchimgconverter.Utils;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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
        main.findViewById(R.id.pic_op).performClick();
        idle(200);
        ((CheckBox) main.findViewById(R.id.pic_all)).setChecked(true);
        assertTrue(image.delete());

        main.findViewById(R.id.pic_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem zip = menu.getMenu().getItem(2);
        assertEquals("压缩为zip", zip.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(zip);
        waitUntil(() -> "压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        File[] folders = new File(BatchIMGApplication.getInstance().getFilesDir(), "picture").listFiles();
        assertTrue(folders == null || folders.length == 0);
        assertTrue(BatchIMGApplication.getInstance().queryAlltype("图片", null).isEmpty());
    }
}
