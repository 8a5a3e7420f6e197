/*
 * Turns a click into one of thirty fixed screen actions, each tied to the type of object the
 * listener was built with. Every constructor stores a distinct action code from 0 to 29 together
 * with its target, and onClick switches on that code, casts the target back to that constructor's
 * type and works on the object's public fields and methods. Both fields are final and always set
 * as a pair, so each cast matches the object that was given. Most actions start an activity,
 * finish a screen, toggle a view or forward the click to a callback, and some also log analytics
 * events.
 */
package app.wine.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.support.AddressResultHolder;
import app.support.CensusSurveyManager;
import app.support.PromoHolder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.activities.EditorNoteActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.ContinueAccountBaseSlide;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.VintageBaseFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.marketsection.activities.BaseMixedCaseActivity;
import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.DecimalRatingView;

import app.account.AccountActivityHolder;
import analytics.Analytics;
import app.callbacks.CallbackDispatcher;
import app.checkout.ShippingCartHolder;
import androidx.core.app.ActivityCompat;
import navigation.AccountNavigator;
import app.checkout.CartPresenter;
import app.ui.listeners.ProfileOnboardingRunnable;

import ui.ExternalShopBannerHolder;

import java.io.Serializable;

import soltator.web.app.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The value is fixed by whichever constructor ran, and code 29
     * is reached through the default branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on. It is stored as Object and cast back in onClick to the
     * type its constructor accepted.
     */
    public final Object target;

    public ActionClickListener(ShippingCartHolder target) {
        this.action = 7;
        this.target = target;
    }

    public ActionClickListener(ExternalShopBannerHolder target) {
        this.action = 5;
        this.target = target;
    }

    public ActionClickListener(ContinueAccountBaseSlide target) {
        this.action = 11;
        this.target = target;
    }

    /**
     * Java picks the most specific constructor overload at compile time, so a target whose static
     * type is a ViewHolder subclass with its own constructor here gets that constructor's code
     * rather than 1.
     */
    public ActionClickListener(androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
        this.action = 1;
        this.target = target;
    }

    public ActionClickListener(AccountActivityHolder target) {
        this.action = 25;
        this.target = target;
    }

    public ActionClickListener(DecimalReviewFragment target) {
        this.action = 13;
        this.target = target;
    }

    public ActionClickListener(FilterTypeFragment.FilterTypeHolder.FilterTypeChipHolder target) {
        this.action = 15;
        this.target = target;
    }

    public ActionClickListener(androidx.appcompat.widget.PopupMenu target) {
        this.action = 26;
        this.target = target;
    }

    public ActionClickListener(FilterTypeFragment.FilterTypeHolder target) {
        this.action = 14;
        this.target = target;
    }

    public ActionClickListener(app.support.PromoHolder target) {
        this.action = 24;
        this.target = target;
    }

    public ActionClickListener(VintagePresenter target) {
        this.action = 2;
        this.target = target;
    }

    public ActionClickListener(CartPresenter target) {
        this.action = 9;
        this.target = target;
    }

    public ActionClickListener(ProfileFragment target) {
        this.action = 18;
        this.target = target;
    }

    public ActionClickListener(WinePromoFragment target) {
        this.action = 22;
        this.target = target;
    }

    public ActionClickListener(CensusDialogFragment target) {
        this.action = 10;
        this.target = target;
    }

    public ActionClickListener(DealSubscribeFragment target) {
        this.action = 20;
        this.target = target;
    }

    /**
     * Code 0 is registered by ExpandTextLayoutListener once its text runs past five lines, so this
     * click opens the full editor's note.
     */
    public ActionClickListener(ExpandTextLayoutListener target) {
        this.action = 0;
        this.target = target;
    }

    public ActionClickListener(IcePackInfoActivity target) {
        this.action = 6;
        this.target = target;
    }

    public ActionClickListener(ShoppingCartsOverviewFragment target) {
        this.action = 27;
        this.target = target;
    }

    public ActionClickListener(VintageBaseFragment target) {
        this.action = 19;
        this.target = target;
    }

    public ActionClickListener(ReviewSection.ReviewHolder target) {
        this.action = 23;
        this.target = target;
    }

    public ActionClickListener(EditYourSelectionActivity target) {
        this.action = 29;
        this.target = target;
    }

    public ActionClickListener(MediaStoreFragment target) {
        this.action = 17;
        this.target = target;
    }

    public ActionClickListener(WineDetailPresenter target) {
        this.action = 3;
        this.target = target;
    }

    public ActionClickListener(SurveyFragment target) {
        this.action = 21;
        this.target = target;
    }

    public ActionClickListener(LocationPickerFragment target) {
        this.action = 8;
        this.target = target;
    }

    public ActionClickListener(WineDetailPresenter.WineryLinkPresenter target) {
        this.action = 4;
        this.target = target;
    }

    public ActionClickListener(DecimalRatingFragment target) {
        this.action = 12;
        this.target = target;
    }

    public ActionClickListener(HomeFeedFragment target) {
        this.action = 16;
        this.target = target;
    }

    public ActionClickListener(BaseMixedCaseActivity target) {
        this.action = 28;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case casts target to its constructor's type. A new constructor needs an unused code
        // and a matching case; without the case, the click falls to the default branch and its
        // cast to EditYourSelectionActivity fails.
        switch (action) {
            case 0:
                ExpandTextLayoutListener layoutListener = (ExpandTextLayoutListener) this.target;
                {
                    // The editor note screen receives the deal's offer title and editor's note as
                    // extras, so owner.data, its deal and promo_page_information must all be
                    // non-null here.
                    Intent intent = new Intent(layoutListener.owner.activity, EditorNoteActivity.class);
                    intent.putExtra("arg_offer_title", layoutListener.owner.data.deal.promo_page_information.offer_title);
                    intent.putExtra("arg_note", layoutListener.owner.data.deal.promo_page_information.editors_note);
                    layoutListener.owner.activity.startActivity(intent);
                    // Called right after startActivity so the platform applies this slide-up pair
                    // to the launch instead of the default transition.
                    layoutListener.owner.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                break;
            case 1:
                // The item view's context is cast to FragmentActivity, so the holder must be shown
                // inside one. The profile opened is always the signed-in user's, whichever row was
                // tapped.
                AccountNavigator.openProfile((FragmentActivity) ((androidx.recyclerview.widget.RecyclerView.ViewHolder) this.target).itemView.getContext(),
                        CoreApplication.getCurrentUserId());
                break;
            case 2:
                ((VintageDetailsActivity) ((VintagePresenter) this.target).activity).updateHeader(false);
                break;
            case 3:
                {
                    WineDetailPresenter presenter = (WineDetailPresenter) this.target;
                    Intent intent = new Intent(presenter.context, AllWineryReviewActivity.class);
                    // The user vintage id and label id are extras added only when present. The
                    // vintage id is always sent, so presenter.vintage must be non-null.
                    if (presenter.userVintage != null) {
                        intent.putExtra("USER_VINTAGE_ID", presenter.userVintage.getId());
                    }
                    intent.putExtra("VINTAGE_ID", presenter.vintage.getId());
                    if (presenter.labelId != null) {
                        intent.putExtra("LABEL_ID", presenter.labelId);
                    }
                    // Started for a result, so the reply with request code 20011 returns to
                    // presenter.context's onActivityResult.
                    presenter.context.startActivityForResult(intent, 20011);
                }
                break;
            case 4:
                {
                    WineDetailPresenter.WineryLinkPresenter wineryLink = (WineDetailPresenter.WineryLinkPresenter) this.target;
                    Serializable[] serializables = {"Button", "More about this winery"};
                    // The event is logged before navigation, with a Button property naming the
                    // tapped control.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_WINERY, serializables);
                    Intent intent = new Intent(wineryLink.parent.context, WineryDetailsActivity.class);
                    // The winery id comes from the vintage's local wine, so both the vintage and
                    // getLocal_wine() must be non-null.
                    intent.putExtra("winery_id", wineryLink.parent.vintage.getLocal_wine().getWinery_id());
                    wineryLink.parent.context.startActivity(intent);
                }
                break;
            case 5:
                {
                    ExternalShopBannerHolder bannerHolder = (ExternalShopBannerHolder) this.target;
                    // The hide flag is persisted with apply(), which writes in the background. The
                    // banner is hidden directly because storing the flag does not change the view
                    // already on screen.
                    CoreApplication.instance.getPreferences().edit().putBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", true).apply();
                    bannerHolder.banner.setVisibility(View.GONE);
                }
                break;
            case 6:
                ((IcePackInfoActivity) this.target).supportFinishAfterTransition();
                break;
            case 7:
                {
                    ShippingCartHolder cartHolder = (ShippingCartHolder) this.target;
                    Intent intent = new Intent(cartHolder.activity, ShippingOptionsActivity.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", cartHolder.cartId);
                    // The cart id travels as an extra, and the result returns with request code
                    // 564 to the holder's activity.
                    cartHolder.activity.startActivityForResult(intent, 564);
                }
                break;
            case 8:
                LocationPickerFragment locationPickerFragment = (LocationPickerFragment) this.target;
                ((Chip) locationPickerFragment.binding.secondView).setVisibility(View.GONE);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_ACTION, "Type", "Search this area");
                locationPickerFragment.searchThisArea();
                break;
            case 9:
                ((CartPresenter) this.target).view.refresh();
                break;
            case 10:
                CensusDialogFragment censusFragment = (CensusDialogFragment) this.target;
                {
                    // The flag is cleared on the shared CensusSurveyManager instance before the
                    // dialog closes. The dialog closes through dismissWith with "later", followed
                    // by dismiss.
                    CensusSurveyManager.getInstance().enabled = false;
                    censusFragment.dismissWith("later");
                    censusFragment.dismiss();
                }
                break;
            case 11:
                ContinueAccountBaseSlide continueSlide = (ContinueAccountBaseSlide) this.target;
                continueSlide.host.continueOnboarding();
                break;
            case 12:
                DecimalRatingFragment ratingFragment = (DecimalRatingFragment) this.target;
                // A rating of exactly 0.0f counts as no rating, so the click does nothing and logs
                // nothing until the user has picked a value.
                if (((DecimalRatingView) ratingFragment.binding.decimalRating).getRating() != 0.0f) {
                    ratingFragment.callback.onAddReview();
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Add a review");
                }
                break;
            case 13:
                ((DecimalReviewFragment) this.target).reviewCallback.onReviewSubmitted();
                break;
            case 14:
                {
                    FilterTypeFragment.FilterTypeHolder filterTypeHolder = (FilterTypeFragment.FilterTypeHolder) this.target;
                    FilterTypeFragment fragment = filterTypeHolder.fragment;
                    // Reloads the holder's items from the fragment's filter source for the
                    // fragment's current tab item, replacing what the holder showed.
                    filterTypeHolder.setItems(fragment.filterSource.itemsFor(fragment.tabItem));
                }
                break;
            case 15:
                ((FilterTypeFragment.FilterTypeHolder.FilterTypeChipHolder) this.target).input.setText("");
                break;
            case 16:
                HomeFeedFragment homeFeedFragment = (HomeFeedFragment) this.target;
                // The progress view is hidden and the feed scrolls back to its first item with
                // animation.
                homeFeedFragment.progressView.setVisibility(View.GONE);
                homeFeedFragment.recyclerView.smoothScrollToPosition(0);
                break;
            case 17:
                {
                    MediaStoreFragment mediaStoreFragment = (MediaStoreFragment) this.target;
                    // Works only while the fragment is attached to an activity; otherwise the
                    // click is ignored.
                    if (mediaStoreFragment.getActivity() != null) {
                        // When the platform still offers a rationale, the read storage permission
                        // is requested again with request code 1. That request goes through
                        // ActivityCompat on the activity, so the activity's permission callback
                        // receives the result.
                        if (mediaStoreFragment.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                            ActivityCompat.requestPermissions(mediaStoreFragment.getActivity(),
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                        } else {
                            // Permission can no longer be requested in-app, so open the app settings instead
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The package: URI points the settings screen at this app's own
                            // details page.
                            intent.setData(Uri.parse("package:" + mediaStoreFragment.getActivity().getPackageName()));
                            mediaStoreFragment.startActivity(intent);
                        }
                    }
                }
                break;
            case 18:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                BottomSheetBehavior<View> bottomSheetBehavior = profileFragment.bottomSheet;
                // Nothing happens while the fragment has no bottom sheet behavior.
                if (bottomSheetBehavior != null) {
                    int state = bottomSheetBehavior.getState();
                    // Only state values 3 and 4 do work. 3 shows the onboarding sheet and 4
                    // collapses it; each then starts a new thread running
                    // ProfileOnboardingRunnable with that same value. Any other state is ignored.
                    if (3 == state) {
                        profileFragment.showOnboardingSheet();
                        new Thread(new ProfileOnboardingRunnable(profileFragment, 3)).start();
                    } else if (4 == state) {
                        profileFragment.collapseOnboarding(false);
                        new Thread(new ProfileOnboardingRunnable(profileFragment, 4)).start();
                    }
                }
                break;
            case 19:
                {
                    VintageBaseFragment vintageFragment = (VintageBaseFragment) this.target;
                    ShowImageActivity.ShowImageArgs purchaseInfo = vintageFragment.model;
                    PriceAvailabilityBackend priceAvailability = purchaseInfo.priceAvailability;
                    PriceAvailabilityBackend.MyVintage vintage;
                    long vintageId;
                    // The first id prefers the price availability's vintage and falls back to the
                    // model's id. Example: with priceAvailability.vintage.id 42 and model
                    // vintageId 7, the picker gets 42 and 7; without price availability or its
                    // vintage, it gets 7 and 7.
                    if (priceAvailability != null && (vintage = priceAvailability.vintage) != null) {
                        vintageId = vintage.id;
                    } else {
                        vintageId = purchaseInfo.vintageId;
                    }
                    ShowImageActivity.ShowImageArgs currentInfo = vintageFragment.model;
                    CheckoutPriceBackend checkoutPrice = currentInfo.checkoutPrice;
                    // The model's own vintage id is always passed as the second id, whichever
                    // source supplied the first.
                    long fallbackVintageId = currentInfo.vintageId;
                    ShowImageActivity.ShowImageArgs pickerInfo = vintageFragment.model;
                    QuantityPickerBottomSheetDialogFragment quantityPicker = QuantityPickerBottomSheetDialogFragment.newInstanceWithSource(
                            checkoutPrice, vintageId, fallbackVintageId, pickerInfo.merchantId, pickerInfo.source, null);
                    // The listener is set before show so quantities chosen in the picker reach the
                    // model's quantity listener.
                    quantityPicker.listener = vintageFragment.model.quantityListener;
                    // Shown through the child fragment manager, which ties the picker to this
                    // fragment's lifecycle.
                    quantityPicker.show(vintageFragment.getChildFragmentManager(), quantityPicker.getTag());
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_BUY);
                }
                break;
            // Cases 20 and 21 finish the fragment's host activity with its return transition.
            // getActivity() must be non-null, so the fragment must still be attached.
            case 20:
                ((DealSubscribeFragment) this.target).getActivity().supportFinishAfterTransition();
                break;
            case 21:
                ((SurveyFragment) this.target).getActivity().supportFinishAfterTransition();
                break;
            case 22:
                WinePromoFragment winepromofragment = (WinePromoFragment) target;
                // The promo opened is the fragment's own promo field.
                winepromofragment.openPromo(winepromofragment.promo);
                break;
            // Asks the holder's presenter to show reviews at this holder's adapter position,
            // passing null, true and true as the other arguments.
            case 23:
                ((ReviewSection.ReviewHolder) this.target).getPresenter().showReviews(null, true,
                        ((ReviewSection.ReviewHolder) this.target).getPosition(), true);
                break;
            case 24:
                // A null listener makes the click a no-op. A non-null listener must be a
                // CallbackDispatcher whose target is a DealsSubscribeLandingActivity; otherwise
                // the casts throw.
                PromoHolder.Callback activityRef = ((PromoHolder) this.target).listener;
                if (activityRef != null) {
                    DealsSubscribeLandingActivity landingActivity = (DealsSubscribeLandingActivity) ((CallbackDispatcher) activityRef).target;
                    landingActivity.startSubscription();
                    break;
                }
                break;
            case 25:
                {
                    AccountActivityHolder accountHolder = (AccountActivityHolder) this.target;
                    Context context = accountHolder.context;
                    Intent intent = new Intent();
                    // The register screen is resolved by class name in the context's package, so
                    // this file holds no compile-time reference to it, and a renamed class fails
                    // only at launch.
                    intent.setClassName(context, "com.soltator.activities.RegisterActivity");
                    context.startActivity(intent);
                }
                break;
            case 26:
                androidx.appcompat.widget.PopupMenu widget = (androidx.appcompat.widget.PopupMenu) this.target;
                widget.dismiss();
                break;
            case 27:
                ShoppingCartsOverviewFragment cartsFragment = (ShoppingCartsOverviewFragment) this.target;
                // The browse event is logged first, then AddressResultHolder.start runs with the
                // fragment's context.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET);
                AddressResultHolder.start(cartsFragment.getContext());
                break;
            case 28:
                ((BaseMixedCaseActivity) this.target).supportFinishAfterTransition();
                break;
            // Only code 29, set by the EditYourSelectionActivity constructor, reaches this branch.
            default:
                ((EditYourSelectionActivity) this.target).finishSelection();
                break;
        }
    }
}
