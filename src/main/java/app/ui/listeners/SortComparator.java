/*
 * Provides two shared comparators that sort in descending order. BY_COUNT orders
 * FlavorKeywordAndGroup items by keyword count, highest first. BY_LAST_INTERACTED orders
 * WineBandInteraction items by lastInteracted, latest first. The kind field picks the branch, and
 * both operands are cast to the type that branch expects.
 */
package app.ui.listeners;

import app.market.MerchandizingStore;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_COUNT = new SortComparator(0);
    public static final SortComparator BY_LAST_INTERACTED = new SortComparator(1);
    public final int kind;

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                FlavorKeywordAndGroup flavorKeywordAndGroup = (FlavorKeywordAndGroup) obj;
                // The arguments are swapped to give descending order: counts 3 and 7 compare as 7
                // against 3, giving 1, so the 7 item sorts first.
                return Integer.compare(((FlavorKeywordAndGroup) obj2).flavorKeyword.count, flavorKeywordAndGroup.flavorKeyword.count);
            default:
                WineBandInteraction wineBandInteraction = (WineBandInteraction) obj;
                WineBandInteraction wineBandInteraction2 = (WineBandInteraction) obj2;
                int i = MerchandizingStore.defaultIndex;
                // The same swap on compareTo puts the most recently interacted item first.
                return wineBandInteraction2.getLastInteracted().compareTo(wineBandInteraction.getLastInteracted());
        }
    }

    public SortComparator(int i) {
        this.kind = i;
    }
}
