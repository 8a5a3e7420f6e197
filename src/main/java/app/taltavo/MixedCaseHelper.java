/*
 * Small static helpers for mixed cases: one takes the first case of a response and saves its
 * vintages locally, and another syncs a cart footer's selected flag with whether the footer has a
 * selection.
 */
package app.taltavo;

import app.cart.CartFooterSection;
import app.support.VintageUtils;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Iterator;

public class MixedCaseHelper {
    public boolean mixedCasesEnabled;

    public MixedCaseHelper() {
    }

    /**
     * Returns null when the wrapper or its case list is null or empty; only the returned first
     * case has its vintages saved.
     */
    public static MixedCase getFirstCase(MixedCases mixedCases) {
        MixedCase mixedCase = null;
        if(mixedCases != null && mixedCases.cases != null && !mixedCases.cases.isEmpty()) {
            mixedCase = mixedCases.cases.get(0);
            preloadVintages(mixedCase);
        }

        return mixedCase;
    }

    public static void preloadVintages(MixedCase mixedCase) {
        if (mixedCase != null && mixedCase.contents != null) {
            Iterator<MixedContent> iterator = mixedCase.contents.iterator();

            while(iterator.hasNext()) {
                MixedContent content = iterator.next();
                // Each content's vintage is saved before display, with false passed as the second
                // flag.
                VintageUtils.saveVintage(content.item.vintage, false);
            }
        }

    }

    public static void refreshSelection(CartBackend cartBackend, CartFooterSection footerSection) {
        if (footerSection != null && cartBackend != null && footerSection.selectionEnabled) {
            // selected simply mirrors hasSelection, and the adapter is told to redraw so that the
            // footer reflects the change.
            if (footerSection.hasSelection) {
                footerSection.selected = true;
            } else {
                footerSection.selected = false;
            }

            footerSection.adapter.notifyDataSetChanged();
        }
    }
}
