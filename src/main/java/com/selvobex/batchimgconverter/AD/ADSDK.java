/*
 * Decides whether to show a splash or reward-video ad and starts the activity that shows it, using
 * ad settings fetched through YYHttpSDK's app-info call. showAD fetches the app info and stores
 * its ad type and unit ids in the "DataUtil_1" shared preferences. It then joins the five update
 * tags and either stops with a false result, when they contain the current channel, or passes to
 * admethod. admethod applies the debug and install-age gates, and adMethod picks TT, GDT or an
 * alternating turn from the stored ad type. freshAD does the same fetch and store without showing
 * anything. State is shared through static fields (channel, joined tags, mIsGDT, result listener)
 * and the preferences file, whose getters fall back to the static defaults until a value is
 * stored.
 */
package com.selvobex.batchimgconverter.AD;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selvobex.batchimgconverter.AD.TouTiao.TTAdManagerHolder;
import com.selvobex.batchimgconverter.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.batchimgconverter.AD.TouTiao.TTSplashActivity;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.Utils.DataUtil;
import com.selvobex.batchimgconverter.Utils.DebugUtli;
import com.selvobex.batchimgconverter.Utils.LogUtil;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Used as a singleton through getInstance. Most settings are static and persisted, so the only
 * per-instance state is the init flag and the last built intent.
 */
public class ADSDK {
    private static final String TAG = "ADSDK00";
    /**
     * Holds the intent built by the latest adMethod call. adMethod resets it to null first, so a
     * null value means that call chose no TT activity.
     */
    private Intent mIntent;
    /**
     * Set by every adMethod call, replacing the previous listener. Any code that reads it later
     * gets the listener of the most recent request only.
     */
    public static OnADResultListener mOnADResultListener;
    /**
     * Created before the fields below are initialised. This works because the constructor reads
     * none of them.
     */
    private static final ADSDK ourInstance = new ADSDK();
    /**
     * The three values getADType may return that adMethod handles. Any other stored number falls
     * to the default branch and shows nothing.
     */
    private static final int ADTYPE_GDT = 0;
    private static final int ADTYPE_TT = 1;
    private static final int ADTYPE_TTAndGDT = 2;

    public static String HOST = "https://www.adconfig.example/download";
    /**
     * Read once, when the class loads, so BatchIMGApplication's context must be ready by then.
     * With a null context the NullPointerException is caught inside getMetaDataValue and the
     * channel becomes "BG".
     */
    public static String nowCheckVersion = getMetaDataValue(BatchIMGApplication.getContext(), "CHANNEL");//当前渠道
    /**
     * These static values are only the defaults returned by the matching getters before showAD or
     * freshAD has stored a fetched id. TTAdManagerHolder.init receives the stored app id through
     * getT_APPID, not this field directly.
     */
    public static String T_APPID = "TT_APP_ID_PLACEHOLDER";
    public static String T_SPLASH_ID = "TT_SPLASH_ID_PLACEHOLDER";
    public static String T_REWARD_VIDEO_ID1 = "TT_REWARD_VIDEO_ID1_PLACEHOLDER";
    public static String T_REWARD_VIDEO_ID2 = "TT_REWARD_VIDEO_ID2_PLACEHOLDER";
    public static String T_REWARD_VIDEO_ID3 = "TT_REWARD_VIDEO_ID3_PLACEHOLDER";
    public static String T_REWARD_VIDEO_ID4 = "TT_REWARD_VIDEO_ID4_PLACEHOLDER";
    public static String T_REWARD_VIDEO_ID5 = "TT_REWARD_VIDEO_ID5_PLACEHOLDER";
    public static String G_APPID = "GDT_APP_ID_PLACEHOLDER";
    public static String G_SPLASH_ID = "GDT_SPLASH_ID_PLACEHOLDER";
    public static String G_REWARD_VIDEO_ID1 = "GDT_REWARD_VIDEO_ID_PLACEHOLDER";
    public static String G_REWARD_VIDEO_ID2 = "GDT_REWARD_VIDEO_ID_PLACEHOLDER";
    public static String G_REWARD_VIDEO_ID3 = "GDT_REWARD_VIDEO_ID_PLACEHOLDER";
    public static String G_REWARD_VIDEO_ID4 = "GDT_REWARD_VIDEO_ID_PLACEHOLDER";
    public static String G_REWARD_VIDEO_ID5 = "GDT_REWARD_VIDEO_ID_PLACEHOLDER";

