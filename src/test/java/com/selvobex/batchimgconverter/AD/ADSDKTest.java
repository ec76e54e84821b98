/*
 * Robolectric tests of ADSDK's showAD and freshAD against a local HTTP server that answers
 * /appinfo with a JSON object the test builds. Before each test the server's address goes into the
 * yyhttp.host property, and afterwards the static ADSDK fields a test may change are put back. The
 * splash helper serves one set of app info, calls showAD, and waits until a result arrives or an
 * activity is started. It then runs any started TTSplashActivity to its end and reports both what
 * happened and the result.
 */
package com.selvobex.batchimgconverter.AD;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;

import com.selvobex.batchimgconverter.AD.TouTiao.TTSplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ADSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved so that stopServer can restore the channel that storeChannelsWaitAnHourUnlessNodelay
     * overwrites.
     */
    private final String channel = ADSDK.nowCheckVersion;
    private HttpServer server;
    /**
     * Volatile because the server thread reads it while the test thread replaces it.
     */
    private volatile JSONObject appInfo;
    private Boolean result;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appinfo", exchange -> {
            byte[] body = appInfo.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("yyhttp.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("yyhttp.host");
        // ADSDK keeps these as statics, so they are reset here to keep one test's state out of the
        // next.
        ADSDK.nowCheckVersion = channel;
        ADSDK.mIsGDT = false;
        ADSDK.mOnADResultListener = null;
    }

    /**
     * Serves app info of the ad type with the update tag and runs showAD for a splash; a started splash
     * activity is run to its end. Gives what was started ("splash" or "none") and the caller's result.
     */
    private String splash(int adtype, String tag) throws Exception {
        appInfo = new JSONObject().put("adtype", adtype).put("t_app_id", "tapp").put("t_splash_id", "tsplash")
                .put("g_splash_id", "gsplash").put("t_reward_id01", "treward1").put("update_tag_hw", tag);
        result = null;
        ADSDK.getInstance().showAD(app, true, isSuccess -> result = isSuccess);
        // Either a result with no screen or a started splash activity ends the wait.
        waitUntil(() -> result != null || shadowOf(app).peekNextStartedActivity() != null);
        boolean started = shadowOf(app).peekNextStartedActivity() != null;
        if (started) {
            startNext(TTSplashActivity.class);
            idle(0);
        }
        // Nothing else may be started after the splash has run.
        assertNull(nextStarted());
        return (started ? "splash " : "none ") + result;
    }

    @Test
    public void showAdStoresIdsStartsSplashAndHandsBackResult() throws Exception {
        assertEquals("splash true", splash(1, "v1"));
        assertEquals("tsplash", ADSDK.getT_SPLASH_ID(app));
        assertEquals("gsplash", ADSDK.getG_SPLASH_ID(app));
        assertEquals("treward1", ADSDK.getT_REWARD_VIDEO_ID1(app));
        assertEquals(1, ADSDK.getADType(app));

        // Changes the served object in place, and freshAD must store the new ids and type without
        // starting any screen.
        appInfo.put("adtype", 2).put("t_splash_id", "tsplash2");
        result = null;
        ADSDK.getInstance().freshAD(app, isSuccess -> result = isSuccess);
        waitUntil(() -> result != null);
        assertTrue(result);
        assertEquals("tsplash2", ADSDK.getT_SPLASH_ID(app));
        assertEquals(2, ADSDK.getADType(app));
        assertNull(nextStarted());
    }

    @Test
    public void channelMatchDebugBuildAndOfflineShowNoAd() throws Exception {
        // Each of three cases must start nothing and give false: the tag v1-BG, a debuggable
        // build, and no active network.
        assertEquals("none false", splash(1, "v1-BG"));

        ApplicationInfo info = app.getApplicationInfo();
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("none false", splash(1, "v1"));
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("none false", splash(1, "v1"));
    }

    @Test
    public void storeChannelsWaitAnHourUnlessNodelay() throws Exception {
        // With the install time set to now, each of the OP, HW and VV channels gives no ad, yet
        // the v1-nodelay tag under the last one, VV, starts the splash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        for (String store : new String[]{"OP", "HW", "VV"}) {
            ADSDK.nowCheckVersion = store;
            assertEquals(store, "none false", splash(1, "v1"));
        }
        assertEquals("splash true", splash(1, "v1-nodelay"));
    }

    @Test
    public void ttAndGdtAlternateAndStoredGdtStartsNothing() throws Exception {
        // With ad type 2, successive calls alternate: splash, then true with no screen, then
        // splash again.
        assertEquals("splash true", splash(2, "v1"));
        assertEquals("none true", splash(2, "v1"));
        assertEquals("splash true", splash(2, "v1"));

        // A stored type of 0 with the server stopped still reports true and starts nothing.
        ADSDK.setADType(app, 0);
        server.stop(0);
        assertEquals("none true", splash(0, "v1"));
    }
}
