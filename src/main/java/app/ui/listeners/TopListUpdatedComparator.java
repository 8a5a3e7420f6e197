/*
 * Orders TopList items by update time, using the date given at construction for any list without
 * one. The TopListsLoadTask argument is not kept.
 */
package app.ui.listeners;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;
import java.util.Date;

public class TopListUpdatedComparator implements Comparator {
    public final Date fallbackDate;

    public TopListUpdatedComparator(TopListsLoadTask topListsLoadTask, Date date) {
        this.fallbackDate = date;
    }

    // Newest update first; lists without a date use the fallback date
    @Override
    public int compare(Object o1, Object o2) {
        TopList topList = (TopList) o1;
        TopList topList2 = (TopList) o2;
        Date date = topList.getUpdated_at() != null ? topList.getUpdated_at() : this.fallbackDate;
        // The operands are swapped: o2's date is compared with o1's. When o1 is older, the result
        // is positive and o2 sorts first.
        return (topList2.getUpdated_at() != null ? topList2.getUpdated_at() : this.fallbackDate).compareTo(date);
    }
}
