// Stand-in for the ad network (plain, its own API, no real ad SDK): it remembers the app id and
// answers every splash and reward request with "no ad available".
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdStandIn {
    private static String mAppId;

    public interface Listener {
        void onResult(boolean shown, String msg);
    }

    private AdStandIn() {
    }

    public static void init(Context context, String appId) {
        mAppId = appId;
    }

    public static void loadSplash(Activity activity, String codeId, Listener listener) {
        answer(listener);
    }

    public static void loadReward(Activity activity, String codeId, Listener listener) {
        answer(listener);
    }

    private static void answer(final Listener listener) {
        final String msg = mAppId == null ? "not initialised" : "no ad available";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, msg);
            }
        });
    }
}
