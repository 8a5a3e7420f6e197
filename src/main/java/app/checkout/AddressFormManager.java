/*
 * Turns a server AddressFormat into a form of TextInputLayoutWithEditText inputs, one horizontal
 * row per display group, and reads the values back out. The constructor fixes the start values in
 * formState from the prefill and from values passed in by an earlier screen. buildForm then
 * creates the inputs and indexes them by Field and by key, and setFieldValue, collectFieldValues,
 * hasInvalidFields and confirmAddress all work through those two maps, so buildForm must run
 * first. List fields keep the picked entry's key in pickedKeys while the input shows the entry's
 * name. The static half holds flow-wide helpers: the existingCustomer flag, field errors, screen
 * launches with request codes, and analytics events tagged with the cart id.
 */
package app.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.CoreApplication;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.jsonModels.address.Group;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import analytics.Analytics;
import models.AddressFormState;

/**
 * Builds a delivery or billing address form from the server's address format, keeps its values,
 * and holds the checkout flow's shared helpers (field errors, tracking, opening the form screens).
 */
public class AddressFormManager {
    /** Request code of a field picker's result. */
    public static final int FIELD_KEY = 1010;
    /**
     * Request codes for the screens launched below; callers match results against them, and
     * handleActivityResult handles only FIELD_KEY.
     */
    public static final int REQUEST_CONFIRM_ADDRESS = 1002;
    public static final int REQUEST_DELIVERY_ADDRESS = 1003;
    public static final int REQUEST_BILLING_ADDRESS = 1004;
    public static final int REQUEST_DELIVERY_INSTRUCTIONS = 1011;

    /**
     * Static, so it is shared by every instance and outlives them. The constructor sets it only
     * when the format has a billing prefill, so a format without one leaves the previous value;
     * resetFlow clears it.
     */
    public static boolean existingCustomer;

    public interface Listener {
    }

    public final Activity activity;
    public final String country;
    public final AddressFormat addressFormat;
    /**
     * Holds the same object as addressFormat.
     */
    public final AddressFormat format;
    public final ViewGroup container;
    public final boolean shipping;
    public final AddressFormState formState = new AddressFormState();
    /**
     * Insertion-ordered, so iterating it follows the display order that buildForm created;
     * confirmAddress relies on this for the line order of the address text.
     */
    public final LinkedHashMap<Field, TextInputLayoutWithEditText> fieldInputs = new LinkedHashMap<>();
    /** Field key to the list key picked for it (the text shows the entry's name). */
    public final HashMap<String, String> pickedKeys = new HashMap<>();
    /**
     * Holds the same inputs as fieldInputs, keyed by field key; being a plain HashMap, its
     * iteration order is not the display order.
     */
    public final HashMap<String, TextInputLayoutWithEditText> inputsByKey = new HashMap<>();
    public Listener listener;

    public AddressFormManager(Activity activity, String country, AddressFormat addressFormat, ViewGroup container, boolean shipping, AddressFormState intentData) {
        this.activity = activity;
        this.country = country;
        this.addressFormat = addressFormat;
        this.format = addressFormat;
        this.container = container;
        this.shipping = shipping;
        // defaultValues is the shipping prefill. Billing forms are prefilled from the billing
        // address, shipping forms from defaultValues, which stays null without a shipping prefill.
        if (addressFormat != null && addressFormat.prefill != null) {
            if (addressFormat.prefill.shipping != null) {
                formState.defaultValues = addressFormat.prefill.shipping.address;
            }
            if (addressFormat.prefill.billing != null) {
                existingCustomer = addressFormat.prefill.billing.customer != null;
                if (!shipping) {
                    formState.prefilledValues = addressFormat.prefill.billing.address;
                }
            }
            // Runs after the billing branch, so a shipping form shows the shipping prefill even
            // when billing data exists.
            if (shipping) {
                formState.prefilledValues = formState.defaultValues;
            }
        }
        // Values from an earlier screen take precedence, because buildForm reads enteredValues
        // before prefilledValues.
        if (intentData != null) {
            formState.enteredValues = intentData.formValues;
            if (!shipping) {
                formState.deliveryValues = intentData.shippingAddress;
                // For example, a billing form opened without a shippingAddress gets the shipping
                // prefill as savedValues.
                formState.savedValues = intentData.shippingAddress != null ? intentData.shippingAddress : formState.defaultValues;
            }
        }
    }

