/*
 * Builds WebViewActivity with a title and a URL, then checks that the title bar shows the title,
 * that the WebView loaded the URL, and that the loading dialog shown at start closes once the page
 * is reported finished.
 */
package com.selvobex.batchimgconverter;

import static com.selvobex.batchimgconverter.TestSupport.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTitleLoadsUrlAndHidesLoadingWhenPageFinishes() {
        String url = "https://pages.example/app/private.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "《隐私政策》").putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertNotNull(find(activity.findViewById(R.id.id_title_bar), TextView.class, "《隐私政策》"));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The latest dialog right after setup is the loading one, shown while the page loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric's WebView loads nothing, so the test calls the activity's own client to
        // report the page finished.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertFalse(loading.isShowing());
    }
}
