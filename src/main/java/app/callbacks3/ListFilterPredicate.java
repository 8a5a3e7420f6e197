/*
 * Predicate whose type code picks a membership test against the held list. Code 0 checks whether a
 * HashMap's first key is in the list. Code 1 checks whether any list element passes a
 * FilterPredicate built for the Merchant. Every other code checks whether a String is in the list.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import app.ui.listeners.FilterPredicate;

public final class ListFilterPredicate implements Predicate {
    public final int type;
    public final List items;

    public ListFilterPredicate(List items, int type) {
        this.type = type;
        this.items = items;
    }

    private boolean containsFirstKey(Object object) {
        // The first key follows HashMap iteration order, not insertion order, and an empty map
        // makes next() throw NoSuchElementException.
        return this.items.contains(((HashMap)object).keySet().iterator().next());
    }

    private boolean matchesMerchant(Merchant merchant) {
        return this.items.stream().anyMatch(new FilterPredicate(merchant));
    }

    private boolean containsValue(String value) {
        return this.items.contains(value);
    }

    @Override
    public final boolean test(Object object) {
        // Codes other than 0 and 1 cast the argument to String.
        switch (this.type) {
            case 0: {
                return this.containsFirstKey(object);
            }
            case 1: {
                return this.matchesMerchant((Merchant)object);
            }
            default:
        }
        return this.containsValue((String)object);
    }
}
