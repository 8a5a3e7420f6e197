package events;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

/**
 * Posted when the quick compare of a failed label scan is tried again.
 */
public class QuickCompareRetryEvent {
    public final QuickCompare quickCompare;

    public QuickCompareRetryEvent(QuickCompare quickCompare) {
        this.quickCompare = quickCompare;
    }
}