    /**
     * A missing format, display_fields or side gives an empty list, and buildForm then adds no
     * rows.
     */
    public final List<Group> displayGroups() {
        if (addressFormat == null || addressFormat.display_fields == null) {
            return Collections.emptyList();
        }
        if (shipping) {
            return addressFormat.display_fields.shipping != null && addressFormat.display_fields.shipping.groups != null ? addressFormat.display_fields.shipping.groups : Collections.emptyList();
        }
        return addressFormat.display_fields.billing != null && addressFormat.display_fields.billing.groups != null ? addressFormat.display_fields.billing.groups : Collections.emptyList();
    }

    /** Adds one input per displayed field (a row per group) and fills it from the start values. */
    public void buildForm() {
        // Clearing the views and both input maps first lets buildForm run again without duplicate
        // inputs or stale entries.
        container.removeAllViews();
        fieldInputs.clear();
        inputsByKey.clear();
        if (addressFormat == null || addressFormat.fields == null) {
            return;
        }
        // Entered values replace the prefill as a whole, not key by key: a key missing from
        // enteredValues is not filled from the prefill.
        HashMap<String, String> startValues = formState.enteredValues != null ? formState.enteredValues : formState.prefilledValues;
        for (Group group : displayGroups()) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : group.fields) {
                Field field = addressFormat.fields.get(key);
                // Group keys with no Field in the format are skipped, leaving no input for them.
                if (field == null) {
                    continue;
                }
                TextInputLayoutWithEditText input = new TextInputLayoutWithEditText(activity);
                // Built in code, the layout gets no onFinishInflate: its text box is added here.
                input.addView(new TextInputEditText(input.getContext()));
                input.setHint(field.title);
                // Zero width with weight 1 splits a row's width equally among its fields.
                row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                fieldInputs.put(field, input);
                inputsByKey.put(key, input);
                // List fields can't be typed into. The text box is made unfocusable, and a tap
                // opens the picker, which is sorted only for the "state" key.
                if (field.list != null && field.list.entries != null) {
                    input.getEditText().setFocusable(false);
                    input.getEditText().setOnClickListener(view -> showPicker(key, field.title, field.list.entries, "state".equals(key)));
                }
                // A country field with no start value takes the country given to the constructor.
                if (startValues != null && startValues.containsKey(key)) {
                    setFieldValue(field, startValues.get(key));
                } else if ("country".equals(key) && country != null) {
                    setFieldValue(field, country);
                }
            }
            container.addView(row);
        }
    }

    /** Shows the field's list; the picked entry's key becomes the field's value. */
    public void showPicker(String key, String title, List<? extends Map<String, String>> entries, boolean sorted) {
        // Each entry map may hold several pairs; all of them are flattened, in the entries' order,
        // into parallel keys and names lists.
        List<String> keys = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map<String, String> entry : entries) {
            for (Map.Entry<String, String> item : entry.entrySet()) {
                keys.add(item.getKey());
                names.add(item.getValue());
            }
        }
        // Names are sorted case-insensitively and mapped back to keys through indexOf. For
        // example, names ["b","A"] with keys ["k1","k2"] become ["A","b"] with ["k2","k1"]. With
        // duplicate names, indexOf finds the first, so every copy carries the first one's key.
        if (sorted) {
            List<String> sortedNames = new ArrayList<>(names);
            Collections.sort(sortedNames, String.CASE_INSENSITIVE_ORDER);
            List<String> sortedKeys = new ArrayList<>();
            for (String name : sortedNames) {
                sortedKeys.add(keys.get(names.indexOf(name)));
            }
            keys = sortedKeys;
            names = sortedNames;
        }
        // keys is reassigned above, so it is copied to a final local that the click lambda can
        // capture.
        final List<String> pickKeys = keys;
        // The tapped index maps back to a key through pickKeys, and that key goes through
        // setValueForKey like any other value.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), (dialog, which) -> setValueForKey(key, pickKeys.get(which)))
                .show();
    }

    /**
     * Same as showPicker, under another name.
     */
    public void applyField(String key, String title, List<? extends Map<String, String>> entries, boolean sorted) {
        showPicker(key, title, entries, sorted);
    }

    /** A list field shows the entry's name and keeps its key; other fields take the text. */
    public void setFieldValue(Field field, String value) {
        // Does nothing for a field that buildForm didn't add, such as one that no display group
        // lists.
        TextInputLayoutWithEditText input = fieldInputs.get(field);
        if (input == null) {
            return;
        }
        String text = value;
        // For a list field the value is a key. It is stored in pickedKeys under the input's field
        // key, found by a reverse scan of inputsByKey, and the text becomes the name of the entry
        // whose key matches, ignoring case. With no match the key itself is shown, and with
        // several matches the last one wins.
        if (field.list != null && field.list.entries != null) {
            for (Map.Entry<String, TextInputLayoutWithEditText> byKey : inputsByKey.entrySet()) {
                if (byKey.getValue() == input) {
                    pickedKeys.put(byKey.getKey(), value);
                }
            }
            for (Map<String, String> entry : field.list.entries) {
                for (Map.Entry<String, String> item : entry.entrySet()) {
                    if (item.getKey().equalsIgnoreCase(value)) {
                        text = item.getValue();
                    }
                }
            }
        }
        // Setting any value clears the error shown on the input.
        input.setError(null);
        input.setText(text);
    }

    public void setValueForKey(String key, String value) {
        if (addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey(key)) {
            setFieldValue(addressFormat.fields.get(key), value);
        }
    }

    /**
     * Reverse lookup by identity; returns null for an input that is not in the form.
     */
    public String keyOf(TextInputLayoutWithEditText input) {
        for (Map.Entry<String, TextInputLayoutWithEditText> byKey : inputsByKey.entrySet()) {
            if (byKey.getValue() == input) {
                return byKey.getKey();
            }
        }
        return null;
    }

    public TextInputLayoutWithEditText findField(String key) {
        return inputsByKey.get(key);
    }

    /**
     * List fields report the picked key and other fields the typed text; for example, a pick with
     * key "CA" and name "California" reports "CA".
     */
    public HashMap<String, String> collectFieldValues() {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, TextInputLayoutWithEditText> byKey : inputsByKey.entrySet()) {
            String key = byKey.getKey();
            values.put(key, pickedKeys.containsKey(key) ? pickedKeys.get(key) : byKey.getValue().getText());
        }
        return values;
    }

    /**
     * Also stores the values as enteredValues, so a later buildForm refills the form with them.
     */
    public HashMap<String, String> getFormValues() {
        HashMap<String, String> values = collectFieldValues();
        formState.enteredValues = values;
        return values;
    }

    /** Marks every required field left empty; true when there is one. */
    public boolean hasInvalidFields() {
        // Checks every field instead of stopping at the first failure, so all empty required
        // fields show their error together; hidden inputs are skipped.
        boolean invalid = false;
        for (Map.Entry<Field, TextInputLayoutWithEditText> entry : fieldInputs.entrySet()) {
            TextInputLayoutWithEditText input = entry.getValue();
            if (entry.getKey().required && input.getVisibility() == View.VISIBLE && TextUtils.isEmpty(input.getText())) {
                showFieldError(activity, input, activity.getString(com.soltator.checkout.R.string.required));
                invalid = true;
            }
        }
        return invalid;
    }

    /**
     * Reads the shipping display settings even when this form is for billing.
     */
    public boolean mustValidate() {
        return addressFormat != null && addressFormat.display_fields != null && addressFormat.display_fields.shipping != null && addressFormat.display_fields.shipping.must_validate;
    }

    /** Opens the confirmation screen with the address as entered. */
    public void confirmAddress(Long cartId, String launchedFrom) {
        // Joins the non-empty values with newlines, in display order.
        StringBuilder displayAddress = new StringBuilder();
        for (TextInputLayoutWithEditText input : fieldInputs.values()) {
            if (!TextUtils.isEmpty(input.getText())) {
                displayAddress.append(displayAddress.length() > 0 ? "\n" : "").append(input.getText());
            }
        }
        // The format's own check: a value must have its field's mask length (as the zip sheet
        // checks it); each miss is a field error for the confirmation screen.
        List<FieldError> errors = new ArrayList<>();
        for (Map.Entry<Field, TextInputLayoutWithEditText> entry : fieldInputs.entrySet()) {
            String value = entry.getValue().getText();
            // Only the length is compared, not the characters: with mask "#####", the value "1234"
            // gives an error and "12345" passes. Empty values and fields without a mask are not
            // checked.
            if (!TextUtils.isEmpty(entry.getKey().mask) && !TextUtils.isEmpty(value) && entry.getKey().mask.length() != value.length()) {
                FieldError error = new FieldError();
                error.field = keyOf(entry.getValue());
                error.message = entry.getKey().title + ": " + activity.getString(com.soltator.views.R.string.error_required_format, entry.getKey().mask);
                errors.add(error);
            }
        }
        Intent intent = new Intent(activity, ConfirmAddressActivity.class);
        // The errors travel as Gson JSON text; no errors gives "[]".
        intent.putExtra("ARG_VALIDATE_FIELD_ERROR_LIST", new Gson().toJson(errors));
        intent.putExtra("ARG_IS_SHIPPING", shipping);
        // A null cartId leaves this extra out.
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        intent.putExtra("ARG_DISPLAY_ADDRESS", displayAddress.toString());
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, REQUEST_CONFIRM_ADDRESS);
    }

    /** Takes a field picker's result; true when the request was one. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left to the caller.
        if (requestCode != FIELD_KEY) {
            return false;
        }
        // A cancelled result, or one with no data, still counts as handled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The returned key is applied like a dialog pick; setValueForKey ignores a field key
            // that the format doesn't have.
            setValueForKey(data.getStringExtra("ARG_FIELD_KEY"), data.getStringExtra("ARG_SELECTED_KEY"));
        }
        return true;
    }

    /** The key of the field the format maps to the given address part. */
    public static String getFieldKey(AddressFormat addressFormat, AddressMappingField mapping) {
        // Returns the first field, in the fields map's iteration order, whose gps_fill_in list
        // contains the mapping.
        if (addressFormat != null && addressFormat.fields != null) {
            for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
                Field field = entry.getValue();
                if (field != null && field.external_prefills != null && field.external_prefills.gps_fill_in != null && field.external_prefills.gps_fill_in.contains(mapping)) {
                    return entry.getKey();
                }
            }
        }
        // With no such field, the enum constant's name is lowercased with Locale.ROOT so the
        // result doesn't depend on the device locale; a constant ZIP would give "zip".
        return mapping.name().toLowerCase(Locale.ROOT);
    }

    public static String getMappedField(AddressFormat addressFormat, AddressMappingField mapping) {
        return getFieldKey(addressFormat, mapping);
    }

    /** The delivery prefill is validated by the server. */
    public static boolean isValid(AddressFormat addressFormat) {
        return addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null && addressFormat.prefill.shipping.validated;
    }

    /** A saved card and a billing address are prefilled too. */
    public static boolean isFull(AddressFormat addressFormat) {
        return addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.billing != null && addressFormat.prefill.billing.customer != null
                && addressFormat.prefill.billing.address != null && !addressFormat.prefill.billing.address.isEmpty();
    }

    /**
     * True when the shipping prefill has a non-empty address.
     */
    public static boolean isPrefilled(AddressFormat addressFormat) {
        return addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null
                && addressFormat.prefill.shipping.address != null && !addressFormat.prefill.shipping.address.isEmpty();
    }

    /**
     * Reflects the last manager built from a format with a billing prefill, or false after
     * resetFlow.
     */
    public static boolean isExistingCustomer() {
        return existingCustomer;
    }

    /** Starts the screen timer that the place-order event reports. */
    public static void init() {
        // Stores the current time in the app preferences, so calling it again restarts the timer;
        // apply writes asynchronously.
        CoreApplication.instance.getPreferences().edit().putLong("activity_start_time", System.currentTimeMillis()).apply();
    }

    /** A new checkout flow starts without a known customer. */
    public static void resetFlow() {
        existingCustomer = false;
        init();
    }

    public static void showFieldError(Context context, TextInputLayoutWithEditText input, String error) {
        input.setError(error);
        input.setRubyColor();
    }

    /**
     * The icon is set as the input's right compound drawable.
     */
    public static void showFieldErrorWithIcon(Context context, TextInputLayoutWithEditText input, String error, int iconRes) {
        showFieldError(context, input, error);
        input.setCompoundDrawableRight(ContextCompat.getDrawable(context, iconRes));
    }

    public static void showError(Activity activity, TextInputLayoutWithEditText input, String error) {
        showFieldError(activity, input, error);
        input.requestFocus();
    }

    /**
     * The container is always made visible, but only a TextInputLayout gets the error message.
     */
    public static void showAddressError(View container, View addressLayout, String error) {
        container.setVisibility(View.VISIBLE);
        if (addressLayout instanceof TextInputLayout) {
            ((TextInputLayout) addressLayout).setError(error);
        }
    }

    /**
     * Without a focused view there is no window token, so nothing is hidden.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The result comes back under REQUEST_DELIVERY_INSTRUCTIONS.
     */
    public static void showDeliveryInstructionsSheet(Activity activity, String text) {
        Intent intent = new Intent(activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
        intent.putExtra("delivery_instructions_text", text);
        activity.startActivityForResult(intent, REQUEST_DELIVERY_INSTRUCTIONS);
    }

    /** A custom option is typed in the delivery instructions dialog, starting from its name; the activity gets the text. */
    public static void showCustomOption(Activity activity, String name) {
        // The activity must be a FragmentActivity, or the cast throws.
        AddDeliveryInstructionsDialogFragment.newInstance(name)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "delivery instructions");
    }

    /** Opens the billing form for a club subscription's payment. */
    public static void openPaymentForm(Context context, IxdaTixSubscriptionInfo subscriptionInfo, String launchedFrom, boolean paymentIssue) {
        // The subscription's shipping address is copied as the delivery address, and its "country"
        // value becomes the billing form's countryCode; without an address the country is null.
        AddressFormState state = new AddressFormState();
        if (subscriptionInfo.shippingAddress != null) {
            state.shippingAddress = new HashMap<>(subscriptionInfo.shippingAddress);
        }
        Intent intent = new Intent(context, BillingAddressActivity.class);
        intent.putExtra("payment_issue", paymentIssue);
        intent.putExtra("countryCode", state.shippingAddress != null ? state.shippingAddress.get("country") : null);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", state);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        startForResult(context, intent, REQUEST_BILLING_ADDRESS);
    }

    /** Opens the delivery form for a club subscription's address. */
    public static void openAddressForm(Context context, long clubId, IxdaTixSubscriptionInfo subscriptionInfo, String launchedFrom) {
        // Here the same address is passed as formValues, so the delivery form opens with it
        // already entered.
        AddressFormState state = new AddressFormState();
        if (subscriptionInfo.shippingAddress != null) {
            state.formValues = new HashMap<>(subscriptionInfo.shippingAddress);
        }
        Intent intent = new Intent(context, DeliveryAddressActivity.class);
        intent.putExtra("wine_club_id", clubId);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", state);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        startForResult(context, intent, REQUEST_DELIVERY_ADDRESS);
    }

    /**
     * Only an Activity can get a result back; any other context starts the screen with
     * FLAG_ACTIVITY_NEW_TASK, which Android requires outside an activity.
     */
    public static void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Puts "Cart ID" and the cart's id in front of the key/value params: params ("From","a") give
     * ["Cart ID", id, "From", "a"]. A null cart still adds the pair, with a null id.
     */
    public static Object[] withCart(CartBackend cart, Object... params) {
        Object[] all = new Object[params.length + 2];
        all[0] = "Cart ID";
        all[1] = cart != null ? cart.id : null;
        System.arraycopy(params, 0, all, 2, params.length);
        return all;
    }

    public static void trackEvent(CartBackend cart, Analytics.AnalyticsEvent event, Object... params) {
        // Each tracking helper below ends in this call.
        Analytics.getInstance().track(event, withCart(cart, params));
    }

    public static void trackEventWithParams(CartBackend cart, Analytics.AnalyticsEvent event, Object... params) {
        trackEvent(cart, event, params);
    }

    public static void trackAction(CartBackend cart, Analytics.AnalyticsEvent event) {
        trackEvent(cart, event);
    }

    public static void trackScan(CartBackend cart, Analytics.AnalyticsEvent event) {
        trackEvent(cart, event);
    }

    public static void logToggle(CartBackend cart, Analytics.AnalyticsEvent event, String name, boolean checked) {
        // Sends name as a key with the checked state as its value.
        trackEvent(cart, event, name, checked);
    }

    /** A step in the checkout flow, from one screen to another. */
    public static void trackNavigation(String from, String to, CartBackend cart) {
        // Sent as the pairs From and To, after the cart id.
        trackEvent(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_NAVIGATION, "From", from, "To", to);
    }

    /**
     * The action is sent as the To value.
     */
    public static void trackAction(String screen, String action, CartBackend cart) {
        trackNavigation(screen, action, cart);
    }

    public static void trackCheckoutEvent(String from, String to, CartBackend cart) {
        trackNavigation(from, to, cart);
    }

    /**
     * launchedFrom is sent as the To value.
     */
    public static void trackBack(String screen, String launchedFrom, CartBackend cart) {
        trackNavigation(screen, launchedFrom, cart);
    }
}
