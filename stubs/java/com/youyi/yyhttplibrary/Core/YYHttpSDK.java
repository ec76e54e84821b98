// Stand-in for the outside library com.youyi.yyhttplibrary (no registry serves it), written from the app's calls.
package com.youyi.yyhttplibrary.Core;

import android.os.Handler;
import android.os.Looper;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();

    public interface OnAppInfoBeanListener {
        void result(boolean isSuccess, String msg, AppInfoBean appInfoBean);
    }

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    private YYHttpSDK() {
    }

    /**
     * GETs <host>/appinfo?package=<packageName>, where host is the system property "yyhttp.host",
     * on a background thread and calls back on the main thread: true with the parsed JSON object,
     * or false with the reason.
     */
    public void getAPPInfo(final String packageName, final OnAppInfoBeanListener onAppInfoBeanListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                String msg;
                AppInfoBean appInfoBean = null;
                try {
                    String host = System.getProperty("yyhttp.host", "http://localhost:8080");
                    URL url = new URL(host + "/appinfo?package=" + URLEncoder.encode(packageName, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            StringBuilder body = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                body.append(line);
                            }
                            reader.close();
                            appInfoBean = new AppInfoBean(new JSONObject(body.toString()));
                            isSuccess = true;
                            msg = "ok";
                        } else {
                            msg = "HTTP " + code;
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    msg = e.toString();
                }
                final boolean finalIsSuccess = isSuccess;
                final String finalMsg = msg;
                final AppInfoBean finalAppInfoBean = appInfoBean;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onAppInfoBeanListener.result(finalIsSuccess, finalMsg, finalAppInfoBean);
                    }
                });
            }
        }).start();
    }
}
