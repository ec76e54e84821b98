/*
 * Robolectric tests of the agreement screen FirstActivity. Accepting stores the data flag in the
 * DataUtil_1 preferences, plays the splash ad and opens MainActivity. The tests also cover
 * confirming without the check box, the two policy links in the message, cancelling, and a stored
 * flag that skips the dialog across a configuration change. Before each test yyhttp.host points at
 * a local port that has just been closed, so app info requests fail to connect.
 */
package com.selvobex.batchimgconverter.AD;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvobex.batchimgconverter.AD.TouTiao.TTSplashActivity;
import com.selvobex.batchimgconverter.MainActivity;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Before
    public void noAppInfoServer() throws Exception {
        // Binding to port 0 and closing at once yields a port number with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("yyhttp.host", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    @After
    public void clearHost() {
        System.clearProperty("yyhttp.host");
    }

    private static SharedPreferences prefs() {
        // FirstActivity keeps its agreement flag in this file under the key data.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DataUtil_1", 0);
    }

    @Test
    public void acceptingStoresFlagPlaysSplashAdAndOpensMain() {
        FirstActivity first = launch(FirstActivity.class, null).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The box has to be ticked first, or confirming only shows a toast.
        dialog.findViewById(R.id.start_dialog01_check01).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();

        assertTrue(prefs().getBoolean("data", false));
        assertFalse(dialog.isShowing());
        // The splash start arrives asynchronously, so the test waits for it.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        startNext(TTSplashActivity.class);
        idle(0);
        // Once the splash screen ends, FirstActivity opens MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void agreementRules() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox check = dialog.findViewById(R.id.start_dialog01_check01);
        TextView text = dialog.findViewById(R.id.msg);

        // Confirming with the box unticked shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先同意隐私政策！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        Spanned spanned = (Spanned) text.getText();
        // The message holds exactly two links, and each opens WebViewActivity titled with its own
        // text without ticking the box.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(text);
            Intent web = nextStarted();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            String linkText = spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
            assertEquals(linkText, web.getStringExtra("title"));
            assertFalse(check.isChecked());
        }
        // Tapping the message text elsewhere toggles the box on each tap.
        text.performClick();
        assertTrue(check.isChecked());
        text.performClick();
        assertFalse(check.isChecked());

        // Cancel finishes the screen without storing the flag, and nothing is started even after
        // the looper idles.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        assertFalse(dialog.isShowing());
        assertFalse(prefs().contains("data"));
        idle(0);
        assertNull(nextStarted());
    }

    @Test
    public void storedFlagSkipsDialogAndGoesToAd() {
        prefs().edit().putBoolean("data", true).commit();
        ActivityController<FirstActivity> controller = launch(FirstActivity.class, null);
        FirstActivity first = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        // A landscape change must keep the same instance rather than recreate it, and the splash
        // still starts.
        Configuration turned = new Configuration(first.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        assertSame(first, controller.configurationChange(turned).get());
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(TTSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
