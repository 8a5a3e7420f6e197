/*
 * Bridges many listener interfaces to one target object: each instance stores the object it was
 * built with and an integer tag fixed by the chosen constructor. When a callback fires, the method
 * casts the target to the class it expects and calls into it, so the listener has no state of its
 * own beyond these two fields. Callbacks shared by several target classes (onComplete,
 * onCheckedChanged, onLoadMore, onSuccess) switch on the tag to pick the cast, while the others
 * assume a single target class. An instance must therefore be registered only for callbacks whose
 * expected target matches the constructor used, or the cast throws ClassCastException.
 */
package app.tasks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks3.AppUtils;
import app.camera.PhotoSaver;
import app.checkout.dispatch.BillingAddressFormCallback;
import app.checkout.AddressFormManager;
import app.checkout.TermsLinkHelper;
import app.editorial.EditorialPresenter;
import app.events.EventSource;
import filterhelpers.RatingFilterHelper;
import filterhelpers.WineListAdapterHelper;
import app.market.PriceAvailabilityLoader;
import app.posts.CapturePhotoAction;
import app.profile.UserProfilePresenter;
import app.support.CartActions;
import app.support.DialogHelper;
import app.support.ImageFileFactory;
import app.support.MentionSuggester;
import app.support.PriceAvailabilityHelper;
import app.support.PriceUtils;
import app.support.SearchFilter;
import app.filters.CardToggleController;
import toggles.ToggleView;
import app.wine.detail.WineDetailPresenter;
import app.taltavo.EditorialRepository;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.camera.CameraMode;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderAdapter;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.fragments.ActionDialog;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.Mode;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.ShoppingCartFragment;
import com.soltator.marketsection.activities.SignalPriceRangeSelectorActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.restmanager.jsonModels.MarketEditorial;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.StardustTextureView;

