package com.selvobex.batchimgconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.batchimgconverter.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.batchimgconverter.Page.ShowView;
import com.youyi.yyfilepickerlibrary.SDK.PickerActivity;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Helpers the tests share: driving the looper, the started screens, the picker, and input files. */
public class TestSupport {
    private static final Deque<ActivityController<?>> SCREENS = new ArrayDeque<>();
    private static Application screensOf;

    /** The screens this test started, the top one first (each test has its own application). */
    private static Deque<ActivityController<?>> screens() {
        if (screensOf != RuntimeEnvironment.getApplication()) {
            screensOf = RuntimeEnvironment.getApplication();
            SCREENS.clear();
        }
        return SCREENS;
    }

    /** The main screen as FirstActivity opens it once the agreement is accepted: after startInit. */
    public static MainActivity startMain() {
        BatchIMGApplication.getInstance().startInit();
        return launch(MainActivity.class, null).get();
    }

    /** Starts the screen as the first of a new task, as the launcher does. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> clazz, Intent intent) {
        screens().clear();
        return open(Robolectric.buildActivity(clazz, intent));
    }

    /** The screen comes up over the top one, which is paused before and stopped after, as Android does. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        ActivityController<?> under = screens().peek();
        if (under != null) {
            under.pause();
        }
        screen.setup();
        if (under != null) {
            under.stop();
        }
        screens().push(screen);
        return screen;
    }

    /** The top screen closes (back, or it finished itself): it pauses, the one under it resumes, then it stops and ends. */
    public static void close() {
        ActivityController<?> top = screens().pop();
        top.get().finish();
        top.pause();
        if (!screens().isEmpty()) {
            screens().peek().restart().resume();
        }
        top.stop().destroy();
        idle(0);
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
        return open(Robolectric.buildActivity(clazz, intent)).get();
    }

    /** In the picker the app opened, ticks the entries whose paths end with the names, and confirms; the screen under it resumes. */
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
        close();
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

    /** One press of 开始操作 shows the selection bar. */
    public static void startSelection(Activity main, int op, int bar) {
        main.findViewById(op).performClick();
        idle(200);
        assertEquals(View.VISIBLE, main.findViewById(bar).getVisibility());
    }

    /** 开始操作 shows the bar, a second press (onback) hides it; then selection mode again with select-all ticked and unticked. */
    public static void select(Activity main, int op, int bar, int all) {
        startSelection(main, op, bar);
        main.findViewById(op).performClick();
        assertEquals(View.GONE, main.findViewById(bar).getVisibility());
        assertEquals("开始操作", ((Button) main.findViewById(op)).getText().toString());
        startSelection(main, op, bar);
        ((CheckBox) main.findViewById(all)).setChecked(true);
        ((CheckBox) main.findViewById(all)).setChecked(false);
    }

    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** The cell's view, after a layout pass of the grid. */
    public static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the button and chooses the menu entry. The stored press count decides the ad: from the
     * sixth press on the reward ad plays first, over the screen, which resumes when it closes.
     */
    public static void choose(Activity main, int button, String title, boolean ad) {
        main.getSharedPreferences("HandleData", 0).edit().putInt("vip008", ad ? 5 : 0).commit();
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        main.findViewById(button).performClick();
        if (ad) {
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            startNext(TTRewardVideoActivity.class);
            idle(0);
            close();
        }
        assertNotSame(before, ShadowPopupMenu.getLatestPopupMenu());
        menu(title);
    }

    /** Chooses the entry of the popup menu shown last. */
    public static void menu(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
    }

    /** The files of the output folder, once the app has opened ShowView on it; then back to the screen under it. */
    public static File[] results(Activity main) {
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        File[] files = new File(startNext(ShowView.class).getIntent().getStringExtra("pathdir")).listFiles();
        close();
        return files;
    }

    /** FileProvider keeps its roots in a static cache that Robolectric does not reset, while each test has its own data folder. */
    public static void forgetSharedRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Taps the cell: the app must open a chooser sending the file's content. */
    public static void shares(Activity main, View cell, File file) throws Exception {
        forgetSharedRoots();
        cell.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        try (InputStream in = main.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), IOUtils.toByteArray(in));
        }
    }

    public static List<String> entries(File zip) throws Exception {
        try (ZipFile file = new ZipFile(zip)) {
            return Collections.list(file.entries()).stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
        }
    }
}
