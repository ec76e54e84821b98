/*
 * Exercises the picture tab end to end with generated PNGs in shared storage. After importing, it
 * merges the images into one PDF, turns each into its own PDF, zips them, opens the image pager
 * and the history screen, and deletes a selected image. A merged PDF is checked page by page
 * against the grid order through each image's colour. The test also checks that an image removed
 * from storage fails alone, and that a run whose screen closes early is still recorded.
 */
package com.selvobex.batchimgconverter.Page.Funt;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.chu.utilslibrary.ImagePagerActivity;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.Page.HisOperate;
import com.selvobex.batchimgconverter.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    @Test
    public void mergeFollowsTheGridAMissingImageFailsAloneAndLeavingKeepsTheRecord() throws Exception {
        // Five distinct colours let each page of the merged PDF be traced back to its source file
        // by the colour of its top-left pixel.
        List<Integer> colors = Arrays.asList(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.CYAN);
        for (int i = 0; i < colors.size(); i++) {
            png("DCIM/" + i + ".png", colors.get(i));
        }
        MainActivity main = startMain();
        find(main.findViewById(R.id.pic_titlebar), Button.class, "导入").performClick();
        confirm();
        pick("0.png", "1.png", "2.png", "3.png", "4.png");
        RecyclerView grid = main.findViewById(R.id.pic_custom);
        // The grid fills asynchronously after import, so the test waits until all five images are
        // listed.
        waitUntil(() -> grid.getAdapter().getItemCount() == 5);
        CheckBox all = main.findViewById(R.id.pic_all);

        startSelection(main, R.id.pic_op, R.id.pic_lin01);
        all.setChecked(true);
        choose(main, R.id.pic_more, "合成生成pdf", true);
        File[] pdfs = results(main);
        assertEquals(1, pdfs.length);
        List<Integer> pages = new ArrayList<>();
        try (PDDocument document = PDDocument.load(pdfs[0])) {
            for (PDPage page : document.getPages()) {
                PDResources resources = page.getResources();
                // Takes the first image XObject on each page and reads its pixel at (0, 0).
                pages.add(((PDImageXObject) resources.getXObject(resources.getXObjectNames().iterator().next())).getImage().getRGB(0, 0));
            }
        }
        List<String> shown = BatchIMGApplication.getInstance().getEnitys("bimgs");
        // The stored "bimgs" paths are in grid order. The digit just before ".png" (charAt(length
        // - 5)) indexes the colours, so ".../3.png" gives index 3, which is YELLOW. The pages must
        // follow that grid order.
        assertEquals(shown.stream().map(path -> colors.get(path.charAt(path.length() - 5) - '0')).collect(Collectors.toList()), pages);
        // The merge stores exactly one history record of type "图片".
        assertEquals(1, BatchIMGApplication.getInstance().queryAlltype("图片", null).size());

        // An image deleted from storage meanwhile fails on its own; the others keep their PDFs.
        storage("DCIM/2.png").delete();
        startSelection(main, R.id.pic_op, R.id.pic_lin01);
        all.setChecked(true);
        choose(main, R.id.pic_more, "每单个生成pdf", false);
        // Five images are selected and one is gone from storage, so four PDFs come out and the run
        // is not aborted.
        assertEquals(4, results(main).length);

        // The screen closes before the run ends: its result is still recorded.
        startSelection(main, R.id.pic_op, R.id.pic_lin01);
        all.setChecked(true);
        choose(main, R.id.pic_more, "每单个生成pdf", false);
        // The screen is closed right after the action starts, while the conversion is still
        // running.
        close();
        // Three records means the merge, the first per-image run and this interrupted run were all
        // stored.
        waitUntil(() -> BatchIMGApplication.getInstance().queryAlltype("图片", null).size() == 3);
        idle(1000);
    }

    @Test
    public void tipsImportTapViewsThenEachImageToPdfAndZipHistory() throws Exception {
        File a = png("DCIM/a.png", Color.RED);
        File b = png("DCIM/b.png", Color.BLUE);
        MainActivity main = startMain();
        main.findViewById(R.id.pic_tips).performClick();
        confirm();
        pick("a.png", "b.png");
        RecyclerView grid = main.findViewById(R.id.pic_custom);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        // Tapping the second cell opens ImagePagerActivity with the paths of every image in the
        // grid, not only the tapped one.
        cell(grid, 1).performClick();
        Intent pager = startNext(ImagePagerActivity.class).getIntent();
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), pager.getStringArrayListExtra("paths"));
        close();

        CheckBox all = main.findViewById(R.id.pic_all);
        startSelection(main, R.id.pic_op, R.id.pic_lin01);
        all.setChecked(true);
        choose(main, R.id.pic_more, "每单个生成pdf", false);
        File[] pdfs = results(main);
        assertEquals(2, pdfs.length);
        for (File pdf : pdfs) {
            try (PDDocument document = PDDocument.load(pdf)) {
                assertEquals(1, document.getNumberOfPages());
            }
        }
        startSelection(main, R.id.pic_op, R.id.pic_lin01);
        all.setChecked(true);
        choose(main, R.id.pic_more, "压缩为zip", false);
        File[] zips = results(main);
        assertEquals(1, zips.length);
        // The combined zip stores bare file names in grid order.
        assertEquals(Arrays.asList("a.png", "b.png"), entries(zips[0]));

        find(main.findViewById(R.id.pic_titlebar), Button.class, "历史").performClick();
        Intent history = nextStarted();
        assertEquals(HisOperate.class.getName(), history.getComponent().getClassName());
        // History opens with type "图片", the same type the records of this tab are stored under.
        assertEquals("图片", history.getStringExtra("type"));
        assertEquals(View.GONE, startMain().findViewById(R.id.pic_tips).getVisibility());
    }

    @Test
    public void selectionRulesThenDeleteRemovesFileGridEntryAndStoredPath() throws Exception {
        File a = png("DCIM/a.png", Color.RED);
        File b = png("DCIM/b.png", Color.BLUE);
        MainActivity main = startMain();
        find(main.findViewById(R.id.pic_titlebar), Button.class, "导入").performClick();
        confirm();
        pick("a.png", "b.png");
        RecyclerView grid = main.findViewById(R.id.pic_custom);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        select(main, R.id.pic_op, R.id.pic_lin01, R.id.pic_all);
        main.findViewById(R.id.pic_pic_delete).performClick();
        // Delete with nothing checked refuses with a toast and asks for no confirmation.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        cell(grid, 0).performClick();
        main.findViewById(R.id.pic_pic_delete).performClick();
        confirm();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // Deleting removes the image file itself from storage, not only its grid entry.
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(b.getAbsolutePath()), BatchIMGApplication.getInstance().getEnitys("bimgs"));
        // After the delete, selection mode ends: the bar is hidden and the start button shows its
        // idle label again.
        assertEquals(View.GONE, main.findViewById(R.id.pic_lin01).getVisibility());
        assertEquals("开始操作", ((Button) main.findViewById(R.id.pic_op)).getText().toString());
    }
}
