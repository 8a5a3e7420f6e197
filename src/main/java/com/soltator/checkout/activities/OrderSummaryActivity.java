/*
 * Drives the review-order step of checkout. It loads the cart cached in AddressResultHolder under
 * the id from the intent, renders the summary, items, address form and payment methods, and keeps
 * them in step through refreshCart whenever the cart changes. Address checks run through
 * validateShippingAddress and checkAddressAndSubmit, and an order address that differs from the
 * cart leads to a cart update instead of a submission. submitOrder sends the order, then either
 * opens the payment confirmation URL and waits for a return deep link under paymentReturnPending,
 * or goes straight to navigateToConfirmation. The fields cartBackend, purchaseOrder and
 * purchaseOrderFull carry state between these steps, and only purchaseOrderFull is kept across
 * recreation.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.CallbackHub;
import app.callbacks3.AppUtils;
import app.callbacks3.DialogCancelHandler;
import app.callbacks3.DialogDismissHandler;
import app.dialogs.FeedbackButtonListener;
import app.support.AddressLookupRunnable;
import app.support.AddressResultHolder;
import app.support.AppLog;
import app.support.CartActions;
import app.support.FeatureFlag;
import app.support.RemoteConfigTweaks;
import app.support.ShipToValidator;
import app.tasks.EventDispatcher;

import adapters.CartItemsAdapter;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import analytics.AnalyticsParam;

import app.checkout.AddressFormManager;
import app.checkout.CartMerchantSection;
import app.checkout.CheckoutForm;
import app.checkout.CouponEntry;
import helpers.DeliveryTypeResolver;
import checkout.GooglePayManager;
import app.checkout.TermsLinkHelper;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.activities.WebViewActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import app.checkout.ShippingCartHolder;
import app.checkout.dispatch.OrderSummaryClickListener;
import app.wine.detail.ActionClickListener;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FancyPriceView;
import com.soltator.views.ViewUtils;

import events.PaymentEvent;

import features.PaymentFeatures;

import payments.AddressOption;
import payments.BelgiumNoticeItem;
import payments.GooglePayOption;
import payments.FooterItem;
import payments.NetherlandsNoticeItem;

import session.UserSession;

import java.util.Currency;
import java.util.Locale;

import app.network.ErrorParser;

import args.ArgumentType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSummaryActivity extends OrderSummaryBaseActivity implements CartActions.CartItem, CouponEntry.CouponEntryListener, CartActions.CartSelectionListener, AddDeliveryInstructionsDialogFragment.DeliveryInstructionsListener, DeliveryTypeResolver.DeliveryTypeListener {

  public static final int NO_ERROR_CODE = 0;
  /**
   * Id from the launching intent, used as the AddressResultHolder key in updateCartShipping and
   * for result 564; refreshCart keys on cartBackend.id instead.
   */
  public long cartId;
  /**
   * Cart currently shown; replaced after each successful update and re-read from the cache in
   * refreshCart.
   */
  public CartBackend cartBackend;
  public CouponEntry summaryViewHolder;
  public CartItemsAdapter itemsAdapter;
  public FancyPriceView orderTotalView;
  public NestedScrollView scrollView;
  public View ageLimitDkView;

  /**
   * Server response from checkoutCart; stored in the instance state so that a payment return after
   * recreation can still reach the confirmation.
   */
  public PurchaseOrderFull purchaseOrderFull;
  /**
   * True until the feedback dialog has been shown; backed by the "feedback requested" preference.
   */
  public boolean showFeedbackOnBack;
  /**
   * Set only when the Google Pay availability check succeeds; reported in the analytics events.
   */
  public boolean googlePayEnabled;
  /**
   * Carrier service picked last; it is held while the pickup location picker (request 1009) is
   * open, so that the picker's result can be sent with it.
   */
  public CarrierService selectedCarrierService;

  @Override
  public void readSavedState(Bundle savedInstanceState) {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    ViewUtils.setActionBarTypeface(this);
    orderTotalView = (FancyPriceView) findViewById(R.id.order_total);
    scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
    RecyclerView serviceOptions = (RecyclerView) findViewById(R.id.shipping_options_recyclerview);
    Bundle extras = getIntent().getExtras();
    // Without extras there is no cart id, so the screen closes and every later field stays unset.
    if (extras == null) {
      supportFinishAfterTransition();
      return;
    }

    // Start of the checkout flow; navigateToConfirmation subtracts it to report how long the flow
    // took.
    CoreApplication.instance.getPreferences().edit().putLong("checkout_flow_start_time", System.currentTimeMillis()).apply();
    AddressFormManager.resetFlow();
    cartId = extras.getLong("ARG_SHOPPING_CART_ID");
    // The cart must already be cached under this id, because the summary, merchant section and
    // adapter all start from it.
    cartBackend = AddressResultHolder.getCart(cartId);
    summaryViewHolder = new CouponEntry(this, this, this, cartBackend, findViewById(R.id.order_summary), scrollView);
    new CartMerchantSection(this, cartBackend, findViewById(R.id.content_merchant_section)).start();
    // The shipping row opens the cart's shipping options; the changed cart comes back under 564.
    summaryViewHolder.cartSummary.shippingView.setOnClickListener(new ActionClickListener(new ShippingCartHolder(this, cartId)));
    ageLimitDkView = findViewById(R.id.age_limit_dk);
    itemsAdapter = new CartItemsAdapter(this, cartBackend, this, this);
    serviceOptions.setAdapter(itemsAdapter);

    // The feedback dialog is offered on back only until showFeedbackDialog sets this preference.
    if (!CoreApplication.instance.getPreferences().getBoolean("feedback requested", false)) {
      showFeedbackOnBack = true;
    }

    if (savedInstanceState != null) {
      // Restores the placed order, so onPaymentSucceeded can still open the confirmation after the
      // activity is recreated.
      purchaseOrderFull = (PurchaseOrderFull) savedInstanceState.getSerializable("purchase_order_full");
    }
    paymentMethodsAdapter.cartId = cartBackend.id;
  }

  @Override
  public int getLayoutId() {
    // A remote tweak value of 1 selects the reordered layout; any other value keeps the standard
    // one.
    return RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.checkout_overview_change_address) == 1L
      ? R.layout.content_order_summary_tweak_reorder
      : R.layout.content_order_summary;
  }

  @Override
  public void setupPaymentMethods() {
    // Feature 1 governs the summary row, the country notices and the Google Pay check; feature 2
    // governs the footer row.
    if (PaymentFeatures.isEnabled(1, cartBackend)) {
      paymentMethodsAdapter.items.add(orderSummary);
      // The notices follow the API country code, not the cart's shipping country.
      if ("nl".equals(ApiClient.getCountryCode())) {
        paymentMethodsAdapter.items.add(new NetherlandsNoticeItem());
      }
      if ("be".equals(ApiClient.getCountryCode())) {
        paymentMethodsAdapter.items.add(new BelgiumNoticeItem());
      }
      String shippingCountry = AddressResultHolder.getCart(cartId).shipping_country;
      // The country comes from the cached cart; if ordinalOf throws, 0 is kept and passed to
      // matches.
      int countryType = 0;
      try {
        countryType = ArgumentType.ordinalOf(shippingCountry);
      } catch (Exception e) {
        // keeps 0 when the country can't be parsed
      }
      // The Google Pay check is skipped when the country matches type 17; then only the
      // showPaymentMethods call at the end runs.
      if (!ArgumentType.matches(17, countryType)) {
        // The availability result arrives in a callback, so showPaymentMethods can run twice: once
        // at the end of this method and again from here.
        GooglePayManager.getInstance().checkAvailability(this, new GooglePayManager.Callback() {
          @Override
          public void onFailure() {
            showPaymentMethods();
          }

          @Override
          public void onSuccess() {
            googlePayEnabled = true;
            // Google Pay goes first in the list, and the adapter is told about the insert at
            // position 0.
            paymentMethodsAdapter.items.add(0, new GooglePayOption());
            paymentMethodsAdapter.notifyItemInserted(0);
            showPaymentMethods();
          }
        });
      }
    }
    if (PaymentFeatures.isEnabled(2, cartBackend)) {
      paymentMethodsAdapter.items.add(new FooterItem());
      paymentMethodsAdapter.notifyItemInserted(paymentMethodsAdapter.getItemCount());
    }
    showPaymentMethods();
  }

  @Override
  public void onCartLoaded(CartBackend cart) {
    this.cartBackend = cart;
    refreshCart();
  }

  public void refreshCart() {
    // Re-reads from the cache, so a cart assigned just before the call is replaced by whatever is
    // stored under its id; this is why onCartUpdated saves first.
    cartBackend = AddressResultHolder.getCart(cartBackend.id);
    summaryViewHolder.cartSummary.render(cartBackend);
    // The total is only set when both currency and amount exist; otherwise the earlier value
    // stays.
    if (cartBackend.currency != null && cartBackend.total_amount != null) {
      orderTotalView.setPrice(cartBackend.total_amount.floatValue(), cartBackend.currency);
    }
    // An empty cart closes the screen, but supportFinishAfterTransition does not stop this method,
    // so the rest still binds.
    if (cartBackend == null || cartBackend.items == null || cartBackend.items.isEmpty()) {
      supportFinishAfterTransition();
    }
    summaryViewHolder.bind(cartBackend);
    itemsAdapter.refresh();
    // The address format arrives through a callback, and the summary is rendered again with its
    // ship-to rules; a lookup error leaves the first render as it is.
    AddressResultHolder.fetchAddressFormat(this, cartBackend.shipping_country, new AddressResultHolder.AddressCallback() {
      @Override
      public void onAddressFormatLoaded(AddressFormat addressFormat) {
        ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
        summaryViewHolder.cartSummary.shipTo = shipTo;
        summaryViewHolder.cartSummary.render(cartBackend);
      }

      @Override
      public void onAddressLookupError(String cart, String error) {
      }
    });
    // The Danish age notice shows only for merchants whose country is "dk", case ignored.
    if (cartBackend.merchant != null && cartBackend.merchant.getCountry() != null && "dk".equalsIgnoreCase(cartBackend.merchant.getCountry())) {
      ageLimitDkView.setVisibility(View.VISIBLE);
    } else {
      ageLimitDkView.setVisibility(View.GONE);
    }

    // The form exists only after setupForm; before that, refreshing it is skipped.
    if (checkoutForm != null) {
      checkoutForm.cart = cartBackend;
      checkoutForm.refresh();
    }
  }

  @Override
  public void initViews() {
    googlePayStub.setLayoutResource(R.layout.buy_with_googlepay_button);
  }

  @Override
  public void setupForm() {
    // Country and currency come from the cart, falling back to the API country and the device
    // locale's currency when no cart is set.
    checkoutForm = new CheckoutForm(this, getCountryCode(), getCurrencyCodeOrDefault(), cartBackend, null, addressFormat, deliveryPaymentContainer, addressData, "Review order", true);
    checkoutForm.start(true);
    // The instructions are typed in their own dialog, which reports back to onDeliveryInstructionsChanged.
    EditText instructions = checkoutForm.instructionsLayout.getEditText();
    // A non-focusable field never opens a keyboard, so its click listener is the only way to edit
    // it.
    instructions.setFocusable(false);
    instructions.setOnClickListener(view -> AddDeliveryInstructionsDialogFragment.newInstance(checkoutForm.instructionsLayout.getText())
        .show(getSupportFragmentManager(), "delivery instructions"));
  }

  /**
   * Shared failure path for address-driven cart updates, also called by CartUpdateCallback. It
   * shows the message, marks the address field, scrolls to the delivery section, refreshes the
   * continue button and reports false. The form must already exist, since its container and
   * address layout are used.
   */
  public static void onCartUpdateFailed(OrderSummaryActivity activity, ValidationCallback callback, String error) {
    AppLog.show(activity, error);
    CheckoutForm form = activity.checkoutForm;
    AddressFormManager.showAddressError(form.container, form.addressLayout, error);
    activity.scrollToY(activity.deliveryPaymentContainer.getTop());
    activity.updateContinueButton();
    callback.onResult(false);
  }

  /** The Google Pay button was tapped: its sheet opens once the order is checked. */
  @Override
  public void onPaymentPending() {
    trackGooglePayClicked();
  }

  /** No payment was made (the wallet's sheet was closed): the review stays as it was. */
  @Override
  public void onPaymentCancelled() {
    // Clearing the flag lets onResume refresh the cart again.
    paymentReturnPending.set(false);
  }

  /** The placed order is paid: its confirmation opens. */
  @Override
  public void onPaymentSucceeded() {
    // Without a placed order there is nothing to confirm, so nothing happens.
    if (purchaseOrderFull != null) {
      navigateToConfirmation(purchaseOrderFull.id);
    }
  }

  @Override
  public void onPaymentStarted() {
    TermsLinkHelper.attach(footerContainer, new EventDispatcher(this));
  }

  @Override
  public void onPaymentReady() {
    if (cartBackend != null) {
      // Prefill level for analytics: "Full" when the format is valid and complete,
      // "Partial-Shipping" when only a validated shipping prefill exists, otherwise "None".
      String prefill = "None";
      if (AddressFormManager.isValid(addressFormat) && AddressFormManager.isFull(addressFormat)) {
        prefill = "Full";
      } else if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null && addressFormat.prefill.shipping.validated) {
        prefill = "Partial-Shipping";
      }

      boolean pickUpLocations = false;
      if (cartBackend.carrier_service_details != null) {
        // The resolver is given the cart id before any service is resolved.
        DeliveryTypeResolver.setCartId(cartBackend.id);
        for (CarrierService service : cartBackend.carrier_service_details) {
          // One relay service is enough to report pickup locations, so the loop stops at the
          // first.
          if (DeliveryTypeResolver.DeliveryType.RELAY.equals(DeliveryTypeResolver.resolve(service))) {
            pickUpLocations = true;
            break;
          }
        }
      }
      AddressFormManager.trackEventWithParams(cartBackend, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN, "Google Pay enabled", googlePayEnabled, "Cart total", cartBackend.total_amount, "Cart shipping", cartBackend.shipping_amount, "Existing customer", AddressFormManager.isExistingCustomer(), "Prefill", prefill, "Pickup locations", pickUpLocations);
    }
  }

  /**
   * Synchronized on the activity, the same lock as onOptionSelected.
   */
  @Override
  public synchronized void showLoading() {
    super.showLoading();
  }

  @Override
  public synchronized void hideLoading() {
    super.hideLoading();
  }

  public void navigateToConfirmation(String orderId) {
    // Durations are now minus the stored start times. For example, a flow start at 1,000,000 ms
    // and now at 1,090,000 ms reports 90,000 ms; a missing key reads as 0.
    AddressFormManager.trackEventWithParams(cartBackend, Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_PLACE_ORDER, "Shipping validation", true, "Billing validation", true, "Screen - Spent time", System.currentTimeMillis() - CoreApplication.instance.getPreferences().getLong("activity_start_time", 0L), "Flow - Spent time", System.currentTimeMillis() - CoreApplication.instance.getPreferences().getLong("checkout_flow_start_time", 0L), "Existing customer", AddressFormManager.isExistingCustomer(), "Google Pay enabled", googlePayEnabled, "Coupon applied", cartBackend.coupon_discount != null, "Cart total", cartBackend.total_amount, "Cart shipping", cartBackend.shipping_amount);

    Intent intent = new Intent(this, OrderConfirmationActivity.class);
    intent.putExtra("purchase_order_full", purchaseOrderFull);
    intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
    intent.putExtra("ARG_PAYMENT_METHOD", paymentMethodsAdapter.getSelected());
    intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
    intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat);
    // This put uses the same key as the one above, so the extra ends up holding cartBackend.id.
    intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);

    // Uses purchaseOrder, the field set in onPurchaseOrderReady or onEventMainThread.
    cartBackend.storeDeliveryInstructions(purchaseOrder);

    // MainActivity starts in a cleared task with the confirmation stacked on top, so leaving the
    // confirmation returns to the main screen and not to checkout.
    Intent result = new Intent();
    result.setClassName(this, "com.soltator.activities.MainActivity");
    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivities(new Intent[]{result, intent});

    supportFinishAfterTransition();

    // The revenue value is the order's seen_total; a null total or currency is passed as null.
    CoreApplication.instance.trackEvent(AnalyticsEvent.PURCHASE, purchaseOrder.seen_total != null ? Double.valueOf(purchaseOrder.seen_total.doubleValue()) : null, cartBackend.currency != null ? cartBackend.currency.getCurrencyCode() : null, new AnalyticsParam("Quantity", String.valueOf(cartBackend.total_bottle_count), true, true),
      new AnalyticsParam("Revenue", String.valueOf(purchaseOrder.seen_total), true, true),
      new AnalyticsParam("Currency", String.valueOf(cartBackend.currency), true, true),
      new AnalyticsParam("Order ID", orderId, true, true),
      new AnalyticsParam("Order Value", String.valueOf(cartBackend.subtotal_amount), true, true)
    );
    // A first purchase is counted when the current user's order count is null or 0.
    if (UserSession.getCurrentUser() != null && (UserSession.getCurrentUser().getPurchase_order_count() == null || UserSession.getCurrentUser().getPurchase_order_count().intValue() == 0)) {
      CoreApplication.instance.track(AnalyticsEvent.FIRST_PURCHASE,
        new AnalyticsParam("Quantity", String.valueOf(cartBackend.total_bottle_count), true, true),
        new AnalyticsParam("Revenue", String.valueOf(purchaseOrder.seen_total), true, true),
        new AnalyticsParam("Currency", String.valueOf(cartBackend.currency), true, true),
        new AnalyticsParam("Order ID", orderId, true, true),
        new AnalyticsParam("Order Value", String.valueOf(cartBackend.subtotal_amount), true, true));
    }
  }

  public final String getPrefilledAddressField(String field) {
    // Zip, state, country
    if (addressData != null && addressData.addressFields != null) {
      // Form address data wins outright: once its field map exists, a missing key returns null
      // without falling back to the format's shipping prefill.
      return addressData.addressFields.containsKey(field) ? addressData.addressFields.get(field) : null;
    } else if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null && addressFormat.prefill.shipping.address != null && addressFormat.prefill.shipping.address.containsKey(field)) {
      return addressFormat.prefill.shipping.address.get(field);
    }
    return null;
  }

  public final void validateShippingAddress(final ValidationCallback callback) {
    String state = getPrefilledAddressField("state");
    String zip = getPrefilledAddressField("zip");
    String country = getPrefilledAddressField("country");
    // State, zip and country are each compared only when both the prefilled value and the cart's
    // value are non-empty, and one mismatch is enough. For example, a prefilled zip of 10001
    // against a cart zip of 10002 starts a cart update, while an empty cart zip skips that
    // comparison.
    if ((!TextUtils.isEmpty(state) && !TextUtils.isEmpty(cartBackend.shipping_state) && !state.equals(cartBackend.shipping_state)) || (!TextUtils.isEmpty(zip) && !TextUtils.isEmpty(cartBackend.shipping_zip) && !zip.equals(cartBackend.shipping_zip)) || (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(cartBackend.shipping_country) && !country.equals(cartBackend.shipping_country))) {
      if (AppUtils.isOnline()) {
        state = getPrefilledAddressField("state");
        zip = getPrefilledAddressField("zip");
        country = getPrefilledAddressField("country");
        // Loading stays visible until ShippingAddressListener or CartUpdateCallback hides it.
        showLoading();
        // The address format for the cart's country decides which of state and zip go into the
        // update.
        AddressResultHolder.fetchAddressFormat(this, cartBackend.shipping_country, new ShippingAddressListener(this, country, state, zip, callback));
      } else {
        // When offline, the check fails at once and no update is tried.
        AppLog.show(this, getString(R.string.no_internet_connection));
        callback.onResult(false);
      }
    } else {
      // With no mismatch, any earlier address error is cleared and the caller proceeds through
      // onSuccess.
      checkoutForm.addressLayout.getEditText().setError(null);
      checkoutForm.addressLayout.setSmokeColor();
      callback.onSuccess();
    }
  }

  public final void submitOrder(long cartId, PurchaseOrderBody purchaseOrderBody) {
    // Delivery instructions come from the address data and overwrite whatever the body held.
    purchaseOrderBody.shipping_instructions = addressData.deliveryInstructions;
    // The shipping email falls back first to the payment address and then to the form's full
    // address; an email that is already set is kept.
    if (purchaseOrderBody.shipping.email == null) {
      if (purchaseOrderBody.payment.fullAddress != null) {
        purchaseOrderBody.shipping.email = purchaseOrderBody.payment.fullAddress.get("email");
      } else if (addressData.fullAddress != null) {
        purchaseOrderBody.shipping.email = addressData.fullAddress.get("email");
      }
    }

    // A missing shipping address map is filled from the form data.
    if (purchaseOrderBody.shipping.fullAddress == null) {
      purchaseOrderBody.shipping.fullAddress = addressData.fullAddress;
    }

    ApiClient.getInstance().getService().checkoutCart(cartId, purchaseOrderBody)
      .enqueue(new retrofit2.Callback<PurchaseOrderFull>() {
        @Override
        public void onResponse(retrofit2.Call<PurchaseOrderFull> call, retrofit2.Response<PurchaseOrderFull> response) {
          if (response.isSuccessful()) {
            purchaseOrderFull = response.body();
            // In Awaiting_Payment_Auth status, pay_confirm_url is opened instead of the
            // confirmation.
            if (Status.Awaiting_Payment_Auth.equals(purchaseOrderFull.status)) {

              Intent intent;
              // A tweak value of 1 opens the URL in the in-app web view; otherwise another app
              // handles it in a new task.
              if (RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.android_pay_confirm_url_in_webview) == 1L) {
                intent = new Intent(OrderSummaryActivity.this, WebViewActivity.class);
                intent.putExtra("web_url", purchaseOrderFull.pay_confirm_url);
              } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(purchaseOrderFull.pay_confirm_url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
              }
              startActivity(intent);
              // The flag stops onResume from refreshing the cart while the payment page is away;
              // loading stays shown in this branch.
              paymentReturnPending.set(true);
            } else {
              navigateToConfirmation(purchaseOrderFull.id);
            }
          } else {
            // Server errors show the parsed message, or a generic one when none is present.
            hideLoading();
            ErrorResponse errorResponse = ErrorParser.parse(response);
            showErrorDialog(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.oops_error));
          }
        }

        @Override
        public void onFailure(retrofit2.Call<PurchaseOrderFull> call, Throwable t) {
          // A network failure only clears the loading state; no dialog is shown.
          hideLoading();
        }
      });

  }

  @Override
  public void prepareUpdate() {
    showLoading();
  }

  @Override
  public void onRequestFinished() {
    hideLoading();
  }

  @Override
  public void onCartUpdated(CartBackend cart) {
    // Saving comes before refreshCart because refreshCart reads the cart back from the cache.
    AddressResultHolder.saveCart(cart);
    this.cartBackend = cart;
    refreshCart();
  }

  @Override
  public void openIcePackInfo() {
    Intent intent = new Intent(this, IcePackInfoActivity.class);
    intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
    // Request 1006 comes back to onActivityResult, which turns the ice pack on if it was accepted.
    startActivityForResult(intent, 1006);
  }

  @Override
  public void openOrderConfirmation(String orderId) {
    navigateToConfirmation(orderId);
  }

  @Override
  public void onIcePackDecision(boolean checked) {
    CartActions.setIcePack(this, this, cartBackend, checked);
  }

  @Override
  public void restartPayment() {
    // Rebuilds the back stack as the main screen followed by order history, then closes the
    // review.
    Intent main = new Intent();
    main.setClassName(this, "com.soltator.activities.MainActivity");
    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    Intent orderHistory = new Intent();
    orderHistory.setClassName(this, "com.soltator.marketsection.activities.OrderHistoryActivity");
    startActivities(new Intent[]{main, orderHistory});
    supportFinishAfterTransition();
  }

  public void checkAddressAndSubmit(final long cartId, final PurchaseOrderBody purchaseOrderBody) {
    if (AppUtils.isOnline()) {
      showLoading();
      AddressResultHolder.fetchAddressFormat(this, cartBackend.shipping_country, new AddressResultHolder.AddressCallback() {
        @Override
        public void onAddressFormatLoaded(AddressFormat addressFormat) {
          ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
          hideLoading();
          boolean zipChanged = false;
          // The zip counts as changed only when the format requires it and the cart's and the
          // order's zips are both non-empty and differ, case ignored. For example, "sw1a 1aa"
          // against "SW1A 1AA" is no change.
          if (ShipToValidator.isZipRequired(shipTo)) {
            zipChanged = purchaseOrderBody != null && purchaseOrderBody.shipping != null && purchaseOrderBody.shipping.address != null
              && !TextUtils.isEmpty(cartBackend.shipping_zip)
              && !TextUtils.isEmpty(purchaseOrderBody.shipping.address.get("zip"))
              && !cartBackend.shipping_zip.equalsIgnoreCase(purchaseOrderBody.shipping.address.get("zip"));
          }
          // The order goes ahead when the zip is unchanged and either no state is required or
          // checkShippingOptions returns false.
          if (!zipChanged && (!ShipToValidator.isStateRequired(shipTo) || !CartActions.checkShippingOptions(getResources(), false, cartBackend, purchaseOrderBody))) {
            if (cartBackend.valid) {
              // The total the user saw and a confirmation URL for this cart are sent with the
              // order.
              purchaseOrderBody.seen_total = cartBackend.total_amount;
              purchaseOrderBody.pay_confirm_url = AddressOption.buildPayConfirmUrl(cartBackend.id);
              submitOrder(cartId, purchaseOrderBody);
              return;
            }
            // An invalid cart is not submitted; the screen only scrolls to the top.
            // Then it offers to close or to go to the cart.
            scrollToY(0);
            new androidx.appcompat.app.AlertDialog.Builder(OrderSummaryActivity.this).setMessage(R.string.cart_not_valid)
              .setNegativeButton(R.string.close, new OrderSummaryClickListener(OrderSummaryActivity.this, 0))
              .setPositiveButton(R.string.wine_club_go_to_cart, new OrderSummaryClickListener(OrderSummaryActivity.this, 1))
              .show();
            return;
          }
          // The order's address differs from the cart, so the cart is updated on a background thread
          java.util.Map<String, String> address = purchaseOrderBody.shipping.address;
          // The lookup uses the order's zip and state rather than the cart's.
          String zip = address.get("zip");
          String state = address.get("state");
          AddressResultHolder.UpdateCallback updateCallback = new AddressResultHolder.UpdateCallback() {
            public void onAddressUpdated(String result, String error) {
              // Either outcome returns the view to the top; an error appears as a snackbar, and
              // success passes on to onShippingAddressUpdated.
              hideLoading();
              if (!TextUtils.isEmpty(error)) {
                AppCompatActivity activity = OrderSummaryActivity.this;
                if (activity != null) {
                  Snackbar.make(activity.findViewById(android.R.id.content), error, 0).show();
                }
              } else {
                CartActions.onShippingAddressUpdated(OrderSummaryActivity.this);
              }
              scrollToY(0);
            }
          };
          new Thread(new AddressLookupRunnable(null, cartBackend, OrderSummaryActivity.this, updateCallback, null, state, zip)).start();
        }

        @Override
        public void onAddressLookupError(String cart, String error) {
          // A failed lookup shows a generic toast and returns to the top without submitting.
          CoreApplication.showToast(R.string.error);
          hideLoading();
          scrollToY(0);
        }
      });
    } else {
      // When offline, nothing is fetched or submitted.
      CoreApplication.showToast(R.string.no_internet_connection);
      hideLoading();
      scrollToY(0);
    }
  }

  public String getCurrencyCodeOrDefault() {
    // For example, with no cart currency on a device set to Locale.GERMANY, this returns EUR.
    return cartBackend != null && cartBackend.currency != null
      ? cartBackend.currency.getCurrencyCode()
      : Currency.getInstance(Locale.getDefault()).getCurrencyCode();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1000) {
      // The selected option's name becomes the delivery instructions, both in the address data and
      // in the field.
      if (data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
        OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
        if (option != null) {
          String deliveryInstruction = option.name;
          addressData.deliveryInstructions = deliveryInstruction;
          checkoutForm.instructionsLayout.getEditText().setText(deliveryInstruction);
        }
      }
    } else if (requestCode == 1003 || requestCode == 1004) {
      // After results 1003 or 1004, the coupon form folds back to its button only when the order
      // carries no coupon code.
      if (resultCode == RESULT_OK && data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA") && data.hasExtra("PURCHASE_ORDER") && purchaseOrder != null && purchaseOrder.coupon_code == null) {
        summaryViewHolder.addCouponButton.setVisibility(View.VISIBLE);
        summaryViewHolder.couponForm.setVisibility(View.GONE);
        summaryViewHolder.codeEditText.setText(null);
      }
    } else if (requestCode == 564) {
      if (resultCode == RESULT_OK) {
        // Re-reads the cached cart under cartId before refreshing.
        cartBackend = AddressResultHolder.getCart(cartId);
        refreshCart();
      }
    } else if (requestCode == 1006) {
      // Only an explicit true in the result turns the ice pack on; anything else leaves the cart
      // untouched.
      if (resultCode == RESULT_OK && data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED") && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
        CartActions.setIcePack(this, this, cartBackend, true);
      }
    } else if (requestCode == 4456) {
      if (resultCode == RESULT_OK && data != null) {
        AddressFormManager.trackAction(cartBackend, Analytics.AnalyticsEvent.CHECKOUT_FLOW_ANDROID_PAY_SUCCESS);
      }
    } else if (requestCode == 1009) {
      if (resultCode == RESULT_OK && data != null && data.hasExtra("pickup_location")) {
        PickupLocation pickupLocation = (PickupLocation) data.getSerializableExtra("pickup_location");
        if (selectedCarrierService != null && pickupLocation != null) {
          // The carrier service stored in onCarrierServiceSelected is sent with the picked
          // location's id as text.
          updateCartShipping(selectedCarrierService.carrierServiceSystemId, String.valueOf(pickupLocation.id));
        }
      }
    }
    // super runs for every request code, whether or not it was handled here.
    super.onActivityResult(requestCode, resultCode, data);
  }

  public final void updateCartShipping(String carrierServiceId, String pickuplocationId) {
    showLoading();
    CartBackend cart = AddressResultHolder.getCart(cartId);
    // The body repeats the cached cart's coupon code, country, state, ice pack and zip, so these
    // stay as they are while the carrier service and pickup location are set.
    PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, cart.shipping_country, cart.shipping_state, cart.ice_pack, cart.shipping_zip, carrierServiceId, pickuplocationId);
    ApiClient.getInstance().getService().updateCart(cartId, body)
      .enqueue(new retrofit2.Callback<CartBackend>() {
        @Override
        public void onResponse(retrofit2.Call<CartBackend> call, retrofit2.Response<CartBackend> response) {
          if (response.isSuccessful()) {
            CartBackend updatedCart = response.body();
            // The response is cached before refreshCart, which reads from the cache.
            AddressResultHolder.saveCart(updatedCart);
            cartBackend = updatedCart;
            refreshCart();
          } else {
            showError(response);
          }
          // Loading is cleared after either outcome.
          hideLoading();
        }

        @Override
        public void onFailure(retrofit2.Call<CartBackend> call, Throwable t) {
          showError(null);
          hideLoading();
        }

        public final void showError(retrofit2.Response response) {
          // The items list is refreshed before the server's message, or a generic one, is shown.
          itemsAdapter.refresh();
          ErrorResponse errorResponse = ErrorParser.parse(response);
          showErrorDialog(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.oops_error));
        }
      });
  }

  @Override
  public void onPurchaseOrderReady(PurchaseOrderBody body) {
    // Kept in purchaseOrder for navigateToConfirmation; this path submits without the address
    // check in checkAddressAndSubmit.
    purchaseOrder = body;
    submitOrder(cartBackend.id, body);
  }

  @Override
  public void onDeliveryInstructionsChanged(String deliveryInstruction) {
    addressData.deliveryInstructions = deliveryInstruction;
    checkoutForm.instructionsLayout.getEditText().setText(deliveryInstruction);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(PaymentEvent event) throws Throwable {
    // Events without a cart id are ignored.
    if (event.cartId == null) {
      return;
    }
    checkAddressAndSubmit(event.cartId, event.purchaseOrder);
    // navigateToConfirmation reads this field once the submit response arrives.
    purchaseOrder = event.purchaseOrder;
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null && intent.getData() != null) {
      Uri data = intent.getData();
      // Only the payment return scheme is handled; the selected option processes the link together
      // with the placed order while loading is shown.
      if ("vivinopayment2".equals(data.getScheme())) {
        AddressOption paymentOption = paymentMethodsAdapter.getSelected();
        if (paymentOption != null) {
          showLoading();
          paymentOption.handleDeepLink(data, purchaseOrderFull);
        }
      }
    }
  }

  /**
   * In this class, onSuccess means the address matched or the cart was updated to match it, and
   * onResult(false) reports a failed check.
   */
  public interface ValidationCallback {
    void onResult(boolean valid);

    void onSuccess();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // While feedback is still pending, home shows the dialog and consumes the tap; otherwise the
      // navigation is tracked and super handles up.
      if (showFeedbackOnBack) {
        showFeedbackDialog();
        summaryViewHolder.clear();
        return true;
      } else {
        AddressFormManager.trackNavigation("Review order", "", cartBackend);
        summaryViewHolder.clear();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  public final void showFeedbackDialog() {
    // The flag is cleared and the preference stored first, so later back presses and later
    // launches skip the dialog.
    showFeedbackOnBack = false;

    CoreApplication.instance.getPreferences().edit().putBoolean("feedback requested", true).apply();

    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
    alertDialog.setTitle(R.string.tell_us_how_to_improve);
    alertDialog.setMessage(R.string.checkout_feedback_message);
    alertDialog.setNegativeButton(R.string.close, new FeedbackButtonListener(this, 0));
    alertDialog.setPositiveButton(R.string.give_feedback, new FeedbackButtonListener(this, 1));
    DialogCancelHandler cancelHandler = new DialogCancelHandler(this);
    alertDialog.setOnCancelListener(cancelHandler);
    alertDialog.setOnDismissListener(new DialogDismissHandler(this));
    alertDialog.create().show();
  }

  @Override
  public void onBackPressed() {
    // The coupon entry is cleared before either branch runs.
    summaryViewHolder.clear();
    if (showFeedbackOnBack) {
      showFeedbackDialog();
    } else {
      AddressFormManager.trackNavigation("Review order", "", cartBackend);
      super.onBackPressed();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // While a payment page is pending, the cart is left as it is.
    if (!paymentReturnPending.get()) {
      refreshCart();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (purchaseOrderFull != null) {
      outState.putSerializable("purchase_order_full", purchaseOrderFull);
    }
  }

  @Override
  public synchronized void onOptionSelected(AddressOption option, boolean paymentRequired) {
    // Revalidates the address after the base class handles the selection; the empty callback
    // ignores the outcome.
    super.onOptionSelected(option, paymentRequired);
    validateShippingAddress(new ValidationCallback() {
      @Override
      public void onResult(boolean valid) {
      }

      @Override
      public void onSuccess() {
      }
    });
  }

  @Override
  public void revalidateShippingAddress() {
    validateShippingAddress(new ValidationCallback() {
      @Override
      public void onResult(boolean valid) {
      }

      @Override
      public void onSuccess() {
      }
    });
  }

  @Override
  public void onPaymentMethodSelected(final AddressOption option) {
    // Carts that need delivery instructions stop here until some are set; loading is hidden in
    // case it was showing.
    if (cartBackend.isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressData.deliveryInstructions)) {
      AppLog.show(this, R.string.please_choose_delivery_instruction);
      scrollToY(deliveryPaymentContainer.getTop());
      hideLoading();
      return;
    }
    // onResult attaches the terms link with the event dispatcher only when valid is true;
    // onSuccess attaches it with a hub bound to the chosen option.
    validateShippingAddress(new ValidationCallback() {
      @Override
      public void onResult(boolean valid) {
        if (valid) {
          TermsLinkHelper.attach(footerContainer, new EventDispatcher(OrderSummaryActivity.this));
        }
      }

      @Override
      public void onSuccess() {
        TermsLinkHelper.attach(footerContainer, new CallbackHub(OrderSummaryActivity.this, option));
      }
    });
  }

  @Override
  public void submitIfValid() {
    if (cartBackend.isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressData.deliveryInstructions)) {
      AppLog.show(this, R.string.please_choose_delivery_instruction);
      scrollToY(deliveryPaymentContainer.getTop());
      hideLoading();
      return;
    }
    super.submitIfValid();
  }

  @Override
  public void trackGooglePayClicked() {
    AddressFormManager.trackAction(cartBackend, Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY);
  }

  @Override
  public CartBackend getCart2() {
    return cartBackend;
  }

  public void scrollToY(int y) {
    NestedScrollView view = scrollView;
    if (view != null) {
      // smoothScrollBy takes offsets, so the target is turned into deltas. For example, at scrollY
      // 400, scrollToY(0) scrolls by -400 over 250 ms, and any horizontal offset is undone.
      view.smoothScrollBy(0 - view.getScrollX(), y - view.getScrollY(), 250);
    }
  }

  @Override
  public String getCountryCode() {
    // Falls back to the API country when no cart is set.
    return cartBackend != null ? cartBackend.shipping_country : ApiClient.getCountryCode();
  }

  @Override
  public void onCarrierServiceSelected(CarrierService carrierService) {
    selectedCarrierService = carrierService;
    // Relay services need a pickup point first: the picker receives the current location and the
    // merchant id, and its result (1009) completes the update. Any other service updates the cart
    // at once with no pickup location.
    if (DeliveryTypeResolver.DeliveryType.RELAY.equals(DeliveryTypeResolver.resolve(carrierService))) {
      Intent intent = new Intent(this, LocationPickerActivity.class);
      if (cartBackend.pickup_location_details != null && cartBackend.pickup_location_details.location != null) {
        intent.putExtra("location", cartBackend.pickup_location_details.location);
      }
      intent.putExtra("merchant_id", cartBackend.merchant_id);
      startActivityForResult(intent, 1009);
    } else {
      updateCartShipping(carrierService.carrierServiceSystemId, null);
    }
  }
}
