/*
 * Opens the history screen for type "图片" on records inserted straight into the app's store, each
 * pointing at a folder holding one PNG. The first test checks filtering by type, and that after
 * sorting a tap opens the record shown at that position, with its id, folder and stored type. The
 * second checks that deleting selected records also removes their folders, and that back first
 * leaves selection mode and then closes the screen.
 */
package com.selvobex.batchimgconverter.Page;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Enity.OperateData;
import com.selvobex.batchimgconverter.Handle.HandleData;
import com.selvobex.batchimgconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HisOperateTest {

    /** A record stored as the tabs store it, for an output folder holding one image. */
    private static long record(String dirname, String time, String type) throws Exception {
        // The folder's last segment becomes the record title through getDirname, as the tabs name
        // their records.
        File dir = new File(BatchIMGApplication.getInstance().getFilesDir(), "picture/" + dirname);
        dir.mkdirs();
        Files.copy(png(dirname + ".png", Color.RED).toPath(), new File(dir, "1.png").toPath());
        OperateData data = new OperateData();
        data.setPath(dir.getAbsolutePath());
        data.setTime(time);
        data.setTitle(HandleData.getDirname(dir.getAbsolutePath()));
        data.setType(type);
        // This "0" is what ShowView later receives as its "type" extra.
        data.setData01("0");
        return BatchIMGApplication.getInstance().insertData(data);
    }

    private static HisOperate open() {
        // The screen lists only records whose type equals this extra.
        Intent intent = new Intent().putExtra("type", "图片");
        return launch(HisOperate.class, intent).get();
    }

    private static void sort(HisOperate his, String title) {
        find(his.findViewById(R.id.his_titlebar), Button.class, "排序").performClick();
        menu(title);
    }

    @Test
    public void tapOpensTheRecordShownAtItsPlaceAfterSorting() throws Exception {
        // The newer record is inserted first, so insertion order and time order disagree and a
        // sort really changes positions.
        long newer = record("生成pdf2", "2024-05-02 10:00:00", "图片");
        long older = record("生成pdf1", "2024-05-01 10:00:00", "图片");
        // A record of another type, which the screen leaves out, so two rows show.
        record("生成jpg1", "2024-05-03 10:00:00", "pdf");
        HisOperate his = open();
        RecyclerView grid = his.findViewById(R.id.hiscutsom);
        assertEquals(2, grid.getAdapter().getItemCount());

        sort(his, "正序排序");
        cell(his.findViewById(R.id.hiscutsom), 0).performClick();
        Intent intent = startNext(ShowView.class).getIntent();
        close();
        // After the ascending sort, position 0 holds the older record, so the tap opens the record
        // in its sorted place and not in insertion order.
        assertEquals(older, intent.getLongExtra("id", 0));
        assertTrue(intent.getStringExtra("pathdir").endsWith("生成pdf1"));
        assertEquals("0", intent.getStringExtra("type"));

        sort(his, "倒序排序");
        cell(his.findViewById(R.id.hiscutsom), 0).performClick();
        // Descending order puts the newer record first.
        assertEquals(newer, nextStarted().getLongExtra("id", 0));
    }

    @Test
    public void selectedRecordsAreDeletedWithTheirFoldersAndBackLeavesSelectionThenCloses() throws Exception {
        record("生成zip1", "2024-05-01 10:00:00", "图片");
        record("生成zip2", "2024-05-02 10:00:00", "图片");
        HisOperate his = open();
        // The checks below show that this long press and tap leave only the 生成zip2 record
        // selected.
        cell(his.findViewById(R.id.hiscutsom), 0).performLongClick();
        idle(300);
        cell(his.findViewById(R.id.hiscutsom), 1).performClick();
        his.findViewById(R.id.his_view_delete).performClick();
        confirm();
        // Deletion finishes asynchronously, so the test waits for the store count and then for the
        // selection bar to hide.
        waitUntil(() -> BatchIMGApplication.getInstance().queryAlltype("图片", null).size() == 1);
        waitUntil(() -> his.findViewById(R.id.his_lin01).getVisibility() == View.GONE);

        File folders = new File(BatchIMGApplication.getInstance().getFilesDir(), "picture");
        assertTrue(new File(folders, "生成zip1").exists());
        // Deleting a record also removes its output folder; the unselected record's folder stays.
        assertFalse(new File(folders, "生成zip2").exists());
        assertEquals(1, ((RecyclerView) his.findViewById(R.id.hiscutsom)).getAdapter().getItemCount());

        cell(his.findViewById(R.id.hiscutsom), 0).performLongClick();
        idle(300);
        // The first back press only leaves selection mode; the second finishes the screen.
        his.onBackPressed();
        assertEquals(View.GONE, his.findViewById(R.id.his_lin01).getVisibility());
        assertFalse(his.isFinishing());
        his.onBackPressed();
        assertTrue(his.isFinishing());
    }
}
