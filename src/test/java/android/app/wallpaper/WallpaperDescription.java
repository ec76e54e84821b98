package android.app.wallpaper;

/** Only its name: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, missing from the SDK 35 jar. */
public final class WallpaperDescription {
}
