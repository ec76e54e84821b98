/*
 * Drives MainActivity's four bottom tabs and its back key. Each tab button must show only its own
 * page. Back must first leave a tab's selection mode, and only a second press shortly after the
 * first may finish the activity. Recreating the activity must not add a second set of tab
 * fragments.
 */
package com.selvobex.batchimgconverter;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tab buttons in the same order as the pages array below, so tab i is expected to show only
     * page i.
     */
    private static final int[] TABS = {R.id.id_menu_pic, R.id.id_menu_pdf, R.id.id_menu_word, R.id.id_menu_set};

    @Test
    public void eachTabShowsItsOwnPage() {
        MainActivity main = startMain();
        int[] pages = {R.id.pic_titlebar, R.id.pdf_titlebar, R.id.word_titlebar, R.id.set_items};
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            idle(0);
            for (int j = 0; j < pages.length; j++) {
                // isShown is true only if every ancestor is visible too, so for each tap only the
                // tapped tab's page passes.
                assertEquals("tab " + i + " page " + j, i == j, main.findViewById(pages[j]).isShown());
            }
        }
    }

    @Test
    public void backLeavesSelectionModeThenExitsOnSecondPressWithinTwoSeconds() {
        MainActivity main = startMain();
        // Each row holds the tab button, the button that starts selection mode, and the bar that
        // selection mode shows.
        int[][] tabs = {{R.id.id_menu_pic, R.id.pic_op, R.id.pic_lin01}, {R.id.id_menu_pdf, R.id.pdf_op, R.id.pdf_lin01},
                {R.id.id_menu_word, R.id.word_op, R.id.word_lin01}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            main.findViewById(tab[1]).performClick();
            idle(200);
            assertTrue(main.findViewById(tab[2]).isShown());
            main.onBackPressed();
            assertFalse(main.findViewById(tab[2]).isShown());
            assertEquals("开始操作", ((Button) main.findViewById(tab[1])).getText().toString());
        }
        // Leaving selection mode does not count as the first exit press, so no toast has appeared
        // yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The first plain back press only shows the "press again to exit" toast; the second comes
        // at once, well inside two seconds, and finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void createdAgainItKeepsOneSetOfTabsAndThePictureBarOpens() {
        MainActivity main = launch(MainActivity.class, null).recreate().get();
        // After recreate there are exactly four fragments, one per tab, not eight. The picture
        // tab's selection bar then still opens, so clicks are wired to the live fragments.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        startSelection(main, R.id.pic_op, R.id.pic_lin01);
    }
}
