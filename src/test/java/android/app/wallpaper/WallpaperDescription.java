/*
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in its fields and methods, and the SDK 35 android-all that the tests run on lacks it, so
 * WallpaperManager fails to load without it. Nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
