package android.app.wallpaper;

import android.util.SparseArray;

/**
 * Host shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 runtime lacks; the shadow only uses it on Android 16, so an empty class lets it load.
 */
public final class WallpaperDescription {
    public SparseArray<?> getCropHints() {
        return null;
    }
}
