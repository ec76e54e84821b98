/*
 * Keeps process-wide state: a static handle to the Application and its context, a list of live
 * activities kept current by lifecycle callbacks, and a SQLite helper for the history table
 * operate. Flags and string lists go to the BatchIMGData preferences file through synchronous
 * commits, and history rows go through insertData, queryAlltype and the delete methods. PDF pages
 * are rendered into bitmaps, which can then be saved as PNG or JPEG under the app's files folder,
 * shared through the FileProvider authority, or copied into the public Pictures folder. The rest
 * of the library set-up waits for startInit, which onCreate itself calls only when
 * FirstActivity.getFirstVersionData returns true.
 */
package com.selvobex.batchimgconverter;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import com.selvobex.batchimgconverter.AD.FirstActivity;
import com.selvobex.batchimgconverter.Enity.OperateData;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Application: stored flags and path lists (SharedPreferences), the history records (SQLite),
 * PDF pages to bitmaps, saving and sharing files, and closing every open activity.
 */
public class BatchIMGApplication extends Application {
    /**
     * getUriForFile in both share methods throws unless a FileProvider is declared with exactly
     * this authority.
     */
    private static final String AUTHORITY = "com.selvobex.batchimgconverter.fileprovider";
    /**
     * Set in onCreate, so both static getters return null until the Application has been created.
     */
    private static BatchIMGApplication instance;
    private static Context context;
    /**
     * Holds the activities between their created and destroyed callbacks, in creation order, and
     * exit finishes every one of them.
     */
    private final List<Activity> activities = new ArrayList<>();
    private SQLiteOpenHelper mDatabase;

    public static BatchIMGApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        YYSDK.getInstance().init(this);
        // The table is created the first time batchimg.db is opened, not at this line, and
        // onUpgrade does nothing at all.
        mDatabase = new SQLiteOpenHelper(this, "batchimg.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE operate (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, time TEXT, title TEXT, type TEXT, data01 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Only activities created after this registration end up in the list.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        // A new process after the agreement (the system restoring a screen) starts initialised too.
        if (FirstActivity.getFirstVersionData(this)) {
            startInit();
        }
    }

    //同意协议后初始化各个库
    public void startInit() {
        YYPerUtils.init(this);
    }

    /**
     * commit writes synchronously, so the value is stored when the call returns, and a key never
     * set reads back as false.
     */
    public void setBooleanData(String key, boolean value) {
        getSharedPreferences("BatchIMGData", MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanData(String key) {
        return getSharedPreferences("BatchIMGData", MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * The list is stored in order as a JSON array string under the key.
     */
    public void setEnitys(String key, List<String> list) {
        getSharedPreferences("BatchIMGData", MODE_PRIVATE).edit().putString(key, new JSONArray(list).toString()).commit();
    }

    /**
     * A missing key reads as "[]" and gives an empty list, and a value that cannot be parsed is
     * logged and gives no entries.
     */
    public List<String> getEnitys(String key) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getSharedPreferences("BatchIMGData", MODE_PRIVATE).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 on failure, and the id field of
     * data is not read.
     */
    public Long insertData(OperateData data) {
        ContentValues values = new ContentValues();
        values.put("path", data.getPath());
        values.put("time", data.getTime());
        values.put("title", data.getTitle());
        values.put("type", data.getType());
        values.put("data01", data.getData01());
        return mDatabase.getWritableDatabase().insert("operate", null, values);
    }

    /**
     * Rows of one type in ascending id order, each copied column by column into a new OperateData,
     * and no match gives an empty list.
     */
    public List<OperateData> queryAlltype(String type, Class<OperateData> clazz) {
        List<OperateData> list = new ArrayList<>();
        Cursor cursor = mDatabase.getReadableDatabase().query("operate", null, "type = ?", new String[]{type}, null, null, "id");
        while (cursor.moveToNext()) {
            OperateData data = new OperateData();
            data.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            data.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
            data.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            data.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            data.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            data.setData01(cursor.getString(cursor.getColumnIndexOrThrow("data01")));
            list.add(data);
        }
        cursor.close();
        return list;
    }

    /**
     * Each id gets its own delete statement, and an id with no row deletes nothing.
     */
    public void deleteIds(Set<Long> ids, Class<OperateData> clazz) {
        for (Long id : ids) {
            deleteById(id, clazz);
        }
    }

    public void deleteById(long id, Class<OperateData> clazz) {
        mDatabase.getWritableDatabase().delete("operate", "id = ?", new String[]{String.valueOf(id)});
    }

    public interface onResultListner {
        void onResult(boolean ok, List<Bitmap> pages);
    }

    /**
     * Renders every page on a white background and calls back once: all pages, or false and null.
     */
    public void pdfToBitmap(File file, onResultListner listner) {
        // Pages collect here and reach the listener only if every page rendered.
        List<Bitmap> pages = new ArrayList<>();
        try {
            // A missing or unreadable file throws here and takes the false callback.
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Each bitmap is the page size in points at 4 bytes per pixel: a 595 by 842 page
                // takes 595 × 842 × 4 = 2,003,960 bytes, about 2 MB.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // Rendering leaves unpainted areas as they are, so the white fill keeps them from
                // staying transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows one open page at a time, so each page is closed before the
                // next openPage.
                page.close();
                pages.add(bitmap);
            }
            renderer.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Bitmaps rendered before the failure are dropped, and the caller gets false and null.
            listner.onResult(false, null);
            return;
        }
        // Because this call is outside the try, an exception thrown by the listener is not caught
        // and cannot lead to a second callback.
        listner.onResult(true, pages);
    }

    /**
     * Stores the file as getFilesDir()/dir/name.png and returns its path.
     */
    public String saveBitmpToAPPFile(Bitmap bitmap, String dir, String name) {
        return saveBitmap(bitmap, dir, name + ".png", Bitmap.CompressFormat.PNG);
    }

    public String saveBitmpToAPPFile_jpg(Bitmap bitmap, String dir, String name) {
        return saveBitmap(bitmap, dir, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    //保存到 getFilesDir()/dir 下，返回文件路径，失败返回 null
    private String saveBitmap(Bitmap bitmap, String dir, String fileName, Bitmap.CompressFormat format) {
        // If the folder cannot be created, opening the stream fails and the method returns null.
        File folder = new File(getFilesDir(), dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, while for JPEG 100 is the highest
            // quality.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // A file already at that name is overwritten.
        return file.getAbsolutePath();
    }

    /**
     * The receiving app gets read access to the content URI only, and the path must lie in a
     * folder the provider exposes.
     */
    public void shareFile(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public void Share_imgs(Activity activity, ArrayList<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, AUTHORITY, new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    //复制到系统相册目录并通知媒体库
    public void supernoticSystem(String path) {
        File source = new File(path);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // The copy keeps the source file name, so a file with the same name in Pictures is
        // replaced.
        File target = new File(folder, source.getName());
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The media scanner is told only after a successful copy, so galleries can list the new
        // file.
        MediaScannerConnection.scanFile(this, new String[]{target.getAbsolutePath()}, null, null);
    }

    //关闭所有界面（不调用 System.exit）
    public void exit() {
        // Loops over a copy because finishing leads to onActivityDestroyed removing the activity
        // from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
