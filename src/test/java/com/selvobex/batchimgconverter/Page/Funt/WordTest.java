/*
 * Exercises the Word tab end to end with a .doc and a .docx in shared storage. Files are imported
 * through the tips prompt or the import button and converted to PDF, and the PDFs' extracted text
 * must contain each document's Chinese text. The test also checks sharing on tap, refusal with
 * nothing selected, per-file and combined zips, and deletion from disk, grid and the stored
 * "bwords" list.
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

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WordTest {

    @Test
    public void tipsImportThenDocAndDocxToPdfWithHistory() throws Exception {
        // a.doc is made with fixed content; its text "批量转换测试文档" is expected in the PDF output
        // below.
        doc("Documents/a.doc");
        // Chinese body text checks that CJK characters survive conversion and can be extracted
        // again.
        docx("Documents/b.docx", "第二份文档的中文内容");
        MainActivity main = startMain();
        main.findViewById(R.id.id_menu_word).performClick();
        main.findViewById(R.id.word_tips).performClick();
        confirm();
        pick("a.doc", "b.docx");
        startSelection(main, R.id.word_op, R.id.word_lin01);
        ((CheckBox) main.findViewById(R.id.word_all)).setChecked(true);
        choose(main, R.id.word_more, "转为pdf", true);

        File[] pdfs = results(main);
        assertEquals(2, pdfs.length);
        StringBuilder text = new StringBuilder();
        for (File pdf : pdfs) {
            try (PDDocument document = PDDocument.load(pdf)) {
                // The text of both PDFs is joined, so the checks below do not depend on which
                // output file holds which document.
                text.append(new PDFTextStripper().getText(document));
            }
        }
        // The joined text is the failure message, so a failing run shows what was actually
        // extracted.
        assertTrue(text.toString(), text.toString().contains("批量转换测试文档"));
        assertTrue(text.toString(), text.toString().contains("第二份文档的中文内容"));
        assertEquals(1, BatchIMGApplication.getInstance().queryAlltype("word", null).size());
        find(main.findViewById(R.id.word_titlebar), Button.class, "历史").performClick();
        assertEquals(HisOperate.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, startMain().findViewById(R.id.word_tips).getVisibility());
    }

    @Test
    public void tapSharesSelectionZipsAndDelete() throws Exception {
        File a = doc("Documents/a.doc");
        File b = docx("Documents/b.docx", "文档");
        MainActivity main = startMain();
        main.findViewById(R.id.id_menu_word).performClick();
        find(main.findViewById(R.id.word_titlebar), Button.class, "导入").performClick();
        confirm();
        pick("a.doc", "b.docx");
        RecyclerView grid = main.findViewById(R.id.word_custom);

        // Cell 1 is b.docx, so tapping it outside selection mode shares that file.
        shares(main, cell(grid, 1), b);

        select(main, R.id.word_op, R.id.word_lin01, R.id.word_all);
        main.findViewById(R.id.word_more).performClick();
        assertEquals("请选择word", ShadowToast.getTextOfLatestToast());
        CheckBox all = main.findViewById(R.id.word_all);
        all.setChecked(true);
        choose(main, R.id.word_more, "每单个压缩为zip", false);
        File[] zips = results(main);
        // One zip per selected document, so two files.
        assertEquals(2, zips.length);
        startSelection(main, R.id.word_op, R.id.word_lin01);
        all.setChecked(true);
        choose(main, R.id.word_more, "压缩为zip", false);
        zips = results(main);
        assertEquals(1, zips.length);
        // The combined zip keeps bare file names in grid order.
        assertEquals(Arrays.asList("a.doc", "b.docx"), entries(zips[0]));

        startSelection(main, R.id.word_op, R.id.word_lin01);
        // Only a.doc is checked, so b.docx must survive the delete.
        cell(grid, 0).performClick();
        main.findViewById(R.id.word_word_delete).performClick();
        confirm();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(b.getAbsolutePath()), BatchIMGApplication.getInstance().getEnitys("bwords"));
        assertEquals("开始操作", ((Button) main.findViewById(R.id.word_op)).getText().toString());
    }
}
