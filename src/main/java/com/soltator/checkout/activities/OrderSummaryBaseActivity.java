/*
 * Abstract checkout order-summary screen; subclasses provide the layout, cart, country code,
 * payment-method setup and the payment outcome hooks. onCreate binds the views, inflates the
 * Google Pay stub and restores the address state from the intent. It then requests the user's
 * prefill, may ask the user to confirm their age, and refetches the cart. Choosing an entry in the
 * payment-method adapter calls onOptionSelected, which switches the footer between the Google Pay
 * button and the continue button and binds the checkout form. Results from the address screens
 * (1003/1004) and from Google Pay (4456) come back through onActivityResult. Purchase-status
 * events arrive over EventBus only between onStart and onStop. A shared counter keeps the loading
 * overlay up until every showLoading has been matched by a hideLoading.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.DialogDismissListener;

import app.checkout.dispatch.ActionRunnable;
import dispatch.AddressFormatCallback;
import app.checkout.dispatch.OrderSummaryBaseClickListener;
import app.checkout.dispatch.OrderSummaryPaymentCallback;
import app.checkout.dispatch.OrderSummaryViewClickListener;
import app.checkout.dispatch.PrefillCallback;

import app.support.AddressResultHolder;
import app.support.TrackedLinkBuilder;

import app.wine.detail.ClickDispatcher;

import adapters.AddressFormatAdapter;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.TextInputLayoutWithEditText;

import tracking.TrackedActivity;

import app.checkout.CheckoutForm;
import app.checkout.TermsLinkHelper;

import events.PurchaseStatusEvent;

import models.AddressFormState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonSupport;

import parcel.ParcelableExtras;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import payments.AddressOption;
import payments.CardFactory;
import payments.GooglePayOption;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity itself is the listener passed to each option's prepare call and to the adapter, so
 * option selection and preparation errors come back here.
 */
public abstract class OrderSummaryBaseActivity extends BaseActivity implements AddressOption.SelectionListener, TrackedActivity, AddressOption.ResultListener {
    public static final int DEFAULT_CODE = 0;

    /**
     * Address and checkout state: read from the launch intent in onCreate, or created empty there.
     * It is replaced by address-screen results and copied back into the intent, so a recreated
     * activity reads the latest copy.
     */
    public AddressFormState addressData;
    /**
     * While true, each onResume calls restartPayment. A "vivinopayment2" deep link arriving in
     * onNewIntent clears it.
     */
    public AtomicBoolean paymentReturnPending = new AtomicBoolean();
    public AlertDialog errorDialog;
    public View loadingView;
    public RecyclerView paymentMethodsList;
    /**
     * Payment options shown in paymentMethodsList; its listener is set to this activity in
     * onCreate, after setupPaymentMethods.
     */
    public final AddressFormatAdapter paymentMethodsAdapter = new AddressFormatAdapter();
    public AddressFormat addressFormat;
    public ViewGroup footerContainer;
    public ViewStub googlePayStub;
    /**
     * The order to submit, set by paymentHandler.onSuccess or by a PURCHASE_ORDER result extra.
     */
    public PurchaseOrderBody purchaseOrder;
    public View.OnClickListener continueClickListener;
    public View deliveryPaymentContainer;
    public boolean completed;

    /**
     * Card-based summary option, prepared in refreshCart once an address format is known and given
     * any purchase order returned by the address screens.
     */
    public CardFactory orderSummary = new CardFactory();
    public TrackedLinkBuilder presenter;

    public abstract void initViews();
    public void onCartLoaded(CartBackend cartBackend) {}
    public abstract void setupPaymentMethods();
    public TextView continueButton;
    public abstract CartBackend getCart2();
    public abstract String getCountryCode();
    public abstract void onPaymentReady();
    public abstract void onPaymentMethodSelected(AddressOption item);
    public abstract void onPaymentPending();
    public abstract void onPaymentCancelled();
    public abstract void onPaymentSucceeded();
    public abstract void onPaymentStarted();
    public void restartPayment() {}
    public void openOrderConfirmation(String id) {}
    public abstract int getLayoutId();
    public abstract void readSavedState(Bundle savedInstanceState);
    public void setupForm() {}
    public void onOrderBodyReady(PurchaseOrderBody order) {}
    public void openMainScreen() {}

