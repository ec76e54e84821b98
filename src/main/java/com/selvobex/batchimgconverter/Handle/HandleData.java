package com.selvobex.batchimgconverter.Handle;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.selvobex.batchimgconverter.BatchIMGApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HandleData {

    /**
     * Raises the stored counter of the key by one and returns the new value (1 on the first call).
     */
    public static synchronized int count(String key) {
        SharedPreferences preferences = BatchIMGApplication.getContext().getSharedPreferences("HandleData", Context.MODE_PRIVATE);
        int count = preferences.getInt(key, 0) + 1;
        preferences.edit().putInt(key, count).commit();
        return count;
    }

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    //路径的最后一级目录名
    public static String getDirname(String path) {
        return new File(path).getName();
    }

    /**
     * Paths of the files (not folders) in dir, sorted by name; empty when dir is missing.
     */
    public static List<String> getFilesAllName(String dir) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
