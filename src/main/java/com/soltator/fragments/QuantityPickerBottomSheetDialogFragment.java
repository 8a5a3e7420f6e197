/*
 * Shows a bottom sheet where the user picks how many bottles of one vintage to buy, with the price
 * per bottle, a promo message and a subtotal fetched from the server. onCreate reads the arguments
 * bundle that newInstance builds and looks up a stored checkout price if none was passed. It then
 * registers observers on a QuantityPickerViewModel. setupDialog inflates the layout and either
 * fetches merchant checkout prices first or goes straight to loadSubtotal. Results reach
 * showSubtotal through the view model's pickerInfo, and updateBottleCount steps the count from
 * there. The add-to-cart button either reports the choice to a PickerListener or calls the static
 * addToCart, which posts the item through a view model scoped to the host dialog or activity.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.checkout.dispatch.ActionRunnable;

import app.support.FeatureFlag;
import app.support.SingletonHolder;
import app.support.VintageUtils;
import app.support.AppInitializer;
import app.support.RemoteConfigTweaks;
import app.support.ImageLoader;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Subtotal;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.R;
import com.soltator.views.databinding.QuantityPickerBottomSheetBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.callbacks3.ListUtils;
import callbacks.TopTabsActivity;
import app.callbacks3.AppUtils;

import app.tasks.ChangeObserver;
import app.ui.listeners.QuantityPickerClickListener;

import listeners.AddToCartResultObserver;

import analytics.Analytics;
import pj.DaoSession;
import banners.BannerType;
import quantitypicker.AddToCartCallback;
import quantitypicker.CheckoutPricesCallback;
import quantitypicker.PriceClickCallback;
import quantitypicker.QuantityPickerViewModel;
import quantitypicker.SubtotalCallback;
import screens.ScreenNames;
import state.DownloadState;

public class QuantityPickerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final int NO_VALUE = 0;

    /**
     * Arguments copied out in onCreate. sourceString also serves as the preferred image URI when
     * addToCart builds the cart body.
     */
    public String sourceString;
    public ImageLoader fromScreen;
    public long vintageId;

    public QuantityPickerBottomSheetBinding binding;
    public Volume volume;
    public String minimumOrderMessage;
    public String errorMessage;
    public BottomSheetBehavior bottomSheetBehavior;
    public String shippingState;
    /**
     * Step size for the plus and minus buttons, replaced by each subtotal's increment in
     * showSubtotal.
     */
    public int bottleIncrement = 1;
    /**
     * Price the cart item is posted with. It comes from the arguments, then from the local price
     * availability table, then from the fetched merchant availability, whichever is found first.
     */
    public CheckoutPriceBackend checkoutPrice = null;
    /**
     * Subtotals keyed by bottle count; updateBottleCount shows a cached entry instead of issuing a
     * new request.
     */
    public final SparseArray<Subtotal> subtotalCache = new SparseArray<>();
    public int bottleCount;
    public int minimumBottleCount;
    public QuantityPickerBottomSheetDialogFragment.PickerListener listener;
    /**
     * Count before the last change; the quantityStatus observer restores it when a quantity
     * request fails, then clears it so only one rollback happens.
     */
    public Integer previousBottleCount;
    public CartBackend cartBackend;
    public CartItemBackend cartItemBackend;
    /**
     * Dismisses the fragment once the sheet is swiped to hidden; the isAdded check avoids
     * dismissing a fragment that is no longer attached.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded()) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
    public QuantityPickerViewModel viewModel;
    public String shippingCountry;
    /**
     * Placeholder count formatted into the max-bottles message by showMaxReached.
     */
    public int unsetBottleCount = Integer.MAX_VALUE;
    public String eventNameOverride;
    public String userVintageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance or a variant that sets a bundle. Optional keys are only read when present,
        // so absent ones leave the field defaults.
        sourceString = getArguments().getString("source_string");
        fromScreen = (ImageLoader) getArguments().getSerializable("from_screen");
        vintageId = getArguments().getLong("vintage_id");
        if (getArguments().containsKey("checkout_price")) {
            checkoutPrice = (CheckoutPriceBackend) getArguments().getSerializable("checkout_price");
        }
        if (getArguments().containsKey("merchant")) {
            merchantId = getArguments().getLong("merchant");
        }
        if (getArguments().containsKey("cart_backend")) {
            cartBackend = (CartBackend) getArguments().getSerializable("cart_backend");
        }
        if (getArguments().containsKey("cart_item_backend")) {
            cartItemBackend = (CartItemBackend) getArguments().getSerializable("cart_item_backend");
        }
        if (getArguments().containsKey("merchandizing_band_view_type")) {
            merchandisingBandViewType = (BannerType) getArguments().getSerializable("merchandizing_band_view_type");
        }
        // Destination comes from the existing cart when editing one, otherwise from the country
        // and state ApiClient currently holds.
        if (cartBackend != null){
            shippingCountry = cartBackend.shipping_country;
            shippingState = cartBackend.shipping_state;
        } else {
            shippingCountry = ApiClient.getCountryCode();
            shippingState = ApiClient.getStateCode();
        }
        // Without a passed price, the locally stored availability for this vintage is used, but
        // only if it has a market price id; otherwise checkoutPrice stays null and setupDialog
        // fetches prices from the server.
        if (checkoutPrice == null) {
            PriceAvailability priceAvailability = DaoSession.getPriceAvailabilityDao().load(vintageId);
            if (priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
                checkoutPrice = new CheckoutPriceBackend();
                checkoutPrice.currency = priceAvailability.getCurrency();
                checkoutPrice.amount = priceAvailability.getMarketPrice().getAmount();
                checkoutPrice.id = priceAvailability.getMarket_price_id();
            }
        }
        // dismiss() does not return from onCreate, so the view model setup below still runs when
        // offline.
        if (!AppUtils.isOnline()) {
            CoreApplication.showNoConnection(getActivity());
            dismiss();
        }
        Objects.requireNonNull(SingletonHolder.getInstance());
        // The view model is scoped to this fragment and receives the same vintage and destination
        // that the API calls in setupDialog and loadSubtotal read back from it.
        viewModel = new ViewModelProvider(this).get(QuantityPickerViewModel.class);
        viewModel.vintageId = vintageId;
        viewModel.shippingCountry = shippingCountry;
        viewModel.shippingState = shippingState;
        // Availability or price download failures replace the loading text with the no-connection
        // message and hide the spinner.
        viewModel.availabilityStatus.observe(this, downloadState -> {
            if (downloadState == DownloadState.FAILED) {
                binding.loadingText.setText(R.string.no_internet_connection);
                binding.progressBar.setVisibility(View.INVISIBLE);
            }
        });
        viewModel.priceStatus.observe(this, downloadState -> {
            if (downloadState == DownloadState.FAILED) {
                binding.loadingText.setText(R.string.no_internet_connection);
                binding.progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // While a subtotal or update request runs, both steppers are disabled so the count cannot
        // change mid-request; showSubtotal re-enables them.
        viewModel.subtotalStatus.observe(this, downloadState -> {
            if (downloadState == DownloadState.RUNNING) {
                binding.plus.setEnabled(false);
                binding.minus.setEnabled(false);
            }
        });
        viewModel.quantityStatus.observe(this, downloadState -> {
            if (downloadState == DownloadState.FAILED) {
                if (previousBottleCount != null){
                    QuantityPickerBottomSheetDialogFragment.this.bottleCount = previousBottleCount;
                    previousBottleCount = null;
                }
            }
        });
        viewModel.updateStatus.observe(this, downloadState -> {
            if (downloadState == DownloadState.RUNNING) {
                binding.minus.setEnabled(false);
                binding.plus.setEnabled(false);
            }
        });
        viewModel.priceClickStatus.observe(this, downloadState -> {
            if (downloadState == DownloadState.FAILED){
                showErrorMessage();
            }
        });
    }

    /**
     * Set from the "merchandizing_band_view_type" argument; used for the smart order score when
     * tracking add-to-cart.
     */
    public BannerType merchandisingBandViewType;

    public Long merchantId;

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The binding is created here, so the observers registered in onCreate must not fire
        // before setupDialog, or they would touch a null binding.
        binding = QuantityPickerBottomSheetBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // listener must be assigned before the dialog is set up, because these visibility choices
        // are made only once.
        if (listener != null){
            if (listener.shouldHideAddToCart()) {
                binding.addToCart.setVisibility(View.GONE);
            }
            if (listener.isChangeable()) {
                binding.change.setVisibility(View.VISIBLE);
                binding.change.setOnClickListener(view -> dismiss());
            }
        }


        // volume is assigned before showSubtotal runs because showSubtotal reads the volume's
        // short name and id.
        viewModel.pickerInfo.observe(this, pickerInfo -> {
            minimumOrderMessage = pickerInfo.promoMessage;
            volume = pickerInfo.volume;
            showSubtotal(pickerInfo);
        });

        viewModel.checkoutPricesStatus.observe(this, mDownloadState -> {
            // Any state other than RUNNING re-enables add-to-cart, including FAILED.
            if (mDownloadState != DownloadState.RUNNING) {
                binding.addToCart.setEnabled(true);
            }
            // The fetched availability's price becomes the checkout price, then priced as a subtotal.
            MerchantCheckoutPricesAndAvailability fetched = viewModel.pricesAndAvailability;
            if (mDownloadState == DownloadState.SUCCESSFUL && checkoutPrice == null && fetched != null
                    && fetched.availability != null && fetched.availability.price != null && fetched.availability.price.id != null) {
                checkoutPrice = new CheckoutPriceBackend();
                checkoutPrice.id = fetched.availability.price.id;
                checkoutPrice.amount = fetched.availability.price.amount;
                checkoutPrice.currency = fetched.availability.price.currency;
                loadSubtotal(checkoutPrice.id);
            }
        });

        // With no price yet, add-to-cart stays disabled until the merchant checkout prices request
        // ends; the observer above then creates checkoutPrice and calls loadSubtotal.
        if (checkoutPrice == null) {
            binding.addToCart.setEnabled(false);
            viewModel.checkoutPricesStatus.postValue(DownloadState.RUNNING);
            ApiClient.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(viewModel.vintageId, viewModel.shippingCountry, viewModel.shippingState).enqueue(new CheckoutPricesCallback(viewModel));
        } else {
            loadSubtotal(checkoutPrice.id);
        }

        //Show loading group
        binding.loadingGroup.setVisibility(View.VISIBLE);
        // Both steppers start disabled. showSubtotal enables plus, and minus depending on the minimum count.
        binding.plus.setEnabled(false);
        // Each button gets a QuantityPickerClickListener with its own code; the add-to-cart
        // handler reuses code 3 when no PickerListener is set.
        binding.plus.setOnClickListener(new QuantityPickerClickListener(this, 1));
        binding.minus.setEnabled(false);
        binding.minus.setOnClickListener(new QuantityPickerClickListener(this, 2));
        binding.addToCart.setOnClickListener(view -> {
            // With a PickerListener the chosen count and price are handed back and the sheet
            // closes without calling the cart API.
            if (listener != null) {
                listener.onQuantityChosen(cartItemBackend, checkoutPrice, bottleCount);
                dismiss();
            } else {
                new QuantityPickerClickListener(this, 3).onClick(view);
            }
        });

        binding.cancel.setOnClickListener(new QuantityPickerClickListener(this, 4));
        binding.bottleType.setOnClickListener(new QuantityPickerClickListener(this, 5));

        // BottomSheetBehavior.from throws when the root view has no bottom sheet behavior; the
        // error is logged and the sheet then simply has no hide-to-dismiss callback.
        try {
            bottomSheetBehavior = BottomSheetBehavior.from(binding.getRoot());
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        } catch (Exception e) {
            CoreApplication.crashLogger.recordException(e);
        }
    }

    /**
     * Returns the remote picker bottle count if it is between 1 and 3 (inclusive), null otherwise
     */
    public final Integer getPickerBottleCount() {
        RemoteConfigTweaks tweaks = RemoteConfigTweaks.getInstance();
        int bottleCount = tweaks.getIntTweak(FeatureFlag.quantity_picker_bottle_count);
        return bottleCount >= 1 && bottleCount <= 3 ? bottleCount : null;
    }

    /**
     * The price-click event is sent only when the checkoutPrice field is set, but the subtotal
     * request always goes out with the given id.
     */
    public final void loadSubtotal(long checkoutPriceId) {
        if (checkoutPrice != null) {
            Objects.requireNonNull(viewModel);
            ApiClient.getInstance().getApi().sendPriceClickEvent(checkoutPriceId, new HashMap<>()).enqueue(new PriceClickCallback(viewModel));
        }
        Integer pdpQuantity = null;
        // A "bottle_count" argument presets both the field and the quantity sent to the server;
        // without it the server gets null and chooses the count.
        if (getArguments().containsKey("bottle_count")) {
            pdpQuantity = bottleCount = getArguments().getInt("bottle_count");
        }
        Integer pickerBottleCount = getPickerBottleCount();
        // Posting RUNNING disables the steppers through the subtotalStatus observer until
        // showSubtotal runs.
        viewModel.subtotalStatus.postValue(DownloadState.RUNNING);
        ApiClient.getInstance().getApi().subtotal(checkoutPriceId, pdpQuantity, pickerBottleCount, viewModel.shippingCountry, viewModel.shippingState).enqueue(new SubtotalCallback(viewModel));
    }

    @SuppressLint({"SetTextI18n"})
    public final void showSubtotal(final Subtotal subtotal) {
        // Responses can arrive after the fragment is removed; the bindings and resources used
        // below require it to be attached.
        if (!isAdded()) {
            return;
        }
        binding.progressBar.animate().alpha(0);

        previousBottleCount = bottleCount;
        bottleCount = subtotal.bottleCount;
        minimumBottleCount = subtotal.minimumBottleCount;
        bottleIncrement = subtotal.increment;
        String pricePerBottleText = com.soltator.views.TextUtils.avgPriceFormatter(subtotal.pricePerBottle, subtotal.currency, CoreApplication.locale);
        binding.pricePerBottle.setText(pricePerBottleText + " / " + volume.getShort_name());
        // The per-liter price is appended only for shipping country "de" and only when it is
        // present and above zero.
        if ("de".equals(shippingCountry) && subtotal.pricePerLiter != null && subtotal.pricePerLiter.floatValue() > 0.0F) {
            binding.pricePerBottle.append(" ");
            String pricePerLiterText = com.soltator.views.TextUtils.avgPriceFormatter(subtotal.pricePerLiter.floatValue(), subtotal.currency, CoreApplication.locale);
            binding.pricePerBottle.append(getString(R.string.price_x_per_liter, pricePerLiterText));
        }
        binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, subtotal.bottleCount, subtotal.bottleCount));
        // A new subtotal clears any error shown earlier by showErrorMessage.
        binding.errorMessage.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(subtotal.promoMessage)) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.minimumOrder.setVisibility(View.VISIBLE);
            binding.minimumOrder.setText(subtotal.promoMessage);
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.minimumOrder.setVisibility(View.GONE);
        }
        String subtotalPrice = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(subtotal.subtotalAmount.doubleValue(), subtotal.currency, CoreApplication.locale);
        binding.subTotalAmount.setText(getString(R.string.total_price, subtotalPrice));
        binding.plus.setEnabled(true);
        // Minus is enabled only above the minimum. With a minimum of 6, a count of 6 disables it
        // at half opacity, while 12 enables it.
        if (bottleCount > subtotal.minimumBottleCount) {
            binding.minus.setEnabled(true);
            binding.minus.setAlpha(1);
        } else {
            binding.minus.setEnabled(false);
            binding.minus.setAlpha(0.5f);
        }
        binding.minimumOrder.animate().alpha(1);
        // Volumes with an id above 1 post an ActionRunnable on the warning bubble after layout;
        // all others hide the warning group.
        if (volume.getId() > 1) {
             binding.bottleWarningBubble.post(new ActionRunnable(this));
        } else {
            binding.bottleWarningGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Static so that hosts other than this sheet can call it. dialogFragment, when non-null, is
     * used as the view model owner and lifecycle owner; otherwise appCompatActivity is used.
     */
    public static void addToCart(AppCompatActivity appCompatActivity, DialogFragment dialogFragment, View listener, Button addToCartButton, AddToCartArgs args) {
        // The analytics parameters alternate key and value, for example "Merchant id", 42,
        // "smart_order_score", 0.8, and the score pair is added only when a score exists.
        ArrayList parameters = ListUtils.singletonList("Merchant id");
        parameters.add(args.merchantId);
        if (args.merchandisingBandViewType != null) {
            Float smartOrderScore = AppInitializer.getSmartOrderScore(args.merchandisingBandViewType);
            if (smartOrderScore != null){
                parameters.add("smart_order_score");
                parameters.add(smartOrderScore);
            }
        }
        Serializable[] params = new Serializable[parameters.size()];
        parameters.toArray(params);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.QUANTITY_PICKER_BUTTON_ADD_TO_CART, params);

        Vintage vintage = DaoSession.getVintageDao().load(args.vintageId);
        String imageUri;
        // A non-empty sourceString is used as the image URI; otherwise the vintage's image URI is
        // used, or null.
        if (!TextUtils.isEmpty(args.sourceString)) {
            imageUri = args.sourceString;
        } else {
            Uri uri = VintageUtils.getImageUri(vintage);
            imageUri = uri != null ? uri.toString() : null;
        }
        // args.checkoutPrice must be non-null, since its id is read here before any other check.
        PostCartBody postCartBody = new PostCartBody(
            args.checkoutPrice.id,
            imageUri,
            args.vintageId,
            args.bottleCount
        );

        //If offline, prompt the user
        if (!AppUtils.isOnline() || (appCompatActivity == null && dialogFragment == null)) {
            CoreApplication.showToast(R.string.no_internet_connection);
            return;
        }

        SingletonHolder singletonHolder = SingletonHolder.getInstance();
        ViewModelStoreOwner viewModelStoreOwner = dialogFragment != null ? dialogFragment : appCompatActivity;
        Objects.requireNonNull(singletonHolder);
        final QuantityPickerViewModel viewModel = new ViewModelProvider(viewModelStoreOwner).get(QuantityPickerViewModel.class);
        // Observers are attached before the finishing check below, so they may be registered even
        // when the request is then skipped.
        viewModel.cartResult.observe(dialogFragment != null ? dialogFragment : appCompatActivity, new AddToCartResultObserver(dialogFragment, args, appCompatActivity, postCartBody));
        viewModel.addToCartStatus.observe(dialogFragment != null ? dialogFragment : appCompatActivity, new ChangeObserver(listener, addToCartButton));
        viewModel.cartError.observe(dialogFragment != null ? dialogFragment : appCompatActivity, new ChangeObserver(dialogFragment, appCompatActivity));

        // The request is skipped only when neither host is usable, meaning the activity is missing
        // or finishing and the dialog is missing or detached.
        if ((appCompatActivity == null || appCompatActivity.isFinishing())
            && (dialogFragment == null || dialogFragment.isDetached())) {
            return;
        }
        // Posting RUNNING first lets the ChangeObserver on addToCartStatus update the button
        // before AddToCartCallback reports the result.
        viewModel.addToCartStatus.postValue(DownloadState.RUNNING);
        ApiClient.getInstance().getApi().addItemToCart(
            postCartBody,
            args.offerType,
            args.offerId,
            args.couponCode,
            args.promoCode
        ).enqueue(new AddToCartCallback(viewModel));
    }

    public final void showMaxReached() {
        // Formats the max-bottles message with unsetBottleCount and shows it through
        // showErrorMessage.
        errorMessage = getString(R.string.max_bottles_reached, unsetBottleCount);
        showErrorMessage();
    }

    /**
     * Shows whatever errorMessage currently holds; the priceClickStatus failure observer also
     * calls this.
     */
    public final void showErrorMessage() {
        binding.divider.setVisibility(View.VISIBLE);
        binding.errorMessage.setText(errorMessage);
        binding.errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * direction is multiplied by the increment. With a count of 12 and an increment of 6, a
     * direction of 1 gives 18 and -1 gives 6.
     */
    public final void updateBottleCount(int direction) {
        previousBottleCount = bottleCount;
        bottleCount += bottleIncrement * direction;
        // A cached subtotal cancels any request still running so a late reply cannot overwrite it,
        // and is shown at once.
        if (subtotalCache.get(bottleCount) != null) {
            if (viewModel.subtotalCall != null) {
                viewModel.subtotalCall.cancel();
            }
            showSubtotal(subtotalCache.get(bottleCount));
        } else {
            // On a cache miss the new count is shown right away while the subtotal loads, with the
            // spinner shown and the promo text dimmed. A failure restores previousBottleCount
            // through the quantityStatus observer.
            binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
            // checkoutPrice must be set by now, which holds once a subtotal has enabled the
            // steppers.
            viewModel.requestSubtotal(checkoutPrice.id, bottleCount, getPickerBottleCount());
            binding.progressBar.animate().alpha(1);
            binding.minimumOrder.animate().alpha(0.2f);
        }
    }

    public static QuantityPickerBottomSheetDialogFragment newInstanceForBottleCount(
            CheckoutPriceBackend checkoutPrice,
            long vintageId,
            long requestedVintageId,
            Long merchantId,
            int quantityPickerReason) {

        // A reason of 0 gives the source "Unknown"; any other value is turned into a screen name
        // by ScreenNames.nameOf.
        String screenSource = quantityPickerReason == 0
            ? "Unknown"
            : ScreenNames.nameOf(quantityPickerReason);

        return newInstanceWithScreen(checkoutPrice, vintageId, requestedVintageId, merchantId, screenSource, null, null);
    }

    /**
     * Creates a picker for a new item, with no cart, cart item or preset quantity.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstanceWithScreen(CheckoutPriceBackend checkoutPrice,
      long vintageId,
      long requestedVintageId,
      Long merchantId,
      String sourceString,
      ImageLoader fromScreen,
      BannerType bannerType) {
        return newInstance(null, null, checkoutPrice, vintageId, requestedVintageId, merchantId, null, sourceString, fromScreen, bannerType);
    }

    public static QuantityPickerBottomSheetDialogFragment newInstanceWithSource(CheckoutPriceBackend checkoutPrice, long vintageId, long requestedVintageId, Long merchantId, String sourceString, BannerType merchandisingBandViewType1) {
        return newInstanceWithScreen(checkoutPrice,
            vintageId,
            requestedVintageId,
            merchantId,
            sourceString,
            null,
            merchandisingBandViewType1);
    }

    /**
     * Optional values are put into the bundle only when non-null, matching the containsKey checks
     * in onCreate and loadSubtotal.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstance(CartBackend cartBackend, CartItemBackend cartItemBackend, CheckoutPriceBackend checkoutPrice, long vintageId, long requestedVintageId, Long merchantId, Integer pdpQuantity, String sourceString, ImageLoader fromScreen, BannerType merchandisingBandViewType) {
        QuantityPickerBottomSheetDialogFragment fragment = new QuantityPickerBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putLong("vintage_id", vintageId);
        args.putLong("requested_vintage_id", requestedVintageId);
        args.putString("source_string", sourceString);
        args.putSerializable("from_screen", fromScreen);
        if (checkoutPrice != null) {
            args.putSerializable("checkout_price", checkoutPrice);
        }
        if (merchantId != null) {
            args.putLong("merchant", merchantId);
        }
        if (pdpQuantity != null) {
            args.putInt("bottle_count", pdpQuantity);
        }
        if (cartBackend != null) {
            args.putSerializable("cart_backend", cartBackend);
        }
        if (cartItemBackend != null) {
            args.putSerializable("cart_item_backend", cartItemBackend);
        }
        if (merchandisingBandViewType != null){
            args.putSerializable("merchandizing_band_view_type", merchandisingBandViewType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Targets the upselling activity by class name and passes the cart id and the number of
     * bottles added.
     */
    public static Intent createUpsellingIntent(Activity activity, CartBackend cartBackend, AddToCartArgs args) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.marketsection.activities.UpsellingActivity");
        intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
        intent.putExtra("ARG_BOTTLE_ADDED_TO_CART", args.bottleCount);
        return intent;
    }

    /**
     * Starts the intent only when the activity is present and not finishing, and ignores any
     * exception thrown while doing so. The dialog is then dismissed, or the activity finished when
     * there is no dialog, even if nothing was launched.
     */
    public static void launchIntent(Intent intent, Activity activity, DialogFragment dialogFragment, boolean offerMerchant) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // beforeNavigate runs for TopTabsActivity hosts unless the host's simple class
                // name is UpsellingActivity.
                if (activity instanceof TopTabsActivity &&
                    !"UpsellingActivity".equals(activity.getClass().getSimpleName())) {
                    TopTabsActivity topTabsActivity = (TopTabsActivity) activity;
                    topTabsActivity.beforeNavigate();
                }
                intent.putExtra("ARG_OFFER_MERCHANT", offerMerchant);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        } catch (Exception illegalStateException) {
            // Failures to start the activity are ignored
        }

        if (dialogFragment != null) {
            dialogFragment.dismiss();
        } else if (activity != null) {
            activity.finish();
        }
    }


    /**
     * Serializable bundle of everything addToCart and its observers need for one add-to-cart
     * request; offerId and couponCode stay mutable while the other fields are final.
     */
    public static class AddToCartArgs implements Serializable {

        public final int bottleCount;
        public final CheckoutPriceBackend checkoutPrice;
        public final String offerType;
        public final long vintageId;
        public final String sourceString;
        public String offerId;
        public String couponCode;
        public final String promoCode;
        public final Long merchantId;
        public final BannerType merchandisingBandViewType;
        public AddToCartArgs(CartBackend cartBackend, long vintageId, String sourceString, CheckoutPriceBackend checkoutPrice, int bottleCount, String offerType, String offerId, String couponCode, String promoCode, Long merchantId, BannerType merchandisingBandViewType) {
            this.vintageId = vintageId;
            this.sourceString = sourceString;
            this.checkoutPrice = checkoutPrice;
            this.bottleCount = bottleCount;
            this.offerType = offerType;
            this.offerId = offerId;
            this.couponCode = couponCode;
            this.promoCode = promoCode;
            this.merchantId = merchantId;
            this.merchandisingBandViewType = merchandisingBandViewType;
        }
    }

    /**
     * Supplied by hosts that handle the chosen quantity themselves. shouldHideAddToCart and
     * isChangeable are read once in setupDialog, and onQuantityChosen is called from the
     * add-to-cart button.
     */
    public interface PickerListener {
        void onQuantityChosen(CartItemBackend cartItemBackend, CheckoutPriceBackend checkoutPrice, int quantity);

        boolean shouldHideAddToCart();

        boolean isChangeable();
    }
}
