/*
 * Writes a 7 by 5 PNG into the app's cache directory and builds a ThumbnailCache with a
 * placeholder drawable. It pushes a CacheTask for the file's path onto the queue's stack by hand,
 * then idles the main looper until the cache holds a bitmap under that path.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import soltator.web.app.R;
import testutil.MainLooper;

/** A queued thumbnail is decoded by the cache's worker and kept under its path. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailCacheTest {
    @Test
    public void aQueuedThumbnailIsLoadedIntoTheCache() throws Exception {
        File file = new File(CoreApplication.instance.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThumbnailCache thumbs = new ThumbnailCache(CoreApplication.instance, R.drawable.thumbnail_placeholder);
        // CacheTask is an inner class, so it is created through the cache instance. Its id is the
        // file path the worker loads and keys the entry by.
        ThumbnailCache.CacheTask task = thumbs.new CacheTask();
        task.id = file.getPath();
        // The push and notifyAll run while holding the stack's monitor. notifyAll throws
        // IllegalMonitorStateException without it, and the notify wakes any thread waiting on that
        // stack.
        synchronized (thumbs.queue.stack) {
            thumbs.queue.stack.push(task);
            thumbs.queue.stack.notifyAll();
        }

        Bitmap loaded = MainLooper.idleUntil(() -> thumbs.cache.get(file.getPath()));
        // A width of 7 matches the written image, showing that the cached entry is the decoded
        // file.
        assertEquals(7, loaded.getWidth());
    }
}