import io.apptik.widget.MultiSlider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class EventDispatcher implements UserProfilePresenter.Listener, CardToggleController.Listener, ChipGroup.OnCheckedChangeListener, com.google.android.gms.maps.GoogleMap.OnMapClickListener, AddressFinderAdapter.Listener, AddressFormManager.Listener, TermsLinkHelper.Listener,
        com.google.android.gms.tasks.OnSuccessListener, SearchFilter.Listener, ActionDialog.Listener, PaginatedRecyclerView.OnLoadMoreListener, SelectionAdapter.Listener, ResultsAdapter.Listener, DialogHelper.Listener,
        SwipeRefreshLayout.OnRefreshListener, CartActions.Listener, MultiSlider.OnThumbValueChangeListener, PriceAvailabilityHelper.PriceAvailabilityListener, EditorialRepository.EditorialCallback, EventSource.Listener {
    /**
     * Object the callbacks act on; its runtime class is the constructor's parameter type, and each
     * callback casts it back to that class.
     */
    public final Object target;
    /**
     * Tag set by the constructor, one value per target class; only the switch-based callbacks read
     * it, for example 14 sends onLoadMore to the FindFriendsFragment branch.
     */
    public final int type;

    @Override
    public void onComplete() {
        // Tags 0, 1, 4 and 5 map to their own adapters; the default branch expects the
        // ProfileHeaderAdapter built with tag 16, so an instance with any other tag reaching it
        // fails the cast.
        switch (this.type) {
            case 0: {
                final SocialFriendsAdapter friendsAdapter = (SocialFriendsAdapter)this.target;
                friendsAdapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                final FeaturedUsersAdapter adapter = (FeaturedUsersAdapter)this.target;
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                final RatingFilterHelper ratingAdapter = (RatingFilterHelper)this.target;
                ratingAdapter.refresh();
                break;
            }
            case 5: {
                final WineListAdapterHelper wineListAdapterHelper = (WineListAdapterHelper)this.target;
                // Here the helper wraps an inner adapter, and it is that inner adapter which gets
                // notified.
                wineListAdapterHelper.adapter.notifyDataSetChanged();
                break;
            }
            default: {
                final com.soltator.fragments.ProfileHeaderAdapter profileHeaderAdapter = (com.soltator.fragments.ProfileHeaderAdapter)this.target;
                profileHeaderAdapter.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pagination is reset before anything else, so a pull-to-refresh always restarts from the
        // beginning whether or not the device is online.
        final OrderHistoryOverviewFragment orderHistoryOverviewFragment = (OrderHistoryOverviewFragment)this.target;
        orderHistoryOverviewFragment.pagination.reset();
        if (AppUtils.isOnline()) {
            // Loads again from 0, matching the pagination that was just reset.
            orderHistoryOverviewFragment.loadNextPage(0L);
        }
        else {
            // Offline, no load runs, so the spinner is stopped here; the null and state checks
            // skip this when the layout is absent or not refreshing.
            CoreApplication.showNoConnection(orderHistoryOverviewFragment.getActivity());
            if (orderHistoryOverviewFragment.swipeRefreshLayout != null && orderHistoryOverviewFragment.swipeRefreshLayout.isInRefreshState()) {
                orderHistoryOverviewFragment.swipeRefreshLayout.setInRefreshState(false);
            }
        }
    }

    /**
     * Runs after the camera delivers a bitmap: the bitmap is written to a new image file, the file
     * is passed to PhotoSaver, and only then is the fragment told through onImageSaved.
     */
    public void onPhotoCaptured(final Bitmap bitmap) {
        final CameraFragment cameraFragment = (CameraFragment)this.target;
        try {
            final File imageFile = ImageFileFactory.createImageFile();
            ImageFileFactory.writeBitmap(bitmap, imageFile);
            // Single-shot camera mode saves with Mode.LISTED; every other mode uses
            // Mode.PERSISTED.
            new PhotoSaver().save(imageFile, cameraFragment.mode, (cameraFragment.mode == CameraMode.SINGLE) ? Mode.LISTED : Mode.PERSISTED);
            cameraFragment.onImageSaved(imageFile);
        }
        catch (IOException ex) {
            Log.e("CameraFragment", "IOException", ex);
        }
    }

    @Override
    public void onValueChanged(final MultiSlider multiSlider, final MultiSlider.Thumb thumb, final int thumbIndex, final int value) {
        final SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity = (SignalPriceRangeSelectorActivity)this.target;
        final PriceRange priceRange = signalPriceRangeSelectorActivity.priceRange;
        // Without a price range the slider value cannot be mapped to a price, so the labels stay
        // unchanged.
        if (priceRange == null) {
            return;
        }
        final float price = PriceUtils.priceForValue(priceRange, value);
        // Thumb 0 is the minimum: a value mapping to 12.6 is shown as 13, next to the rounded
        // current maximum.
        if (thumbIndex == 0) {
            final double minPrice = Math.round(price);
            final PriceRange minRange = signalPriceRangeSelectorActivity.priceRange;
            final String minLabel = PriceUtils.formatPrice(minPrice, minRange.currency, CoreApplication.locale, minRange);
            final double maxPrice = Math.round(signalPriceRangeSelectorActivity.getMaxPrice());
            final PriceRange maxRange = signalPriceRangeSelectorActivity.priceRange;
            signalPriceRangeSelectorActivity.setPriceLabels(minLabel, PriceUtils.formatPrice(maxPrice, maxRange.currency, CoreApplication.locale, maxRange));
        }
        // Thumb 1 is the maximum, so the minimum label comes from the activity and the new price
        // becomes the maximum label; any other thumb index changes nothing.
        if (thumbIndex == 1) {
            final double minPrice = Math.round(signalPriceRangeSelectorActivity.getMinPrice());
            final PriceRange minRange = signalPriceRangeSelectorActivity.priceRange;
            final String minLabel = PriceUtils.formatPrice(minPrice, minRange.currency, CoreApplication.locale, minRange);
            final double maxPrice = Math.round(price);
            final PriceRange maxRange = signalPriceRangeSelectorActivity.priceRange;
            signalPriceRangeSelectorActivity.setPriceLabels(minLabel, PriceUtils.formatPrice(maxPrice, maxRange.currency, CoreApplication.locale, maxRange));
        }
    }

    @Override
    public void onPriceAvailability(final PriceAvailabilityResponse priceAvailabilityResponse) {
        final PriceAvailabilityLoader listener = (PriceAvailabilityLoader)this.target;
        // A null response is replaced by an empty map, so the adapter always holds a map and
        // refreshes with no prices rather than keeping the previous ones.
        listener.adapter.vintagePrices = priceAvailabilityResponse != null ? priceAvailabilityResponse.vintages : new HashMap<>();
        listener.adapter.refresh();
    }

    @Override
    public void onQueryResult(final String text) {
        ((DecimalRatingFragment)this.target).bottomSheetBehaviour.setDraggable(true);
    }

    @Override
    public void onCheckedChanged(final ChipGroup chipGroup, final int checkedId) {
        // Tag 3 stores the choice on a LevelSection; any other tag is treated as
        // UserPreferenceActivity. Both branches read getCheckedChipId instead of the checkedId
        // argument.
        switch (this.type) {
            default: {
                final UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;
                // -1 means no chip is checked, so clearing the selection leaves the highlight
                // where it was.
                if (-1 != chipGroup.getCheckedChipId()) {
                    ((StardustTextureView) userPreferenceActivity.binding.stardustView).moveTo(userPreferenceActivity.findViewById(chipGroup.getCheckedChipId()));
                }
                break;
            }
            case 3: {
                final LevelSection levelSection = (LevelSection)this.target;
                if (-1 != chipGroup.getCheckedChipId()) {
                    // Only a real selection is stored; clearing the group keeps the previous
                    // checkedChipId.
                    levelSection.checkedChipId = chipGroup.getCheckedChipId();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        final WineDetailPresenter wineDetailPresenter = (WineDetailPresenter)this.target;
        // A missing or zero longitude is treated as no location; latitude is not checked.
        if (wineDetailPresenter.winery != null && wineDetailPresenter.winery.getLongitude() != null && wineDetailPresenter.winery.getLongitude() != 0.0) {
            // Builds a geo URI of the form geo:lat,lng?q=name, with the name encoded so spaces and
            // commas cannot break the query.
            final Uri parse = Uri.parse("geo:" + wineDetailPresenter.winery.getLatitude() + "," + wineDetailPresenter.winery.getLongitude() + "?q=" + Uri.encode(wineDetailPresenter.winery.getName()));
            final Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.setPackage("com.google.android.apps.maps");
            // The intent is pinned to one package, so resolveActivity is checked first; when no
            // matching app is installed the tap does nothing instead of startActivity throwing.
            if (intent.resolveActivity(wineDetailPresenter.activity.getPackageManager()) != null) {
                wineDetailPresenter.activity.startActivity(intent);
            }
        }
    }

    public void onEditorialLoaded(final MarketEditorial marketEditorial) {
        // A null editorial is reported through onError, otherwise it is shown; exactly one of the
        // two presenter methods runs.
        final EditorialPresenter editorialPresenter = (EditorialPresenter)this.target;
        if (marketEditorial != null) {
            editorialPresenter.showEditorial(marketEditorial);
            return;
        }
        editorialPresenter.onError();
    }

    @Override
    public void onLoadMore() {
        // Tag 14 is the friend search screen; any other tag is treated as the home feed.
        switch (this.type) {
            default: {
                final HomeFeedFragment homeFeedFragment = (HomeFeedFragment)this.target;
                // The pager decides whether another page exists, so reaching the end after the
                // last page triggers nothing.
                if (homeFeedFragment.pager.canLoadMore()) {
                    homeFeedFragment.loadPage(homeFeedFragment.nextPage);
                    break;
                }
                break;
            }
            case 14: {
                final FindFriendsFragment findFriendsFragment = (FindFriendsFragment)this.target;
                // Loading only starts when the fragment's network field is null; otherwise the
                // call is dropped.
                if (findFriendsFragment.network == null) {
                    // With a search query the next results come from the search, and without one
                    // the default list advances through loadGate.
                    if (!TextUtils.isEmpty(findFriendsFragment.getSearchQuery())) {
                        findFriendsFragment.searchUsersWebSocket(findFriendsFragment.getSearchQuery());
                        break;
                    }
                    findFriendsFragment.loadGate.loadNext();
                    break;
                }
                else {
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(final Object o) {
        final LocationPickerFragment locationPickerFragment = (LocationPickerFragment)this.target;
        final Location location = (Location)o;
        if (location != null) {
            // Converts to the app's own Location model and moves the map camera there at zoom
            // level 14.
            locationPickerFragment.moveCamera(new com.soltator.restmanager.vivinomodels.Location(location.getLatitude(), location.getLongitude()), 14);
        }
    }

    @Override
    public void onSuccess() {
        // Tag 10 continues checkout from the order summary; any other tag is treated as
        // CapturePhotoAction and opens the post photo capture screen.
        switch (this.type) {
            default: {
                final CapturePhotoAction capturePhotoAction = (CapturePhotoAction) this.target;
                capturePhotoAction.activity.startActivity(new Intent(capturePhotoAction.activity, CapturePostPhotoActivity.class));
                break;
            }
            case 10: {
                final OrderSummaryActivity orderSummaryActivity = (OrderSummaryActivity)this.target;
                // The selected payment option is copied into addressData before addressData is put
                // into the intent, so the next screen receives it.
                orderSummaryActivity.addressData.selectedOption = orderSummaryActivity.paymentMethodsAdapter.getSelected();
                final Intent intent = new Intent(orderSummaryActivity, DeliveryIntermediateActivity.class);
                intent.putExtra("countryCode", orderSummaryActivity.getCountryCode());
                intent.putExtra("CurrencyCode", orderSummaryActivity.getCurrencyCodeOrDefault());
                intent.putExtra("ARG_SHOPPING_CART_ID", orderSummaryActivity.cartBackend.id);
                intent.putExtra("ARG_ADDRESS_INTENT_DATA", orderSummaryActivity.addressData);
                intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
                // Request code 1003 identifies this launch when its result comes back to the
                // activity.
                orderSummaryActivity.startActivityForResult(intent, 1003);
                break;
            }
        }
    }

    @Override
    public void onCartItemChanged(final Long id) {
        ((ShoppingCartFragment)this.target).handleCartItemChanged(id);
    }

    /**
     * Each constructor pairs one target class with a tag of its own; a new target class needs a
     * new tag and, for callbacks that switch, a new case, or it falls into their default branch.
     */
    public EventDispatcher(final androidx.paging.PageKeyedDataSource.LoadCallback target) {
        this.type = 26;
        this.target = target;
    }

    public EventDispatcher(final androidx.paging.PageKeyedDataSource.LoadInitialCallback target) {
        this.type = 27;
        this.target = target;
    }

    public EventDispatcher(final BillingAddressFormCallback target) {
        this.type = 9;
        this.target = target;
    }

    public EventDispatcher(final MentionSuggester target) {
        this.type = 18;
        this.target = target;
    }

    public EventDispatcher(final CameraFragment target) {
        this.type = 7;
        this.target = target;
    }

    public EventDispatcher(final AddressFinderActivity target) {
        this.type = 8;
        this.target = target;
    }

    public EventDispatcher(final OrderSummaryActivity target) {
        this.type = 10;
        this.target = target;
    }

    public EventDispatcher(final LocationPickerFragment target) {
        this.type = 11;
        this.target = target;
    }

    public EventDispatcher(final DecimalRatingFragment target) {
        this.type = 12;
        this.target = target;
    }

    public EventDispatcher(final FilterMerchantFragment target) {
        this.type = 13;
        this.target = target;
    }

    public EventDispatcher(final FindFriendsFragment target) {
        this.type = 14;
        this.target = target;
    }

    public EventDispatcher(final HomeFeedFragment target) {
        this.type = 15;
        this.target = target;
    }

    public EventDispatcher(final com.soltator.fragments.ProfileHeaderAdapter target) {
        this.type = 16;
        this.target = target;
    }

    public EventDispatcher(final SurveyFragment target) {
        this.type = 17;
        this.target = target;
    }

    public EventDispatcher(final OrderHistoryOverviewFragment target) {
        this.type = 20;
        this.target = target;
    }

    public EventDispatcher(final ShoppingCartFragment target) {
        this.type = 21;
        this.target = target;
    }

    public EventDispatcher(final SignalPriceRangeSelectorActivity target) {
        this.type = 22;
        this.target = target;
    }

    public EventDispatcher(final UserPreferenceActivity target) {
        this.type = 23;
        this.target = target;
    }

    public EventDispatcher(final CapturePhotoAction target) {
        this.type = 19;
        this.target = target;
    }

    public EventDispatcher(final String target) {
        this.type = 28;
        this.target = target;
    }

    public EventDispatcher(final List target) {
        this.type = 29;
        this.target = target;
    }

    public EventDispatcher(final PriceAvailabilityLoader target) {
        this.type = 24;
        this.target = target;
    }

    public EventDispatcher(final LevelSection target) {
        this.type = 3;
        this.target = target;
    }

    public EventDispatcher(final SocialFriendsAdapter target) {
        this.type = 0;
        this.target = target;
    }

    public EventDispatcher(final FeaturedUsersAdapter target) {
        this.type = 1;
        this.target = target;
    }

    public EventDispatcher(final ToggleView target) {
        this.type = 2;
        this.target = target;
    }

    public EventDispatcher(final RatingFilterHelper target) {
        this.type = 4;
        this.target = target;
    }

    public EventDispatcher(final WineListAdapterHelper target) {
        this.type = 5;
        this.target = target;
    }

    public EventDispatcher(final WineDetailPresenter target) {
        this.type = 6;
        this.target = target;
    }

    public EventDispatcher(final EditorialPresenter target) {
        this.type = 25;
        this.target = target;
    }
}
