/*
 * Sorts flavour keywords by descending mention count.
 */
package app.keywords;

import com.soltator.jsonModels.FlavorKeyword;

import java.util.Comparator;

/** Puts the keywords most mentioned in reviews first. */
public final class KeywordComparator {
    public static final Comparator<FlavorKeyword> COMPARATOR = new Comparator<FlavorKeyword>() {
        @Override
        public int compare(FlavorKeyword first, FlavorKeyword second) {
            // The arguments are swapped to get descending order: counts 3 and 7 put 7 first. Equal
            // counts return 0, so their order is left to the sort.
            return Integer.compare(second.count, first.count);
        }
    };

    private KeywordComparator() {
    }
}
