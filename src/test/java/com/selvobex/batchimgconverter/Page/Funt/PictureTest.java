package com.selvobex.batchimgconverter.Page.Funt;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.Page.ShowView;
import com.selvobex.batchimgconverter.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    @Test
    public void importedImagesMergeIntoOnePdfShownInResults() throws Exception {
        png("DCIM/a.png", Color.RED);
        png("DCIM/b.png", Color.BLUE);
        MainActivity main = startMain();
        find(main.findViewById(R.id.pic_titlebar), Button.class, "导入").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pick("a.png", "b.png");
        RecyclerView grid = main.findViewById(R.id.pic_custom);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.pic_op).performClick();
        idle(200);
        ((CheckBox) main.findViewById(R.id.pic_all)).setChecked(true);
        main.findViewById(R.id.pic_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem merge = menu.getMenu().getItem(0);
        assertEquals("合成生成pdf", merge.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(merge);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        ShowView results = startNext(ShowView.class);
        File[] pdfs = new File(results.getIntent().getStringExtra("pathdir")).listFiles();
        assertEquals(1, pdfs.length);
        try (PDDocument document = PDDocument.load(pdfs[0])) {
            assertEquals(2, document.getNumberOfPages());
        }
        assertEquals(1, BatchIMGApplication.getInstance().queryAlltype("图片", null).size());
    }
}
