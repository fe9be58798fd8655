// Stand-in for an API 36 class that Robolectric's ShadowWallpaperManager names, absent from the SDK 35 jar the tests run on.
package android.app.wallpaper;

/**
 * Declares no members, so no instance carries data or behaviour.
 */
public final class WallpaperDescription {
}