    /** Told what became of the selected method's payment: the order to submit, or failure. */
    public final AddressOption.OrderCallback paymentHandler = new AddressOption.OrderCallback() {
        @Override public void onSuccess(PurchaseOrderBody orderBody) {
            // Only stores the order; the loading overlay is left as it is.
            purchaseOrder = orderBody;
        }

        @Override public void onError() {
            // Lowers the loading count before showing the error, so the overlay can clear once the
            // count reaches zero.
            hideLoading();
            showErrorDialog(getString(R.string.oops_error));
        }
    };

    public void showPaymentMethods() {
        paymentMethodsAdapter.notifyDataSetChanged();
        // With zero options the list is set to GONE, so it takes no layout space.
        paymentMethodsList.setVisibility(paymentMethodsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Without an address format, the first option (index 0) is selected and redrawn; with one, the
     * card summary is prepared against the current cart. In both cases the selected option is then
     * prepared with this activity as listener, and any exception thrown there is dropped.
     */
    public synchronized void refreshCart() {
        if (addressFormat == null) {
            paymentMethodsAdapter.select(0);
            paymentMethodsAdapter.notifyDataSetChanged();
        } else {
            orderSummary.prepare(getCart2(), addressFormat, new OrderSummaryPaymentCallback(this, 0));
        }
        try { paymentMethodsAdapter.getSelected().prepare(getCart2(), addressFormat, OrderSummaryBaseActivity.this); }
        catch (Exception ignored) { }
    }

    public void showErrorDialog(String message) {
        // If the dialog is already showing, the new message is dropped, so the first error stays
        // on screen.
        if (!errorDialog.isShowing()) {
            errorDialog.setMessage(message);

            errorDialog.show();
        }
    }

    public void setOrderTotalVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the total's space, so the footer layout does not shift.
        findViewById(R.id.lbl_order_total).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.order_total).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateContinueButton() {
        // The label is the continue_with_ string formatted with the selected option's title, and
        // the stored continue listener is restored in case a ClickDispatcher had replaced it.
        continueButton.setText(getString(R.string.continue_with_, getString(paymentMethodsAdapter.getSelected().titleRes)));
        continueButton.setOnClickListener(continueClickListener);
    }

    public synchronized void showLoading() {
        // Each call must be matched by one hideLoading. For example, two shows and one hide leave
        // the count at 1 and the overlay visible.
        loadingCount.incrementAndGet();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override public TrackedLinkBuilder getPresenter() {
        // The presenter is created on first request and reused after that.
        return presenter == null ? (presenter = new TrackedLinkBuilder(this)) : presenter;
    }

    public final AtomicInteger loadingCount = new AtomicInteger();

    public synchronized void hideLoading() {
        if (loadingCount.decrementAndGet() == 0) {
            // Only the call that takes the count to exactly zero posts ActionRunnable on the
            // overlay view.
            loadingView.post(new ActionRunnable(this));
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 || requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The state is also written back into the activity intent, because onCreate reads
                // ARG_ADDRESS_INTENT_DATA from the extras when the activity is recreated.
                if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                    addressData = (AddressFormState) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                    Intent intent = getIntent();
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
                    setIntent(intent);
                    // checkoutForm may not exist yet; when it does, it gets the new state and is
                    // refreshed.
                    if (checkoutForm != null) {
                        checkoutForm.addressState = addressData;
                        checkoutForm.refresh(true);
                    }
                    if (addressFormat != null  ) {
                        if (addressData != null) {
                            // Missing prefill, billing and shipping holders are created first, so
                            // the copies below never hit a null holder.
                            if (addressFormat.prefill == null) {
                                addressFormat.prefill = new Prefill();
                            }
                            if (addressFormat.prefill.billing == null) {
                                addressFormat.prefill.billing = new PrefillBase();
                            }
                            if (addressFormat.prefill.shipping == null) {
                                addressFormat.prefill.shipping = new PrefillBase();
                            }

                            // Only a non-empty billing or shipping address replaces the prefill;
                            // the customer is copied as given.
                            if (addressData.billingAddress != null && !addressData.billingAddress.isEmpty()) {
                                addressFormat.prefill.billing.address = addressData.billingAddress;
                            }
                            if (addressFormat.prefill.billing != null) {
                                addressFormat.prefill.billing.customer = addressData.customer;
                            }
                            if (addressData.shippingAddress != null && !addressData.shippingAddress.isEmpty()) {
                                addressFormat.prefill.shipping.address = addressData.shippingAddress;
                            }
                        }

                        // The selected option is prepared again so that it uses the updated
                        // prefill.
                        paymentMethodsAdapter.getSelected().prepare(getCart2(), addressFormat, this);
                    }
                }
                if (data.hasExtra("PURCHASE_ORDER")) {
                    PurchaseOrderBody o = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
                    purchaseOrder = o;
                    // A null PURCHASE_ORDER extra clears purchaseOrder but leaves the card
                    // summary's order unchanged.
                    if (purchaseOrder != null) {
                        orderSummary.purchaseOrder = purchaseOrder;
                    }
                }
            }
        }else if(requestCode == 4456){
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Counts a loading step before the selected option handles the Google Pay
                    // result.
                    showLoading();
                    paymentMethodsAdapter.getSelected().handleActivityResult(requestCode, resultCode, data);

                    AddressFormState state = addressData;
                    String googleAddress = null;
                    PaymentData paymentData = ParcelableExtras.fromIntent(data, "com.google.android.gms.wallet.PaymentData", PaymentData.CREATOR);
                    try {
                        // The PaymentData JSON is read as a GooglePaymentMethod and its shipping
                        // address is joined as "name\naddress1 address2\nlocality
                        // postalCode\ncountryCode". If parsing fails, the error is logged and the
                        // address stays null.
                        JSONObject object = new JSONObject(paymentData.toJson());
                        GooglePaymentMethod method = JsonSupport.parser.fromJson(object.toString(), GooglePaymentMethod.class);
                        googleAddress = method.shippingAddress.name + "\n" + method.shippingAddress.address1 + " "
                                + method.shippingAddress.address2 + "\n" + method.shippingAddress.locality + " "
                                + method.shippingAddress.postalCode + "\n" + method.shippingAddress.countryCode;
                    } catch (Exception e) {
                        Log.e(GooglePayOption.TAG, "JSONException", e);
                    }
                    state.googlePayAddress = googleAddress;
                    // Records which option produced this payment in the shared state.
                    addressData.selectedOption = paymentMethodsAdapter.getSelected();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                onPaymentCancelled();
            } else if (resultCode == 1) {
                // Google Pay reported an error, its status travels in the result intent
                Status status = data != null
                        ? (Status) data.getParcelableExtra("com.google.android.gms.common.api.AutoResolveHelper.status")
                        : null;
                int errorCode = status.getStatusCode();

                // The toast shows the unavailable text, a newline, and the error_code string
                // formatted with the status code.
                String unavailableMessage = getString(R.string.google_wallet_unavailable) + "\n" + getString(R.string.error_code, errorCode);
                Toast.makeText(this, unavailableMessage, Toast.LENGTH_LONG).show();
            }
        }
        // The superclass still sees every result, including request codes this method does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Saved state is read before any view is bound.
        readSavedState(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error);
        builder.setNegativeButton(android.R.string.ok, DialogDismissListener.DEFAULT_DISMISS);
        // The error dialog is built early so that any later callback calling showErrorDialog finds
        // it ready.
        errorDialog = builder.create();
        continueButton = (TextView) findViewById(R.id.continue_flow);
        footerContainer = (ViewGroup) findViewById(R.id.footer_container);
        loadingView = findViewById(R.id.loading);
        paymentMethodsList = (RecyclerView) findViewById(R.id.payment_methods);
        googlePayStub = (ViewStub) findViewById(R.id.google_pay);
        deliveryPaymentContainer = findViewById(R.id.content_delivery_payment_container);
        initViews();
        // google_pay_button only exists after the stub is inflated, so the inflate must come
        // before the click listener below is attached.
        googlePayStub.inflate();
        findViewById(R.id.google_pay_button).setOnClickListener(new OrderSummaryViewClickListener(this, 0));
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            addressData = (AddressFormState)extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
        }else{
            addressData = new AddressFormState();
        }

        // The listener is kept in continueClickListener so that updateContinueButton can put it
        // back after onOptionSelected has replaced it.
        continueButton.setOnClickListener(continueClickListener = new OrderSummaryViewClickListener(this, 1));
        paymentMethodsList.setAdapter(paymentMethodsAdapter);
        setupPaymentMethods();
        paymentMethodsAdapter.listener = this;
        // Counts the prefill request as one loading step.
        showLoading();
        ApiClient.getInstance().getService().getUserPrefill(getCountryCode()).enqueue(new PrefillCallback(this));

        //Check if the user needs to confirm his age
        if (!CoreApplication.instance.getPreferences().getBoolean("pref_key_is_age_verified",false)) {
            // Only the country code "us" selects the US wording.
            int ageMessage = "us".equals(getCountryCode()) ? R.string.i_am_of_legal_drinking_age_us : R.string.i_am_of_legal_drinking_age;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.confirm_your_age);
            alertDialog.setMessage(ageMessage);
            alertDialog.setPositiveButton(R.string.yes, new OrderSummaryBaseClickListener(this, 0));
            alertDialog.setNegativeButton(R.string.no, new OrderSummaryBaseClickListener(this, 1));
            // The dialog can't be dismissed by Back or an outside tap, so the user has to answer
            // yes or no.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        // The cart is fetched again by id. A failure is only logged, and a null body changes
        // nothing.
        CartBackend cartBackend = getCart2();
        if (cartBackend != null) {
            ApiClient.getInstance().getService().getCart(cartBackend.id).enqueue(new Callback<CartBackend>() {
                @Override public void onFailure(Call<CartBackend> call, Throwable t) {
                    Log.e("OrderSummaryBaseActivity", "onFailure: " + t);
                }

                @Override public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                    CartBackend cart = response.body();
                    if (cart != null) {
                        // The shared cart is updated before the subclass hook runs.
                        AddressResultHolder.updateCart(cart);
                        onCartLoaded(cart);
                    }
                }
            });
        }

    }

    /**
     * Counts one loading step, then requests the address format for the activity's country and
     * passes the prefill to the callback.
     */
    public static void fetchAddressFormat(OrderSummaryBaseActivity activity, Prefill prefill) {
        activity.showLoading();
        ApiClient.getInstance().getService().getAddressFormat(activity.getCountryCode()).enqueue(new AddressFormatCallback(activity, prefill));
    }

    @Override public void onError() {
        // Preparation errors reported through the result listener are only logged.
        Log.e("OrderSummaryBaseActivity", "onError");
    }

    /**
     * Runs on the main thread. New or Confirmed opens the confirmation for the purchase id.
     * Cancelled hides loading, starts MainActivity as a fresh cleared task with the order's
     * history details on top, then finishes. Any other status restarts payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(final PurchaseStatusEvent event) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (com.soltator.jsonModels.Status.New.equals(event.status) || com.soltator.jsonModels.Status.Confirmed.equals(event.status)) {
            openOrderConfirmation(event.purchaseId);
        } else if (com.soltator.jsonModels.Status.Cancelled.equals(event.status)) {
            hideLoading();
            Intent purchaseIntent = new Intent();
            purchaseIntent.setClassName(this, "com.soltator.marketsection.activities.OrderHistoryDetailsActivity");
            purchaseIntent.putExtra("purchase_id", event.purchaseId);
            startActivities(new Intent[] { intent, purchaseIntent });
            supportFinishAfterTransition();
        } else {
            restartPayment();
        }
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A return through the "vivinopayment2" scheme means the external payment flow came back,
        // so onResume will not restart payment.
        if (intent != null && intent.getData() != null && "vivinopayment2".equals(intent.getData().getScheme())) {
            paymentReturnPending.set(false);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes this screen with its exit transition.
                supportFinishAfterTransition();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (paymentReturnPending.get()) restartPayment();
    }

    @Override public void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so status events reach only a
        // started activity.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void submitIfValid() {
        // When the cart requires delivery instructions and none were entered, nothing is submitted
        // and no message is shown.
        if(getCart2() != null && getCart2().isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressData.deliveryInstructions)){
            return;
        }
        TermsLinkHelper.attach(footerContainer, new OrderSummaryPaymentCallback(this, 1));
    }

    /**
     * Must be set before any option is selected, because onOptionSelected uses it without a null
     * check.
     */
    public CheckoutForm checkoutForm;

    @Override
    public synchronized void onOptionSelected(AddressOption value, boolean animate) {
        CartBackend formCart = checkoutForm.cart;
        // The 3DS notice appears only when the cart asks for it and the option is not Google Pay.
        if (formCart != null && formCart.show3DSInfo() && !(value instanceof GooglePayOption)) {
            checkoutForm.threeDsInfoView.setVisibility(View.VISIBLE);
        } else {
            checkoutForm.threeDsInfoView.setVisibility(View.GONE);
        }
        TextInputLayoutWithEditText commentInput = checkoutForm.commentInput;
        // The comment field is shown only for options other than Google Pay, and only when it
        // already holds text.
        commentInput.setVisibility(!(value instanceof GooglePayOption) && !TextUtils.isEmpty(commentInput.getEditText().getText().toString()) ? View.VISIBLE : View.GONE);
        if (value instanceof GooglePayOption) {
            // For Google Pay the continue button goes INVISIBLE, so its space stays reserved while
            // the Google Pay button is shown.
            continueButton.setVisibility(View.INVISIBLE);
            googlePayStub.setVisibility(View.VISIBLE);

            if (getCart2() != null && getCart2().supportsDeliveryInstructions()){
                checkoutForm.deliveryInstructionsLabel.setVisibility(View.VISIBLE);
                checkoutForm.deliveryInstructionsInput.setVisibility(View.VISIBLE);
                checkoutForm.bind(value);
            }

            TermsLinkHelper.showLegalTerms(footerContainer, getCountryCode(), getCart2(), this);
        } else {
            continueButton.setVisibility(View.VISIBLE);
            googlePayStub.setVisibility(View.GONE);
            ((ViewGroup) footerContainer.findViewById(R.id.legal_container)).setVisibility(View.GONE);

            checkoutForm.bind(value);

            // Card options hide the agreement line and the order total; the animate branch below
            // turns both back on.
            findViewById(R.id.i_agree).setVisibility(value instanceof CardFactory ? View.INVISIBLE : View.VISIBLE);
            setOrderTotalVisible(!(value instanceof CardFactory));

            if (!animate) {
                // Without animation the button keeps the "continue with" label and its stored
                // listener.
                updateContinueButton();
            } else {
                TermsLinkHelper.showLegalTerms(footerContainer, getCountryCode(), getCart2(), this);

                findViewById(R.id.i_agree).setVisibility(View.VISIBLE);
                setOrderTotalVisible(true);
                continueButton.setText(R.string.place_order);
                // With animation the button becomes "place order", sends clicks through a
                // ClickDispatcher for this option, and records the option in the shared state.
                continueButton.setOnClickListener(new ClickDispatcher(this, value));
                addressData.selectedOption = value;
            }
        }
    }
}
