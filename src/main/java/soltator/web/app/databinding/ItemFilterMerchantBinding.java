/*
 * Holds the views of one merchant row in the filter list: logo, name, location with facet count,
 * wines-in-cart text, a shimmer placeholder and a progress bar. Unlike the other bindings, it has
 * no inflate or bind method, so whoever inflates the row must find each view and pass it in.
 */
package soltator.web.app.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.views.ShimmerView;

/** The views of item_filter_merchant. */
public final class ItemFilterMerchantBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Barrier merchantImageEndBarrier;
    public final TextView merchantLocationWithFacetCount;
    public final RoundedImageView merchantLogo;
    public final TextView merchantName;
    public final ShimmerView merchantShimmer;
    public final ProgressBar progressBar;
    public final TextView winesInCart;

    /**
     * Views are taken as given; each argument is stored unchecked, in this order, so a null or
     * swapped argument shows up only when the field is used.
     */
    public ItemFilterMerchantBinding(ConstraintLayout rootView, Barrier merchantImageEndBarrier, TextView merchantLocationWithFacetCount,
                                     RoundedImageView merchantLogo, TextView merchantName, ShimmerView merchantShimmer,
                                     ProgressBar progressBar, TextView winesInCart) {
        this.rootView = rootView;
        this.merchantImageEndBarrier = merchantImageEndBarrier;
        this.merchantLocationWithFacetCount = merchantLocationWithFacetCount;
        this.merchantLogo = merchantLogo;
        this.merchantName = merchantName;
        this.merchantShimmer = merchantShimmer;
        this.progressBar = progressBar;
        this.winesInCart = winesInCart;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
