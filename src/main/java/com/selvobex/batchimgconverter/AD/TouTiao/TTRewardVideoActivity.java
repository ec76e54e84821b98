/*
 * A screen with no layout of its own that starts a reward-video load in onCreate, using the id
 * ADSDK has stored, and closes itself after passing the result on.
 */
package com.selvobex.batchimgconverter.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;

import com.selvobex.batchimgconverter.AD.ADSDK;

import adstandin.AdStandIn;

/**
 * Asks the ad stand-in for the reward video, reports the outcome through
 * ADSDK.mOnADResultListener and closes.
 */
public class TTRewardVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdStandIn.loadReward(this, ADSDK.getT_REWARD_VIDEO_ID1(this), new AdStandIn.Listener() {
            @Override
            public void onResult(boolean shown, String msg) {
                // The listener is a shared static field that may be null, and finish still runs
                // without it, so the screen never stays open waiting.
                if (ADSDK.mOnADResultListener != null) {
                    ADSDK.mOnADResultListener.result(shown, msg);
                }
                finish();
            }
        });
    }
}
