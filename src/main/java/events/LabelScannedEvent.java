package events;

import java.io.File;

/**
 * Posted when a label photo was saved and its scan was queued.
 */
public class LabelScannedEvent {
    public final File file;
    public final boolean saved;

    public LabelScannedEvent(File file, boolean saved) {
        this.file = file;
        this.saved = saved;
    }
}
