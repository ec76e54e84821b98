package com.selvobex.batchimgconverter.AD.TouTiao;

import android.content.Context;

import adstandin.AdStandIn;

/**
 * Initialises the ad network (the plain ad stand-in) with the app id.
 */
public class TTAdManagerHolder {

    public static void init(Context context, String appId) {
        AdStandIn.init(context, appId);
    }
}
