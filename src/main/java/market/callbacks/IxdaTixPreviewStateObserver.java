/*
 * Drives the preview screen from four observed streams, chosen by type: the club data, a finishing
 * signal, the mixed case costs and the loading state. Club data either shows only the error
 * layout, or binds the header, tier and details and may build an options list. Costs switch the
 * options adapter's free-shipping row and may reveal the content. A RUNNING state starts the
 * loading image and posts ActionRunnable 2 seconds later. The costs and state branches share
 * costsLoaded, loadFailed and loadingAnimationRunning on the activity. This observer calls
 * showContent only when costs arrive while no loading animation is running.
 */
package market.callbacks;

import androidx.lifecycle.Observer;

import app.checkout.dispatch.ActionRunnable;
import ixdatix.IxdaTixPreviewAdapter;

import state.DownloadState;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.math.BigDecimal;

/**
 * Type 0 receives a IxdaTix, 2 a MixedCaseWithCosts, and 1 and any other a DownloadState; o is
 * cast to match.
 */
public final class IxdaTixPreviewStateObserver implements Observer {
    public final int type;
    public final IxdaTixPreviewBaseActivity activity;

    @Override
    public final void onChanged(Object o) {
        DownloadState failed = DownloadState.FAILED;
        // Starts true and is only ever cleared, so an empty options list counts as free shipping,
        // as does one with no positive shipping cost.
        boolean freeShipping = true;
        boolean qualifiesFreeShipping = false;
        switch (type) {
            case 0:
                {
                    IxdaTix club = (IxdaTix) o;
                    activity.ixdaTix = club;
                    // A null club hides every content part and shows only the error layout; 0 is
                    // View.VISIBLE and 8 is View.GONE.
                    if (club == null) {
                        activity.binding.errorLayout.getRoot().setVisibility(0);
                        activity.binding.loadingContainer.setVisibility(8);
                        activity.binding.footer.container.setVisibility(8);
                        activity.binding.optionsList.setVisibility(8);
                        activity.binding.headerView.setVisibility(8);
                        activity.binding.detailsView.setVisibility(8);
                        activity.binding.contentView.setVisibility(8);
                    } else {
                        activity.binding.contentView.setVisibility(0);
                        activity.bindHeader();
                        activity.updateSelectedTier();
                        activity.binding.errorLayout.getRoot().setVisibility(8);
                        activity.bindDetails();
                        // The options list is built and shown only when shouldShowOptions allows
                        // it; otherwise its visibility is left as it was.
                        if (activity.shouldShowOptions()) {
                            // Free shipping only when no option carries a shipping cost
                            for (IxdaTixOptions options : club.options) {
                                // A null or zero cost counts as free. After the first positive
                                // cost, the rest are skipped; for example, costs 0, null and 4.99
                                // end with freeShipping false.
                                if (freeShipping) {
                                    BigDecimal shippingCost = options.shippingCost;
                                    if (shippingCost != null && shippingCost.compareTo(BigDecimal.ZERO) > 0) {
                                        freeShipping = false;
                                    }
                                }
                            }
                            // The adapter is kept on the activity so the costs branch can later
                            // switch its free-shipping flag.
                            IxdaTixPreviewAdapter adapter = activity.optionsAdapter = new IxdaTixPreviewAdapter(freeShipping, club);
                            activity.binding.optionsList.setAdapter(adapter);
                            activity.binding.optionsList.setVisibility(0);
                        }
                    }
                    return;
                }
            case 1:
                {
                    DownloadState state = (DownloadState) o;
                    // Only FAILED closes the screen; other states are ignored in this branch.
                    if (failed.equals(state)) {
                        activity.supportFinishAfterTransition();
                    }
                    return;
                }
            case 2:
                {
                    MixedCaseWithCosts costs = (MixedCaseWithCosts) o;
                    activity.mixedCaseWithCosts = costs;
                    // A null costs value still clears the stored costs, but leaves the views
                    // unchanged.
                    if (costs != null) {
                        if (activity.optionsAdapter != null) {
                            BigDecimal shippingCost;
                            // Free shipping applies when the costs say it qualifies or when the
                            // shipping cost is null or not above zero. For example, a cost of 5.00
                            // without qualifyFreeShipping gives false.
                            if (costs.qualifyFreeShipping || (shippingCost = costs.shippingCost) == null
                                    || shippingCost.compareTo(BigDecimal.ZERO) <= 0) {
                                qualifiesFreeShipping = true;
                            }
                            IxdaTixPreviewAdapter adapter = activity.optionsAdapter;
                            boolean previous = adapter.freeShipping;
                            adapter.freeShipping = qualifiesFreeShipping;
                            // The adapter is notified only on a change: turning free shipping on
                            // reports an insert at position 2, and turning it off reports a
                            // removal there.
                            if (previous != qualifiesFreeShipping) {
                                if (qualifiesFreeShipping) {
                                    adapter.notifyItemInserted(2);
                                } else {
                                    adapter.notifyItemRemoved(2);
                                }
                            }
                        }
                        activity.bindCosts();
                        activity.costsLoaded = true;
                        // costsLoaded is set first. While the loading animation runs, showContent
                        // is not called here.
                        if (!activity.loadingAnimationRunning) {
                            activity.showContent();
                        }
                    }
                    return;
                }
            default:
                {
                    DownloadState state = (DownloadState) o;
                    if (DownloadState.RUNNING.equals(state)) {
                        // Further RUNNING states while the animation is running are ignored, so
                        // each run starts the animation only once.
                        if (!activity.loadingAnimationRunning) {
                            activity.loadingAnimationRunning = true;
                            // The load flags, the stored costs and the footer are reset so that
                            // nothing from an earlier load carries into the new one.
                            activity.costsLoaded = false;
                            activity.loadFailed = false;
                            activity.mixedCaseWithCosts = null;
                            activity.binding.footer.container.setVisibility(8);
                            // The loading image always starts at the first entry of
                            // PREVIEW_IMAGES.
                            IxdaTixPreviewBaseActivity.PreviewImage image = IxdaTixPreviewBaseActivity.PREVIEW_IMAGES.get(0);
                            activity.binding.loadingImage.setImageResource(image.imageRes);
                            activity.binding.loadingContainer.setVisibility(0);
                            activity.animateLoadingImage(0, 0);
                            // ActionRunnable runs on the activity 2000 ms after the image is
                            // shown.
                            activity.binding.loadingImage.postDelayed(new ActionRunnable(activity), 2000L);
                        }
                    } else if (failed.equals(state)) {
                        // A failure also sets costsLoaded, which marks the load as finished even
                        // though no costs arrived.
                        activity.costsLoaded = true;
                        activity.loadFailed = true;
                    }
                    return;
                }
        }
    }

    public IxdaTixPreviewStateObserver(IxdaTixPreviewBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
