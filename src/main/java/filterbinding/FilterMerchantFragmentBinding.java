/*
 * Holds the views of the merchant filter screen, handed over together: a loading bar, an
 * empty-state text and the merchant list. All of them sit inside the root frame that getRoot
 * returns.
 */
package filterbinding;

import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.WrapContentFrameLayout;

/** The views of filter_merchant_fragment. */
public final class FilterMerchantFragmentBinding implements ViewBinding {
    public final WrapContentFrameLayout rootView;
    public final ContentLoadingProgressBar loading;
    public final TextView noMerchants;
    public final RecyclerView recyclerView;

    public FilterMerchantFragmentBinding(WrapContentFrameLayout rootView, ContentLoadingProgressBar loading, TextView noMerchants,
                                         RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loading = loading;
        this.noMerchants = noMerchants;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the root as WrapContentFrameLayout rather than plain View; an override may narrow
     * the return type this way.
     */
    @Override
    public WrapContentFrameLayout getRoot() {
        return rootView;
    }
}
