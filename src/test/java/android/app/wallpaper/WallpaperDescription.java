// Host fix: Robolectric 4.18.1's wallpaper shadow names this class of SDK 36 in its methods, and
// fails to load on SDK 35 without it. Nothing uses it.
package android.app.wallpaper;

/**
 * No members are needed; only the class name has to resolve.
 */
public final class WallpaperDescription {
}
