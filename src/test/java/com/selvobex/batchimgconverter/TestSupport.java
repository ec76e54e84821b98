package com.selvobex.batchimgconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyfilepickerlibrary.SDK.PickerActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: driving the looper, the started screens, the picker, and input files. */
public class TestSupport {

    /** The main screen as FirstActivity opens it once the agreement is accepted: after startInit. */
    public static MainActivity startMain() {
        BatchIMGApplication.getInstance().startInit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (30 s of real time at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper with its clock moved on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started; null when none was. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs what is queued, then creates and resumes the next activity the app started, which must be of the class. */
    public static <T extends Activity> T startNext(Class<T> clazz) {
        idle(0);
        Intent intent = nextStarted();
        assertNotNull("no activity started", intent);
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** In the picker the app opened, ticks the entries whose paths end with the names, and confirms. */
    public static void pick(String... names) {
        PickerActivity picker = startNext(PickerActivity.class);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String path = (String) list.getAdapter().getItem(i);
            if (Arrays.stream(names).anyMatch(path::endsWith)) {
                list.performItemClick(null, i, i);
            }
        }
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        idle(0);
    }

    /** The first view of the class (with that text, when text is not null) in the tree. */
    public static <T extends View> T find(View root, Class<T> clazz, String text) {
        if (clazz.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return clazz.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), clazz, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A file in the device's external storage, where the pickers look. */
    public static File storage(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        return file;
    }

    /** A real PNG image of one colour. */
    public static File png(String name, int color) throws Exception {
        File file = storage(name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A real PDF with the given number of pages, each with a filled rectangle. */
    public static File pdf(String name, int pages) throws Exception {
        File file = storage(name);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.addRect(100, 100, 200, 300);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    /** A real .docx holding the text. */
    public static File docx(String name, String text) throws Exception {
        File file = storage(name);
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(file)) {
            document.createParagraph().createRun().setText(text);
            document.write(out);
        }
        return file;
    }

    /** The .doc of the test data (made by a word processor): "批量转换测试文档" and "Word sample line". */
    public static File doc(String name) throws Exception {
        File file = storage(name);
        try (InputStream in = TestSupport.class.getResourceAsStream("/sample.doc")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
