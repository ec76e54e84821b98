package com.selvobex.batchimgconverter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvobex.batchimgconverter.Page.Funt.PDF;
import com.selvobex.batchimgconverter.Page.Funt.Picture;
import com.selvobex.batchimgconverter.Page.Funt.Set;
import com.selvobex.batchimgconverter.Page.Funt.Word;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Main screen: the Picture, PDF, Word and Set tabs. All four fragments are added to the frame at
 * once and switched by show/hide, so each fragment's views are attached to this activity before
 * its onActivityCreated looks them up.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Picture mPicture;
    private PDF mPdf;
    private Word mWord;
    private Fragment[] mFragments;
    private TextView[] mTabs;
    private int mIndex;
    //退出程序数据
    private final static int EXIT_TIMEOUT = 2000;
    private long backPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Old fragments are not restored when the screen is created again; the four are added anew.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        mPicture = new Picture();
        mPdf = new PDF();
        mWord = new Word();
        mFragments = new Fragment[]{mPicture, mPdf, mWord, new Set()};
        mTabs = new TextView[]{findViewById(R.id.id_menu_pic), findViewById(R.id.id_menu_pdf), findViewById(R.id.id_menu_word), findViewById(R.id.id_menu_set)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.id_main_framelayout, fragment);
        }
        transaction.commit();
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        mIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            mTabs[i].setTextColor(i == index ? Color.parseColor("#FF3F51B5") : Color.GRAY);
        }
        transaction.commit();
    }

    /**
     * Back first leaves the shown tab's selection mode; otherwise the first press warns and a
     * second press within EXIT_TIMEOUT ms closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIndex == 0 && mPicture.mPicLin01.getVisibility() == View.VISIBLE) {
            mPicture.onback();
        } else if (mIndex == 1 && mPdf.mPdfLin01.getVisibility() == View.VISIBLE) {
            mPdf.onback();
        } else if (mIndex == 2 && mWord.mWordLin01.getVisibility() == View.VISIBLE) {
            mWord.onback();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - backPressedTime > EXIT_TIMEOUT) {
                backPressedTime = currentTime;
                ToastUtil.warning("再按一次退出程序");
            } else {
                super.onBackPressed();
            }
        }
    }
}
