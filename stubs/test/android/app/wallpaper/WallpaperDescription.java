// Host part: stand-in for android.app.wallpaper.WallpaperDescription (API 36), which Robolectric
// 4.18.1's ShadowWallpaperManager names in its fields and methods; the SDK 35 android-all jar lacks
// it, and without it WallpaperManager cannot be loaded in the host (NoClassDefFoundError).
package android.app.wallpaper;

public final class WallpaperDescription {
}
