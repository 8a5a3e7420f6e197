/*
 * Loads image files on a background thread and keeps the decoded bitmaps by path. Work arrives as
 * CacheTask entries on queue.stack, which the worker pops newest first. Because the worker waits
 * on the stack when it is empty, a producer must notify on the stack after pushing. Results go
 * into cache with their path appended to keys, both under the cache monitor, and trimCache uses
 * keys' order to drop the oldest entries.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

import soltator.web.app.R;

public class ThumbnailCache {
    public HashMap<String, Bitmap> cache = new HashMap();
    /**
     * Paths in load order, oldest first; trimCache depends on this order.
     */
    public ArrayList<String> keys = null;
    public int placeholderId;
    public Bitmap placeholder;
    public int recycleSize;
    public int trimSize;
    public float padding;
    public TaskQueue queue;
    public Context context;

    public class CacheWorker extends Thread {
        public CacheWorker() {
        }

        @Override
        public void run() {
            try {
                do {
                    // wait releases the stack monitor until notified; the size is checked again
                    // afterwards before popping.
                    synchronized (ThumbnailCache.this.queue.stack) {
                        if (ThumbnailCache.this.queue.stack.size() == 0) {
                            ThumbnailCache.this.queue.stack.wait();
                        }
                    }

                    CacheTask task;
                    if (ThumbnailCache.this.queue.stack.size() != 0) {
                        synchronized (ThumbnailCache.this.queue.stack) {
                            task = ThumbnailCache.this.queue.stack.pop();
                        }

                        // The whole cache is recycled and cleared only when recycleSize exceeds
                        // 100; separately, the map is trimmed once it holds more than trimSize
                        // bitmaps.
                        if (ThumbnailCache.this.recycleSize > 100) {
                            ThumbnailCache.this.recycleAll();
                        }

                        if (ThumbnailCache.this.cache.size() > ThumbnailCache.this.trimSize) {
                            ThumbnailCache.trimCache(ThumbnailCache.this);
                        }

                        Objects.requireNonNull(task);
                        // Decoding happens outside both locks, so readers of the cache are not
                        // blocked while a file is read.
                        Bitmap bitmap = loadBitmap(ThumbnailCache.this, task.id);
                        synchronized (ThumbnailCache.this.cache) {
                            ThumbnailCache.this.cache.put(task.id, bitmap);
                            ThumbnailCache.this.keys.add(task.id);
                        }
                    }
                } while (!Thread.interrupted());
            } catch (InterruptedException e) {
                // An interrupt during wait, or one seen by Thread.interrupted at the loop end,
                // ends the worker for good.
                Log.e("f1", "InterruptedException: " + e);
            }

        }
    }

    /** Decodes the image file at id (its path); a copy of the placeholder stands in for one that can't be read. */
    public static Bitmap loadBitmap(ThumbnailCache thumbnailCache, String id) {
        Objects.requireNonNull(thumbnailCache);
        Bitmap bitmap = BitmapFactory.decodeFile(id);
        // A copy is returned instead of the placeholder itself, since cached bitmaps get recycled
        // and recycling the shared placeholder would break later fallbacks.
        return bitmap != null ? bitmap : thumbnailCache.placeholder.copy(thumbnailCache.placeholder.getConfig(), false);
    }

    public ThumbnailCache(Context c, int placeHolderImage) {
        this.recycleSize = 70;
        this.trimSize = 20;
        this.keys = new ArrayList();
        this.queue = new TaskQueue();
        this.context = c;
        // As a daemon the worker does not keep the process alive; priority 4 is one below Java's
        // normal thread priority.
        CacheWorker worker = new ThumbnailCache.CacheWorker();
        worker.setPriority(4);
        worker.setDaemon(true);
        worker.start();
        // The placeholder bitmap always comes from the built-in thumbnail_placeholder drawable;
        // placeholderId ends holding the caller's placeHolderImage.
        this.placeholderId = R.drawable.thumbnail_placeholder;
        this.placeholder = BitmapFactory.decodeResource(c.getResources(), this.placeholderId);
        this.computePadding();
        this.placeholderId = placeHolderImage;
        this.computePadding();
    }

    /**
     * Padding is 5 dp at 120, 160 and 240 dpi, 2 dp at 320 and 480 dpi and 0 at any other density.
     * It is converted by dipToPixel and then multiplied by the display density, so repeat calls
     * give the same value.
     */
    public final void computePadding() {
        float padding = 0.0F;
        int densityDpi = this.context.getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            default:
                break;
            case 120:
                padding = (float) ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            case 160:
                padding = (float) ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            case 240:
                padding = (float) ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            case 320:
                padding = (float) ViewUtils.dipToPixel(this.context, 2.0F);
                break;
            case 480:
                padding = (float) ViewUtils.dipToPixel(this.context, 2.0F);
        }

        this.padding = padding * this.context.getResources().getDisplayMetrics().density;
    }

    public void recycleAll() {
        for (Map.Entry<String, Bitmap> pairs : this.cache.entrySet()) {
            pairs.getValue().recycle();
        }

        this.cache.clear();
    }

    public static void trimCache(ThumbnailCache thumbs) {
        if (thumbs.cache != null) {
            synchronized (thumbs.cache) {
                if (thumbs.keys != null && thumbs.keys.size() > thumbs.trimSize) {
                    ArrayList<String> scrap = new ArrayList();

                    // Example: with trimSize 20 and 21 keys, the first ten paths are recycled and
                    // removed, leaving 11. Keys are removed only after the loop so indices stay
                    // fixed, and a key whose bitmap is gone is still dropped.
                    for (int i = 0; i < 10; ++i) {
                        String key = (String) thumbs.keys.get(i);
                        scrap.add(key);
                        if (thumbs.cache.get(key) != null) {
                            ((Bitmap) thumbs.cache.get(key)).recycle();
                            thumbs.cache.remove(key);
                        }
                    }

                    for (String key : scrap) {
                        thumbs.keys.remove(key);
                    }
                }
            }
        }

    }

    public class TaskQueue {
        public Stack<CacheTask> stack;

        public TaskQueue() {
            this.stack = new Stack();
        }
    }

    public class CacheTask {
        public String id;

        public CacheTask() {
        }
    }
}
