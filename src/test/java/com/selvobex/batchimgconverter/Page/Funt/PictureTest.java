package com.selvobex.batchimgconverter.Page.Funt;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.utilslibrary.ImagePagerActivity;
import com.selvobex.batchimgconverter.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.Page.HisOperate;
import com.selvobex.batchimgconverter.Page.ShowView;
import com.selvobex.batchimgconverter.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    @Test
    public void importedImagesMergeIntoOnePdfShownInResults() throws Exception {
        png("DCIM/a.png", Color.RED);
        png("DCIM/b.png", Color.BLUE);
        MainActivity main = startMain();
        find(main.findViewById(R.id.pic_titlebar), Button.class, "导入").performClick();
        confirm();
        pick("a.png", "b.png");
        RecyclerView grid = main.findViewById(R.id.pic_custom);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.pic_op).performClick();
        idle(200);
        ((CheckBox) main.findViewById(R.id.pic_all)).setChecked(true);
        choose(main, R.id.pic_more, "合成生成pdf");

        File[] pdfs = results(main);
        assertEquals(1, pdfs.length);
        try (PDDocument document = PDDocument.load(pdfs[0])) {
            assertEquals(2, document.getNumberOfPages());
        }
        assertEquals(1, BatchIMGApplication.getInstance().queryAlltype("图片", null).size());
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

        cell(grid, 1).performClick();
        Intent pager = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), pager.getStringArrayListExtra("paths"));

        main.findViewById(R.id.pic_op).performClick();
        idle(200);
        ((CheckBox) main.findViewById(R.id.pic_all)).setChecked(true);
        choose(main, R.id.pic_more, "每单个生成pdf");
        File[] pdfs = results(main);
        assertEquals(2, pdfs.length);
        for (File pdf : pdfs) {
            try (PDDocument document = PDDocument.load(pdf)) {
                assertEquals(1, document.getNumberOfPages());
            }
        }
        choose(main, R.id.pic_more, "压缩为zip");
        File[] zips = results(main);
        assertEquals(1, zips.length);
        assertEquals(Arrays.asList("a.png", "b.png"), entries(zips[0]));

        find(main.findViewById(R.id.pic_titlebar), Button.class, "历史").performClick();
        Intent history = nextStarted();
        assertEquals(HisOperate.class.getName(), history.getComponent().getClassName());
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
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        cell(grid, 0).performClick();
        main.findViewById(R.id.pic_pic_delete).performClick();
        confirm();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(b.getAbsolutePath()), BatchIMGApplication.getInstance().getEnitys("bimgs"));
        assertEquals(View.GONE, main.findViewById(R.id.pic_lin01).getVisibility());
    }

    /** 开始操作 shows the bar, a second press (onback) hides it; then selection mode again with select-all ticked and unticked. */
    static void select(Activity main, int op, int bar, int all) {
        Button button = main.findViewById(op);
        button.performClick();
        idle(200);
        assertEquals(View.VISIBLE, main.findViewById(bar).getVisibility());
        button.performClick();
        assertEquals(View.GONE, main.findViewById(bar).getVisibility());
        assertEquals("开始操作", button.getText().toString());
        button.performClick();
        idle(200);
        ((CheckBox) main.findViewById(all)).setChecked(true);
        ((CheckBox) main.findViewById(all)).setChecked(false);
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** The cell's view, after a layout pass of the grid. */
    static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the button and chooses the menu entry; the app may show a reward ad first, which reports back before the menu opens. */
    static void choose(Activity main, int button, String title) {
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        main.findViewById(button).performClick();
        waitUntil(() -> ShadowPopupMenu.getLatestPopupMenu() != before || shadowOf(main).peekNextStartedActivity() != null);
        if (ShadowPopupMenu.getLatestPopupMenu() == before) {
            startNext(TTRewardVideoActivity.class);
            waitUntil(() -> ShadowPopupMenu.getLatestPopupMenu() != before);
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
    }

    /** The files of the output folder, once the app has opened ShowView on it. */
    static File[] results(Activity main) {
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return new File(startNext(ShowView.class).getIntent().getStringExtra("pathdir")).listFiles();
    }

    /** Taps the cell: the app must open a chooser sending the file's content. FileProvider keeps its roots in a static cache Robolectric does not reset between tests, so it is emptied first. */
    static void shares(Activity main, View cell, File file) throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        cell.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        try (InputStream in = main.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), IOUtils.toByteArray(in));
        }
    }

    static List<String> entries(File zip) throws Exception {
        try (ZipFile file = new ZipFile(zip)) {
            return Collections.list(file.entries()).stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
        }
    }
}
