package events;

import java.io.File;

/**
 * Posted when a wine list photo was saved and its scan was queued.
 */
public class WineListScannedEvent {
    public final File file;
    public final boolean saved;

    public WineListScannedEvent(File file, boolean saved) {
        this.file = file;
        this.saved = saved;
    }
}
