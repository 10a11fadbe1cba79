package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its methods, which SDK 35 lacks, so WallpaperManager could not load without it. Never used.
 */
public final class WallpaperDescription {
}
