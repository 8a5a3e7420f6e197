package tasks;

import com.soltator.CoreApplication;

import java.io.File;

/**
 * Start-up housekeeping off the main thread: removes the temporary files that earlier runs left in
 * the cache.
 */
public enum BackgroundTask implements Runnable {
    INSTANCE;

    @Override
    public void run() {
        File[] files = new File(CoreApplication.instance.getCacheDir(), "tmp").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
