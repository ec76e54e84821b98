// Stand-in for the outside library com.youyi.yyfilepickerlibrary (no registry serves it), written from the app's calls.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the files with the given extensions (or the folders) under the external storage, lets the
 * user tick up to max of them and hands the ticked paths back; leaving without confirming hands
 * back null. Serves YYPickSDK and YYChoseSDK.
 */
public class PickerActivity extends Activity {
    private static OnDoneListener mOnDoneListener;
    private final List<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private int mMax;

    public interface OnDoneListener {
        void done(List<String> paths);
    }

    public static void start(Activity activity, int max, String[] extensions, boolean folders, OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("max", max);
        intent.putExtra("extensions", extensions);
        intent.putExtra("folders", folders);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra("max", 1);
        boolean folders = getIntent().getBooleanExtra("folders", false);
        File root = Environment.getExternalStorageDirectory();
        if (folders) {
            mPaths.add(root.getAbsolutePath());
        }
        scan(root, folders, getIntent().getStringArrayExtra("extensions"));
        Collections.sort(mPaths);

        Button cancel = new Button(this);
        cancel.setText("取消");
        TextView title = new TextView(this);
        title.setText(folders ? "选择文件夹" : "选择文件（最多" + mMax + "个）");
        Button sure = new Button(this);
        sure.setText("确定");
        LinearLayout bar = new LinearLayout(this);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);

        mListView = new ListView(this);
        mListView.setChoiceMode(folders ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, folders ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice, mPaths));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.getCheckedItemCount() > mMax) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(PickerActivity.this, "最多选择" + mMax + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> picked = new ArrayList<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < mPaths.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(mPaths.get(i));
                    }
                }
                done(picked);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            done(null);
        }
    }

    private void done(List<String> paths) {
        OnDoneListener onDoneListener = mOnDoneListener;
        mOnDoneListener = null;
        if (onDoneListener != null) {
            onDoneListener.done(paths);
        }
    }

    /**
     * Walks the folder tree, skipping hidden entries.
     */
    private void scan(File dir, boolean folders, String[] extensions) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (folders) {
                    mPaths.add(file.getAbsolutePath());
                }
                scan(file, folders, extensions);
            } else if (!folders && hasExtension(file.getName(), extensions)) {
                mPaths.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean hasExtension(String name, String[] extensions) {
        String lowerName = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lowerName.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
