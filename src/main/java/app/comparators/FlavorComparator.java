package app.comparators;

import app.support.MentionHelper;

import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.Comparator;

/**
 * COMPARATOR puts the flavours most mentioned in reviews first (by the sum of their keywords'
 * counts). MENTION_ORDER puts longer mention names first, so that replacing "@Ann" never touches
 * "@Anna".
 */
public final class FlavorComparator {
    public static final Comparator<Flavor> COMPARATOR = new Comparator<Flavor>() {
        @Override
        public int compare(Flavor first, Flavor second) {
            return Integer.compare(mentions(second), mentions(first));
        }
    };

    public static final Comparator<MentionHelper.Mention> MENTION_ORDER = new Comparator<MentionHelper.Mention>() {
        @Override
        public int compare(MentionHelper.Mention first, MentionHelper.Mention second) {
            return Integer.compare(second.text.length(), first.text.length());
        }
    };

    private FlavorComparator() {
    }

    public static int mentions(Flavor flavor) {
        int count = 0;
        if (flavor.primary_keywords != null) {
            for (FlavorKeyword keyword : flavor.primary_keywords) {
                count += keyword.count;
            }
        }
        return count;
    }
}
