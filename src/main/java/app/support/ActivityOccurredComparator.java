/*
 * Orders ActivityItems by occurred_at, newest first; both items need a non-null occurred_at or
 * compareTo throws a NullPointerException.
 */
package app.support;

import com.soltator.jsonModels.ActivityItem;

import java.util.Comparator;
import java.util.Date;

public class ActivityOccurredComparator implements Comparator {
    @Override
    public int compare(final Object o, final Object t1) {
        final Date occurredA = ((ActivityItem) o).occurred_at;
        final Date occurredB = ((ActivityItem) t1).occurred_at;
        // Newest first.
        return occurredB.compareTo(occurredA);
    }
}
