/*
 * Robolectric tests of ShowView on a real output folder under the app's files directory. folder
 * moves freshly made files into it, and open stores an OperateData record for it and launches the
 * screen with the extras a tab passes. Each test then taps grid cells and the bar's buttons, and
 * checks the intents started, the latest toast, the files on disk and the stored records. The step
 * before each test clears FileProvider's cached roots so that share URIs resolve against this
 * test's data folder.
 */
package com.selvobex.batchimgconverter.Page;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.utilslibrary.ImagePagerActivity;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Enity.OperateData;
import com.selvobex.batchimgconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShowViewTest {

    /** FileProvider keeps the first test's data folder as its root in a static cache; each test has its own. */
    @Before
    public void forgetEarlierTestsFolders() {
        forgetSharedRoots();
    }

    /** ShowView on an output folder of the files and its stored record, as a tab opens it. */
    private static ShowView open(File dir, String type) {
        OperateData data = new OperateData();
        data.setPath(dir.getAbsolutePath());
        data.setType("图片");
        data.setData01(type);
        // The new row's id goes in the "id" extra, which ties the screen to the record that the
        // delete and empty-folder tests expect to be gone afterwards.
        long id = BatchIMGApplication.getInstance().insertData(data);
        Intent intent = new Intent().putExtra("title", "图片").putExtra("type", type)
                .putExtra("pathdir", dir.getAbsolutePath()).putExtra("id", id);
        // launch clears the screen stack first, so ShowView is the only screen; get() returns it
        // after create, start and resume.
        return launch(ShowView.class, intent).get();
    }

    private static File folder(String name, File... files) {
        File dir = new File(BatchIMGApplication.getInstance().getFilesDir(), name);
        dir.mkdirs();
        for (File file : files) {
            // A false return from renameTo fails the test at once instead of leaving the folder
            // short of files; with no files the folder stays empty, as the last test needs.
            assertTrue(file.renameTo(new File(dir, file.getName())));
        }
        return dir;
    }

    @Test
    public void imagesAreListedKeptOpenedSharedSavedAndDeleted() throws Exception {
        File dir = folder("picture/生成png1", png("a.png", Color.RED), png("b.png", Color.BLUE));
        ShowView view = open(dir, "0");
        RecyclerView grid = view.findViewById(R.id.view_custom);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // The looper's clock moves on 1500 ms, the same wait after which an empty folder closes
        // the screen, so the checks below show that a filled folder keeps it open and untouched.
        idle(1500);
        assertFalse(view.isFinishing());
        assertEquals(2, dir.listFiles().length);
        assertEquals(1, BatchIMGApplication.getInstance().queryAlltype("图片", null).size());

        // Outside selection mode a tap on cell 1 opens the pager with both paths and starts it at
        // position 1.
        cell(view.findViewById(R.id.view_custom), 1).performClick();
        Intent pager = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getStringArrayListExtra("paths").size());
        assertEquals(1, pager.getIntExtra("position", 0));

        // A long press enters selection mode; view_all then selects both files, so sharing sends
        // both in one ACTION_SEND_MULTIPLE wrapped in a chooser.
        cell(view.findViewById(R.id.view_custom), 0).performLongClick();
        idle(300);
        view.findViewById(R.id.view_all).performClick();
        view.findViewById(R.id.view_share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // For this image folder saving needs no picker: both PNGs land in the public Pictures
        // folder before the "保存成功" toast.
        view.findViewById(R.id.view_saveb).performClick();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(pictures, "a.png").length() > 0 && new File(pictures, "b.png").length() > 0);

        // Delete acts only after the dialog's positive button, then removes the files and the
        // record and finishes the screen.
        view.findViewById(R.id.view_view_delete).performClick();
        confirm();
        waitUntil(view::isFinishing);
        assertEquals(0, dir.listFiles().length);
        assertEquals(0, BatchIMGApplication.getInstance().queryAlltype("图片", null).size());
    }

    @Test
    public void oneFileIsSharedAndSavedToTheChosenFolder() throws Exception {
        File dir = folder("pdf/生成pdf1", pdf("a.pdf", 1), pdf("b.pdf", 1));
        File chosen = storage("Saved/a.pdf");
        ShowView view = open(dir, "1");
        waitUntil(() -> ((RecyclerView) view.findViewById(R.id.view_custom)).getAdapter().getItemCount() == 2);
        cell(view.findViewById(R.id.view_custom), 0).performLongClick();
        idle(300);
        view.findViewById(R.id.view_all).performClick();
        view.findViewById(R.id.view_share).performClick();
        // With both files selected, share starts nothing and shows this toast instead.
        assertEquals("请选择一个文件", ShadowToast.getTextOfLatestToast());

        // In selection mode a tap toggles cell 1 off, leaving only a.pdf selected, so share sends
        // that single file with ACTION_SEND.
        cell(view.findViewById(R.id.view_custom), 1).performClick();
        view.findViewById(R.id.view_share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.pdf"));

        // For this PDF folder save opens the picker; ticking the entry ending in /Saved copies
        // a.pdf there byte for byte.
        view.findViewById(R.id.view_saveb).performClick();
        pick("/Saved");
        waitUntil(chosen::exists);
        assertArrayEquals(Files.readAllBytes(new File(dir, "a.pdf").toPath()),
                Files.readAllBytes(chosen.toPath()));
    }

    @Test
    public void anEmptyFolderIsRemovedWithItsRecordAndTheScreenCloses() {
        File dir = folder("picture/生成pdf1");
        ShowView view = open(dir, "0");
        // An empty folder makes the screen remove the folder and its record and finish itself
        // within this wait.
        idle(1500);
        assertTrue(view.isFinishing());
        assertFalse(dir.exists());
        assertEquals(0, BatchIMGApplication.getInstance().queryAlltype("图片", null).size());
    }
}
