/*
 * Exercises the PDF tab end to end with real PDF files in shared storage. Files are imported
 * through either the tips prompt or the import button. The test then selects them and runs each
 * menu action. Outputs are read back right after each action and checked by their leading bytes or
 * zip entries. The stored history record, sharing on tap, and deletion from disk, grid and stored
 * list are checked as well.
 */
package com.selvobex.batchimgconverter.Page.Funt;

import static com.selvobex.batchimgconverter.Page.Funt.PictureTest.*;
import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.Page.HisOperate;
import com.selvobex.batchimgconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PDFTest {

    @Test
    public void tipsImportThenPagesToPngWithHistory() throws Exception {
        // Two pages plus one page give the three images expected below, one per page.
        pdf("Download/one.pdf", 2);
        pdf("Download/two.pdf", 1);
        MainActivity main = startMain();
        main.findViewById(R.id.id_menu_pdf).performClick();
        main.findViewById(R.id.pdf_tips).performClick();
        confirm();
        pick("one.pdf", "two.pdf");
        startSelection(main, R.id.pdf_op, R.id.pdf_lin01);
        ((CheckBox) main.findViewById(R.id.pdf_all)).setChecked(true);
        choose(main, R.id.pdf_more, "转为png", true);

        File[] pngs = results(main);
        assertEquals(3, pngs.length);
        for (File png : pngs) {
            // Each output begins with the PNG signature, so the pages really are PNG data and not
            // just files named .png.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(png.toPath()), 4));
        }
        // One run over two PDFs stores a single history record of type "pdf".
        assertEquals(1, BatchIMGApplication.getInstance().queryAlltype("pdf", null).size());
        find(main.findViewById(R.id.pdf_titlebar), Button.class, "历史").performClick();
        assertEquals(HisOperate.class.getName(), nextStarted().getComponent().getClassName());
        // A freshly started main activity hides the tips prompt once it has been used, so that
        // choice persists across launches.
        assertEquals(View.GONE, startMain().findViewById(R.id.pdf_tips).getVisibility());
    }

    @Test
    public void tapSharesSelectionJpgInOneFolderZipsAndDelete() throws Exception {
        File one = pdf("Download/one.pdf", 2);
        File two = pdf("Download/two.pdf", 1);
        MainActivity main = startMain();
        main.findViewById(R.id.id_menu_pdf).performClick();
        find(main.findViewById(R.id.pdf_titlebar), Button.class, "导入").performClick();
        confirm();
        pick("one.pdf", "two.pdf");
        RecyclerView grid = main.findViewById(R.id.pdf_custom);

        // Outside selection mode, tapping a cell shares that cell's file instead of selecting it.
        shares(main, cell(grid, 0), one);

        select(main, R.id.pdf_op, R.id.pdf_lin01, R.id.pdf_all);
        main.findViewById(R.id.pdf_more).performClick();
        // In selection mode with nothing checked, the menu refuses with a toast and offers no
        // actions.
        assertEquals("请选择pdf", ShadowToast.getTextOfLatestToast());
        CheckBox all = main.findViewById(R.id.pdf_all);
        all.setChecked(true);
        choose(main, R.id.pdf_more, "转为jpg", false);
        File[] jpgs = results(main);
        assertEquals(3, jpgs.length);
        for (File jpg : jpgs) {
            // FF D8 is the JPEG start-of-image marker, so every page was encoded as JPEG.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(Files.readAllBytes(jpg.toPath()), 2));
        }
        startSelection(main, R.id.pdf_op, R.id.pdf_lin01);
        all.setChecked(true);
        choose(main, R.id.pdf_more, "每单个压缩为zip", false);
        List<String> names = new ArrayList<>();
        for (File zip : results(main)) {
            // Each per-file zip holds exactly one entry. The names are sorted before comparing, so
            // the order of the output files does not matter.
            assertEquals(1, entries(zip).size());
            names.addAll(entries(zip));
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("one.pdf", "two.pdf"), names);
        startSelection(main, R.id.pdf_op, R.id.pdf_lin01);
        all.setChecked(true);
        choose(main, R.id.pdf_more, "压缩为zip", false);
        File[] zips = results(main);
        assertEquals(1, zips.length);
        // The single combined zip holds both PDFs under their bare file names, in the order
        // one.pdf, two.pdf.
        assertEquals(Arrays.asList("one.pdf", "two.pdf"), entries(zips[0]));

        startSelection(main, R.id.pdf_op, R.id.pdf_lin01);
        // Only the second cell, two.pdf, is checked, so only that file is to be deleted.
        cell(grid, 1).performClick();
        main.findViewById(R.id.pdf_pdf_delete).performClick();
        confirm();
        // Deletion finishes off the main thread, so the checks wait for the success toast first.
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(one.exists());
        assertFalse(two.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // The stored "bpdfs" list keeps only one.pdf, so the removal outlives the on-screen grid.
        assertEquals(Collections.singletonList(one.getAbsolutePath()), BatchIMGApplication.getInstance().getEnitys("bpdfs"));
        assertEquals("开始操作", ((Button) main.findViewById(R.id.pdf_op)).getText().toString());
    }
}
