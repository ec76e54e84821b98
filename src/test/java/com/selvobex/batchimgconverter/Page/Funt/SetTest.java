/*
 * Checks the settings tab. Each of its seven rows must start the right intent: a feedback mail, a
 * market page, the privacy and service pages in WebViewActivity, two web pages, and the Set_main
 * screen. The exit button must then finish the main activity and a separately opened Set_main
 * together.
 */
package com.selvobex.batchimgconverter.Page.Funt;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.Page.Set_Page.Set_main;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetTest {

    /**
     * Taps a row and returns the next intent started after that tap.
     */
    private static Intent tapRow(RecyclerView rows, int position) {
        cell(rows, position).performClick();
        return nextStarted();
    }

    @Test
    public void rowsOpenTheirPagesAndExitClosesTheOpenScreens() {
        MainActivity main = startMain();
        main.findViewById(R.id.id_menu_set).performClick();
        RecyclerView rows = main.findViewById(R.id.set_items);
        idle(100);
        // Seven rows, checked below in index order 0 to 6.
        assertEquals(7, rows.getAdapter().getItemCount());

        Intent feedback = tapRow(rows, 0);
        // Row 0 sends feedback by mail through ACTION_SENDTO with a mailto address.
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        Intent market = tapRow(rows, 1);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        Intent privacy = tapRow(rows, 2);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("《隐私政策》", privacy.getStringExtra("title"));
        // Only the file name at the end of the URL is checked, so the host part can change without
        // breaking this.
        assertTrue(privacy.getStringExtra("url").endsWith("/private.html"));
        Intent service = tapRow(rows, 3);
        assertEquals("《服务协议》", service.getStringExtra("title"));
        assertTrue(service.getStringExtra("url").endsWith("/server.html"));
        // Rows 4 and 5 open web addresses through ACTION_VIEW with an http or https scheme.
        for (int row = 4; row <= 5; row++) {
            Intent page = tapRow(rows, row);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getData().getScheme().startsWith("http"));
        }
        assertEquals(Set_main.class.getName(), tapRow(rows, 6).getComponent().getClassName());
        // The started intent is not launched by itself, so Set_main is built here as a second open
        // screen for the exit check.
        Set_main guard = Robolectric.buildActivity(Set_main.class).setup().get();

        // The exit button finishes both activities, so it reaches other open screens and not only
        // the current one.
        main.findViewById(R.id.set_b1).performClick();
        assertTrue(main.isFinishing());
        assertTrue(guard.isFinishing());
    }
}
