/*
 * A screen with no layout of its own that starts a splash load in onCreate, using the splash id
 * ADSDK has stored, and closes itself after passing the result on.
 */
package com.selvobex.batchimgconverter.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;

import com.selvobex.batchimgconverter.AD.ADSDK;

import adstandin.AdStandIn;

/**
 * Asks the ad stand-in for the splash ad, reports the outcome through
 * ADSDK.mOnADResultListener and closes.
 */
public class TTSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdStandIn.loadSplash(this, ADSDK.getT_SPLASH_ID(this), new AdStandIn.Listener() {
            @Override
            public void onResult(boolean shown, String msg) {
                // The listener is a shared static field that may be null, and finish still runs
                // either way, so the screen never stays behind.
                if (ADSDK.mOnADResultListener != null) {
                    ADSDK.mOnADResultListener.result(shown, msg);
                }
                finish();
            }
        });
    }
}
