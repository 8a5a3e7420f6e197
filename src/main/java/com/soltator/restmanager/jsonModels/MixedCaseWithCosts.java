/*
 * A mixed case that also carries its currency and shipping cost, and can tell whether another such
 * case holds the same contents.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class MixedCaseWithCosts extends MixedCase implements Serializable {
    public Currency currencyCode;
    public BigDecimal shippingCost;

    /** Whether the other case holds the same vintages in the same quantities, in the same order. */
    public boolean sameContents(MixedCaseWithCosts other) {
        // Neither contents list may be null; lists of different lengths mean different contents
        // straight away.
        if (contents.size() != other.contents.size()) {
            return false;
        }
        for (int i = 0; i < contents.size(); i++) {
            MixedContent mine = contents.get(i);
            MixedContent theirs = other.contents.get(i);
            // Compares position by position: quantities must match, and both vintages must be
            // present with equal ids. A missing item or vintage on either side counts as a
            // difference, so two cases both lacking a vintage at the same place are still unequal.
            // Order matters, so [A×2, B×1] and [B×1, A×2] differ.
            if (mine.quantity != theirs.quantity || mine.item == null || theirs.item == null || mine.item.vintage == null || theirs.item.vintage == null
                    || !mine.item.vintage.getId().equals(theirs.item.vintage.getId())) {
                return false;
            }
        }
        return true;
    }
}
