/*
 * Tests the wallpaper guard switch on Set_main against Robolectric's wallpaper manager. Each test
 * starts with a picture wallpaper and the screen open. With storage permission, switching on leads
 * through a dialog to the live-wallpaper chooser for LiveWallpaperService. On resume the switch
 * shows whether that service is the current wallpaper, and switching off clears it. If permission
 * is denied, the switch stays off and the picture wallpaper stays in place, even across a resume.
 */
package com.selvobex.batchimgconverter.Page.Set_Page;

import static com.selvobex.batchimgconverter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.chu.mylibrary.CustomView.MySwitchView;
import com.selvobex.batchimgconverter.BatchIMGApplication;
import com.selvobex.batchimgconverter.R;
import com.selvobex.batchimgconverter.Tools.LiveWallpaperService;
import com.youyi.yypermissionlibrary.SDK.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The shadow below makes clear() actually reset the wallpaper, which the switch-off assertion
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Set_mainTest.ShadowClearedWallpaperManager.class)
public class Set_mainTest {
    /**
     * Read and write are asked for together, and the denial test answers both.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    /**
     * The component the chooser must offer, and the one set later to act as the user's pick.
     */
    private final ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), LiveWallpaperService.class);
    private ActivityController<Set_main> controller;
    private MySwitchView guard;

    /** The phone has a picture as its wallpaper; the wallpaper guard screen is open. */
    @Before
    public void openGuard() throws Exception {
        BatchIMGApplication.getInstance().startInit();
        // The test itself later calls setWallpaperComponent, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Any non-null bitmap counts as a wallpaper that was kept, see wallpaperKept.
        wallpapers.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        controller = launch(Set_main.class, null);
        guard = controller.get().findViewById(R.id.sw1);
    }

    /** WallpaperManager.clear as the system does it (back to the default wallpaper), which Robolectric leaves out. */
    @Implements(WallpaperManager.class)
    public static class ShadowClearedWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected void clear() {
            // Resetting drops both the stored bitmap and the live component, so getWallpaperInfo
            // and getBitmap return null afterwards.
            ShadowWallpaperManager.reset();
        }
    }

    private static void answer(int button) {
        // Clicks a button of the newest alert dialog, then runs whatever the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    private boolean wallpaperKept() {
        // Non-null means the home-screen picture wallpaper has not been cleared.
        return shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null;
    }

    @Test
    public void switchOnOpensTheChooserForTheServiceAndSwitchOffClearsTheWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        guard.performClick();
        // With permission already granted, only one dialog stands before the chooser.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent chooser = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(service, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Acts as the user picking the service in the chooser; pause and resume let the screen
        // read the state again.
        wallpapers.setWallpaperComponent(service);
        controller.pause().resume();
        assertTrue(guard.isChecked());
        assertEquals("壁纸守护已开启!", ShadowToast.getTextOfLatestToast());
        guard.performClick();
        // Switching off clears the live wallpaper, so no wallpaper info is left.
        assertNull(wallpapers.getWallpaperInfo());
    }

    @Test
    public void deniedPermissionTurnsTheSwitchOffAndNeitherItNorAResumeClearsTheWallpaper() {
        assertFalse(guard.isChecked());
        guard.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Without permission a second dialog appears before the permission screen opens.
        answer(AlertDialog.BUTTON_POSITIVE);
        PermissionActivity ask = startNext(PermissionActivity.class);
        // Both permissions are denied under request code 1, and the screen turns the switch off
        // and shows a toast.
        ask.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        close();
        assertFalse(guard.isChecked());
        assertEquals("请授予读写权限", ShadowToast.getTextOfLatestToast());
        assertTrue(wallpaperKept());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        guard.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(nextStarted());
        // The chooser opened but no component was set, so on resume the switch reads off and the
        // picture wallpaper is not cleared.
        controller.pause().resume();
        assertFalse(guard.isChecked());
        assertTrue(wallpaperKept());
    }
}
