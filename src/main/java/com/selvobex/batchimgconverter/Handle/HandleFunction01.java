/*
 * Static helpers that start other screens from a context or activity: the in-app web page with
 * title and url extras, any activity class, an email draft with a subject line, and this package's
 * store page. The email and store helpers catch ActivityNotFoundException and show a warning toast
 * when no installed app can take the intent.
 */
package com.selvobex.batchimgconverter.Handle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvobex.batchimgconverter.WebViewActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class HandleFunction01 {

    public static void Jump_web(Context context, String title, String url) {
        // WebViewActivity reads the extras under the keys title and url.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void Jump_Common(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    //打开邮件应用写反馈
    public static void feedback(Activity activity) {
        // The mailto: URI with no address leaves the recipient for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.warning("未找到邮件应用");
        }
    }

    //打开应用商店中本应用的页面
    public static void go_new(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.warning("未找到应用商店");
        }
    }
}