    /**
     * Makes init run its body at most once per process, because ourInstance is the only instance.
     */
    private boolean mHasInitAD;
    /**
     * Set to true when the fetched update tags contain the current channel. While it is true, init
     * skips SDK setup; it is set back to false on every other showAD outcome that has network.
     */
    public static boolean mIsGDT = false;
    public static String appFlag = "batchimgconverter";
    /**
     * Holds the five update tags joined by the last successful showAD or freshAD fetch. admethod
     * searches it for "nodelay", so before any fetch the search always fails.
     */
    private static String mUploadVersion = "";//当前渠道版本

    /**
     * Reads a string from the application's manifest meta-data. It returns "BG" when the bundle is
     * missing, the value is null or empty, or any exception is thrown, so callers never get null.
     */
    public static String getMetaDataValue(Context context, String key) {
        String metaDataValue = "BG";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                String flavorName = applicationInfo.metaData.getString(key);
                if (!TextUtils.isEmpty(flavorName)) {
                    metaDataValue = flavorName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataValue;
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Initialises the TT SDK with the stored app id. It does nothing while mIsGDT is true or once
     * initialisation has already run. Several paths call it again before each ad, which is
     * harmless because of the mHasInitAD guard.
     */
    public void init(Context context) {
        if (!mIsGDT) {
            if (!mHasInitAD) {
                // Set before the SDK call, so a throwing TTAdManagerHolder.init is not retried on
                // a later call.
                mHasInitAD = true;

                try {
                    TTAdManagerHolder.init(context, getT_APPID(BatchIMGApplication.getContext()));//穿山甲初始化
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 参数设置（构建后未被使用）
                    Map<String, Boolean> map = new HashMap<>();
                    map.put("hieib", false);
                    Map<String, Boolean> mMap2 = new HashMap<>();
                    mMap2.put("mac_address", false);
                    mMap2.put("android_id", false);
                    mMap2.put("device_id", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }

    /**
     * Entry point for showing an ad. onADFinishListener gets exactly one call on every path traced
     * here: false when no ad is started or the channel matches the tags, and true from adNow once
     * the ad result listener fires. The callback runs whenever YYHttpSDK delivers its result, so
     * callers must not expect a synchronous answer.
     */
    public void showAD(final Context context, final boolean isSpash, final OnADFinishListener onADFinishListener) {
        // Without a network the fetch is skipped: init still runs, whatever isSpash is, and the
        // caller is told false at once.
        if (isNetworkConnected(BatchIMGApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(BatchIMGApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean isSuccess, String msg, AppInfoBean mNoicBean) {
                    if (isSuccess) {
                        if (null != mNoicBean) {
                            // Kept in DataUtil so other code can read the latest fetched app info.
                            DataUtil.nowNoicBean = mNoicBean;

                            // Every fetched value is committed to preferences before the decision
                            // below. The ad type and ids read later in adMethod therefore come
                            // from this fetch rather than from the defaults.
                            ADSDK.setADType(BatchIMGApplication.getContext(), mNoicBean.getAdtype());//设置广告类型
                            ADSDK.setT_APPID(BatchIMGApplication.getContext(), mNoicBean.getT_app_id());//设置穿山甲id
                            ADSDK.setT_SPLASH_ID(BatchIMGApplication.getContext(), mNoicBean.getT_splash_id());//设置穿山甲id
                            ADSDK.setT_REWARD_VIDEO_ID1(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id01());//设置穿山甲id1
                            ADSDK.setT_REWARD_VIDEO_ID2(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id02());//设置穿山甲id2
                            ADSDK.setT_REWARD_VIDEO_ID3(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id03());//设置穿山甲id3
                            ADSDK.setT_REWARD_VIDEO_ID4(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id04());//设置穿山甲id4
                            ADSDK.setT_REWARD_VIDEO_ID5(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id05());//设置穿山甲id5
                            ADSDK.setG_APPID(BatchIMGApplication.getContext(), mNoicBean.getG_app_id());//设置GDT id
                            ADSDK.setG_SPLASH_ID(BatchIMGApplication.getContext(), mNoicBean.getG_splash_id());//设置GDT id
                            ADSDK.setG_REWARD_VIDEO_ID1(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id01());//设置GDT id1
                            ADSDK.setG_REWARD_VIDEO_ID2(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id02());//设置GDT id2
                            ADSDK.setG_REWARD_VIDEO_ID3(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id03());//设置GDT id3
                            ADSDK.setG_REWARD_VIDEO_ID4(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id04());//设置GDT id4
                            ADSDK.setG_REWARD_VIDEO_ID5(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id05());//设置GDT id5

                            // Java string concatenation turns a null tag into the text "null", so
                            // temp is empty only when every tag is an empty string. Example: tags
                            // "", "MI1", "", "", "" give "MI1".
                            String temp = mNoicBean.getUpdate_tag_hw() + mNoicBean.getUpdate_tag_mi() + mNoicBean.getUpdate_tag_vv() + mNoicBean.getUpdate_tag_op() + mNoicBean.getUpdate_tag_tt();

                            LogUtil.d(TAG, "AD版本：" + temp);

                            mUploadVersion = temp;

                            try {

                                // Empty tags mean no channel is listed, so the normal ad path
                                // runs. Only splash requests trigger init here, because adMethod
                                // calls init itself anyway.
                                if (TextUtils.isEmpty(temp)) {
                                    mIsGDT = false;
                                    if (isSpash) {
                                        ADSDK.getInstance().init(BatchIMGApplication.getContext());
                                    }
                                    admethod(context, isSpash, onADFinishListener);
                                } else if (temp.contains(nowCheckVersion)) {
                                    // The channel appears in the tags, for example channel "MI1"
                                    // in "HW3MI1", so no ad is shown, init is blocked via mIsGDT,
                                    // and the caller gets false.
                                    mIsGDT = true;
                                    if (onADFinishListener != null) {
                                        onADFinishListener.result(false);
                                    }
                                } else {
                                    mIsGDT = false;
                                    if (isSpash) {
                                        ADSDK.getInstance().init(BatchIMGApplication.getContext());
                                    }
                                    admethod(context, isSpash, onADFinishListener);
                                }
                            } catch (Exception e) {
                                // Reached if init, admethod or the listener throws. The caller is
                                // told false so it is not left waiting.
                                e.printStackTrace();
                                // No ad was shown, so the waiting caller goes on.
                                if (onADFinishListener != null) {
                                    onADFinishListener.result(false);
                                }
                            }
                        } else {
                            // The fetch succeeded but returned no bean, so the stored ad settings
                            // from earlier runs or the defaults are used unchanged.
                            LogUtil.d(TAG, "应用查找错误：" + msg);
                            mIsGDT = false;
                            if (isSpash) {
                                ADSDK.getInstance().init(BatchIMGApplication.getContext());
                            }
                            admethod(context, isSpash, onADFinishListener);
                        }
                    } else {
                        // A failed fetch also falls back to the ad path, using whatever ad type
                        // and ids are already stored.
                        LogUtil.d(TAG, "应用查找错误：" + msg);
                        mIsGDT = false;
                        if (isSpash) {
                            ADSDK.getInstance().init(BatchIMGApplication.getContext());
                        }
                        admethod(context, isSpash, onADFinishListener);
                    }
                }
            });
        } else {
            ADSDK.getInstance().init(BatchIMGApplication.getContext());
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }
    }

    /**
     * Returns whole hours since the first install; integer division truncates, so 59 minutes gives
     * 0. Example: 7,200,000 ms elapsed divided by 60, then 60, then 1000 gives 2. It returns 0
     * when the package cannot be found.
     */
    public int getInstallHour(Context mContext) {
        int HourNum_install = 0;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            long time = pi.firstInstallTime;
            HourNum_install = (int) (((System.currentTimeMillis() - time) / 60L) / 60L / 1000L);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            HourNum_install = 0;
        }

        return HourNum_install;
    }

    /**
     * Refreshes the stored ad settings, DataUtil.nowNoicBean and mUploadVersion without showing an
     * ad or changing mIsGDT. The listener gets true only when a non-null bean was received and
     * stored, and false on no network, a failed fetch or a null bean.
     */
    public void freshAD(Context context, final OnADFinishListener onADFinishListener) {
        if (isNetworkConnected(BatchIMGApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(BatchIMGApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean isSuccess, String msg, AppInfoBean mNoicBean) {
                    if (isSuccess) {
                        if (null != mNoicBean) {
                            DataUtil.nowNoicBean = mNoicBean;

                            ADSDK.setADType(BatchIMGApplication.getContext(), mNoicBean.getAdtype());//设置广告类型
                            ADSDK.setT_APPID(BatchIMGApplication.getContext(), mNoicBean.getT_app_id());//设置穿山甲id
                            ADSDK.setT_SPLASH_ID(BatchIMGApplication.getContext(), mNoicBean.getT_splash_id());//设置穿山甲id
                            ADSDK.setT_REWARD_VIDEO_ID1(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id01());//设置穿山甲id1
                            ADSDK.setT_REWARD_VIDEO_ID2(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id02());//设置穿山甲id2
                            ADSDK.setT_REWARD_VIDEO_ID3(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id03());//设置穿山甲id3
                            ADSDK.setT_REWARD_VIDEO_ID4(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id04());//设置穿山甲id4
                            ADSDK.setT_REWARD_VIDEO_ID5(BatchIMGApplication.getContext(), mNoicBean.getT_reward_id05());//设置穿山甲id5
                            ADSDK.setG_APPID(BatchIMGApplication.getContext(), mNoicBean.getG_app_id());//设置GDT id
                            ADSDK.setG_SPLASH_ID(BatchIMGApplication.getContext(), mNoicBean.getG_splash_id());//设置GDT id
                            ADSDK.setG_REWARD_VIDEO_ID1(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id01());//设置GDT id1
                            ADSDK.setG_REWARD_VIDEO_ID2(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id02());//设置GDT id2
                            ADSDK.setG_REWARD_VIDEO_ID3(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id03());//设置GDT id3
                            ADSDK.setG_REWARD_VIDEO_ID4(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id04());//设置GDT id4
                            ADSDK.setG_REWARD_VIDEO_ID5(BatchIMGApplication.getContext(), mNoicBean.getG_reward_id05());//设置GDT id5

                            String temp = mNoicBean.getUpdate_tag_hw() + mNoicBean.getUpdate_tag_mi() + mNoicBean.getUpdate_tag_vv() + mNoicBean.getUpdate_tag_op() + mNoicBean.getUpdate_tag_tt();

                            LogUtil.d(TAG, "AD版本：" + temp);

                            mUploadVersion = temp;

                            if (onADFinishListener != null) {
                                onADFinishListener.result(true);
                            }
                        } else {
                            if (onADFinishListener != null) {
                                onADFinishListener.result(false);
                            }
                        }
                    } else {
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                    }
                }
            });
        } else {
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * NetworkInfo.isAvailable, which does not by itself prove that internet traffic gets through.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Gates the ad before it is shown. A debug build always reports false. Reward requests always
     * go on to adNow. Splash requests also go on unless the channel starts with OP, HW or VV and
     * the app was installed less than one hour ago, in which case false is reported. A "nodelay"
     * marker in the joined tags lifts that hour check for every channel.
     */
    private void admethod(final Context context, final boolean isSpash, final OnADFinishListener onADFinishListener) {
        if (DebugUtli.isDebugVersion(BatchIMGApplication.getContext())) {
            LogUtil.d(TAG, "测试结果：调试版本，不展示广告");
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        } else {
            LogUtil.d(TAG, "开始展示广告：" + isSpash + "：" + getT_APPID(BatchIMGApplication.getContext()));
            if (isSpash) {
                if (mUploadVersion.contains("nodelay")) {
                    adNow(context, isSpash, onADFinishListener);
                } else if (nowCheckVersion.startsWith("OP") || nowCheckVersion.startsWith("HW") || nowCheckVersion.startsWith("VV")) {
                    // 这些渠道安装满一小时后才展示开屏广告
                    if (getInstallHour(context) >= 1) {
                        // Reached once getInstallHour returns at least 1, meaning at least a full
                        // hour has passed since first install.
                        adNow(context, isSpash, onADFinishListener);
                    } else {
                        LogUtil.d(TAG, "测试结果：时间没到达，不展示广告=" + ADSDK.nowCheckVersion);
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                    }
                } else {
                    adNow(context, isSpash, onADFinishListener);
                }
            } else {
                adNow(context, isSpash, onADFinishListener);
            }
        }
    }

    /**
     * Wraps adMethod's two-argument result into the finish listener. The finish listener always
     * gets true here, even when isSuccess is false, for example on a GDT turn where no activity
     * was started.
     */
    private void adNow(final Context context, final boolean isSpash, final OnADFinishListener onADFinishListener) {
        adMethod(context, isSpash, new OnADResultListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                LogUtil.d(TAG, "测试结果：" + isSuccess + "：" + msg);
                if (onADFinishListener != null) {
                    onADFinishListener.result(true);
                }
            }
        });
    }

    public interface OnADResultListener {
        void result(boolean isSuccess, String msg);
    }

    /**
     * Stores the result listener statically, where the started activity can report back, then
     * builds an intent from the stored ad type. The listener is called directly only when no
     * intent was built; otherwise reporting is left to the started activity.
     */
    private void adMethod(Context context, boolean isSpash, OnADResultListener mOnADResultListener) {
        // Runs init before every ad so the TT SDK is set up even on a first reward request. It has
        // no effect once initialised or while mIsGDT is true.
        ADSDK.getInstance().init(BatchIMGApplication.getContext());
        ADSDK.mOnADResultListener = mOnADResultListener;
        // Cleared so an intent from an earlier request cannot be started when this request chooses
        // none.
        mIntent = null;
        LogUtil.d(TAG, "AD类型ADSDK.adShowType:" + getADType(BatchIMGApplication.getContext()));
        switch (getADType(BatchIMGApplication.getContext())) {
            // The GDT type builds no intent, so the null check below reports a failed ad.
            case ADTYPE_GDT:

                break;
            case ADTYPE_TT:
                if (isSpash) {
                    LogUtil.d(TAG, "AD类型：TT开屏");
                    mIntent = new Intent(context, TTSplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the passed context
                    // is not an Activity, such as the application context.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    mIntent = new Intent(context, TTRewardVideoActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case ADTYPE_TTAndGDT:
                if (isSpash) {
                    // With TTAndGDT, splash requests alternate using the persisted "setShowGDT"
                    // flag, which defaults to true. First request: flag true, so TT splash starts
                    // and the flag becomes false. Second: flag false, so it becomes true and no
                    // intent is built. The pattern repeats across restarts because the flag is
                    // committed to preferences.
                    if (getShowGDT(BatchIMGApplication.getContext())) {
                        setShowGDT(BatchIMGApplication.getContext(), false);
                        LogUtil.d(TAG, "AD类型：TT开屏");
                        mIntent = new Intent(context, TTSplashActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        setShowGDT(BatchIMGApplication.getContext(), true);
                        LogUtil.d(TAG, "AD类型：GDT开屏");
                    }
                } else {
                    // Reward requests alternate the same way, through a separate
                    // "setShowGDTReword" flag, so splash and reward turns do not affect each
                    // other.
                    if (getShowGDTReword(BatchIMGApplication.getContext())) {
                        setShowGDTReword(BatchIMGApplication.getContext(), false);
                        LogUtil.d(TAG, "AD类型：TT激励视频");
                        mIntent = new Intent(context, TTRewardVideoActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        setShowGDTReword(BatchIMGApplication.getContext(), true);
                        LogUtil.d(TAG, "AD类型：GDT激励视频");
                    }
                }
                break;
            default:
                break;
        }
        // When the ad type is GDT, an unknown value, or TTAndGDT on a GDT turn, no intent is built
        // here: nothing is started and a failed ad is reported, so the caller's flow goes on.
        if (mIntent == null) {
            mOnADResultListener.result(false, "no ad activity");
            return;
        }
        // Starts the TT activity. From here, the static mOnADResultListener is the only path back
        // to the caller.
        context.startActivity(mIntent);
    }

    /**
     * Each setter below commits synchronously to the shared "DataUtil_1" preferences file. Every
     * getter and setter in this class uses that one file, with the key named after its setter.
     */
    public static void setGDTRewardNum(Context context, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setGDTRewardNum", num).commit();
    }

    public static int getGDTRewardNum(Context context) {
        // Returns 1 when no count has been stored yet.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setGDTRewardNum", 1);
    }

    public static void setTTRewardNum(Context context, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setTTRewardNum", num).commit();
    }

    public static int getTTRewardNum(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setTTRewardNum", 1);
    }

    public static void setShowGDT(Context context, boolean ifShowGDT) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowGDT", ifShowGDT).commit();
    }

    public static boolean getShowGDT(Context context) {
        // Returns true when the flag was never written, so the first TTAndGDT splash goes to TT.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowGDT", true);
    }

    public static void setShowGDTReword(Context context, boolean ifShowGDT) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowGDTReword", ifShowGDT).commit();
    }

    public static boolean getShowGDTReword(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowGDTReword", true);
    }

    public static void setT_APPID(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_APPID", key).commit();
    }

    public static String getT_APPID(Context context) {
        // Returns the stored TT app id, or the static T_APPID until showAD or freshAD has stored
        // one. The other id getters follow the same pattern with their own keys and defaults.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_APPID", ADSDK.T_APPID);
    }

    public static void setT_SPLASH_ID(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_SPLASH_ID", key).commit();
    }

    public static String getT_SPLASH_ID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_SPLASH_ID", ADSDK.T_SPLASH_ID);
    }

    public static void setT_REWARD_VIDEO_ID1(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID1", key).commit();
    }

    public static String getT_REWARD_VIDEO_ID1(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID1", ADSDK.T_REWARD_VIDEO_ID1);
    }

    public static void setT_REWARD_VIDEO_ID2(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID2", key).commit();
    }

    public static String getT_REWARD_VIDEO_ID2(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID2", ADSDK.T_REWARD_VIDEO_ID2);
    }

    public static void setT_REWARD_VIDEO_ID3(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID3", key).commit();
    }

    public static String getT_REWARD_VIDEO_ID3(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID3", ADSDK.T_REWARD_VIDEO_ID3);
    }

    public static void setT_REWARD_VIDEO_ID4(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID4", key).commit();
    }

    public static String getT_REWARD_VIDEO_ID4(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID4", ADSDK.T_REWARD_VIDEO_ID4);
    }

    public static void setT_REWARD_VIDEO_ID5(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID5", key).commit();
    }

    public static String getT_REWARD_VIDEO_ID5(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID5", ADSDK.T_REWARD_VIDEO_ID5);
    }

    public static void setG_APPID(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_APPID", key).commit();
    }

    public static String getG_APPID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_APPID", ADSDK.G_APPID);
    }

    public static void setG_SPLASH_ID(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_SPLASH_ID", key).commit();
    }

    public static String getG_SPLASH_ID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_SPLASH_ID", ADSDK.G_SPLASH_ID);
    }

    public static void setG_REWARD_VIDEO_ID1(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID1", key).commit();
    }

    public static String getG_REWARD_VIDEO_ID1(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID1", ADSDK.G_REWARD_VIDEO_ID1);
    }

    public static void setG_REWARD_VIDEO_ID2(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID2", key).commit();
    }

    public static String getG_REWARD_VIDEO_ID2(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID2", ADSDK.G_REWARD_VIDEO_ID2);
    }

    public static void setG_REWARD_VIDEO_ID3(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID3", key).commit();
    }

    public static String getG_REWARD_VIDEO_ID3(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID3", ADSDK.G_REWARD_VIDEO_ID3);
    }

    public static void setG_REWARD_VIDEO_ID4(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID4", key).commit();
    }

    public static String getG_REWARD_VIDEO_ID4(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID4", ADSDK.G_REWARD_VIDEO_ID4);
    }

    public static void setG_REWARD_VIDEO_ID5(Context context, String key) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID5", key).commit();
    }

    public static String getG_REWARD_VIDEO_ID5(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID5", ADSDK.G_REWARD_VIDEO_ID5);
    }

    /**
     * Stores the fetched ad type number. adMethod acts on 0, 1 and 2 and starts nothing for any
     * other value.
     */
    public static void setADType(Context context, int ad) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setADType", ad).commit();
    }

    public static int getADType(Context context) {
        // Defaults to ADTYPE_TT, so before any fetch has been stored, adMethod starts TT
        // activities.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setADType", ADTYPE_TT);
    }

    /**
     * Returns null when the file does not exist. Otherwise it returns its text with line breaks
     * removed, so lines "a" and "b" become "ab". On a read error it returns whatever was read
     * before the failure, possibly an empty string.
     */
    public static String readFileToString(File file) {
        if (file.exists()) {
            String res = "";
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                inputStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String data;
                while ((data = bufferedReader.readLine()) != null) {
                    // String concatenation in a loop copies the text gathered so far on each line,
                    // so cost grows with the square of the line count for large files.
                    res += data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the stream it wraps. The second close on
                // inputStream is then a no-op and throws nothing.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return res;
        }
        return null;
    }
}
