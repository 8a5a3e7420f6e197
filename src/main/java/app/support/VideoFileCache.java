package app.support;

import android.content.Context;

import java.io.File;

/**
 * Videos kept under the app's cache folder, one file per URL.
 */
public class VideoFileCache {
    private final File folder;

    public VideoFileCache(Context context) {
        this.folder = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * The cached file's path for this URL, or the URL itself (played from the network) while it
     * is not cached.
     */
    public String getPath(String url) {
        File file = new File(folder, Integer.toHexString(url.hashCode()));
        return file.exists() ? file.getPath() : url;
    }
}
