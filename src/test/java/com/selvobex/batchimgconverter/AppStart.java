/*
 * Starts the app under Robolectric the way a launcher would and prints what is on screen,
 * asserting nothing. `start` asks the package manager for this package's launcher activity and
 * builds that class with the same explicit intent. It drains the main looper, then takes the
 * showing dialog's window if there is one, otherwise the activity's. `print` walks that view tree
 * and prints the text of each visible text view.
 */
package com.selvobex.batchimgconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, not a test: the manifest's Application is created by the
 * host, then the manifest's launcher activity is started as Android does, and what the screen
 * shows is printed. Run: mvn -q test -Dtest=AppStart -DtestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Restricting the intent to this package means only the app's own launcher entries match;
        // the first match is used, so an app with none fails at get(0).
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Setting the explicit component makes the intent the activity receives look like the one
        // a real launcher delivers.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() takes the activity through create, start, resume and making it visible.
        // asSubclass fails with ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Runs work that was posted while starting, so a dialog shown through a Handler exists
        // before the screen is inspected.
        ShadowLooper.idleMainLooper();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Resumed activity: " + activity.getClass().getName());
        // The latest dialog may already be dismissed, which is why isShowing decides between its
        // window and the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("On top: " + (top == activity.getWindow().getDecorView() ? "activity window" : "dialog"));
        print(top);
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree, so text inside a
        // hidden container is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels print too; views with
        // empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives a depth-first listing with each
            // parent before its children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
