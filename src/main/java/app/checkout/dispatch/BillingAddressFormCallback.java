/*
 * Handles the response to a billing address form request by building the form in the activity.
 * When the delivery address has changed, it drops a prefilled payment customer and tells the user
 * why. It then decides whether to offer the "same as delivery address" switch and whether to
 * pre-check it. The switch is shown only when every required, enabled billing field already has a
 * value. Its checked state comes from comparing the form's values with the delivery values or,
 * without those, from how complete the saved values are. The loading view is hidden on every
 * outcome.
 */
package app.checkout.dispatch;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.Prefill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.checkout.AddressFormManager;
import app.callbacks3.CheckedChangeListener;
import models.AddressFormState;
import app.support.AppLog;
import app.tasks.EventDispatcher;

public class BillingAddressFormCallback implements retrofit2.Callback<AddressFormat> {
    public final BillingAddressActivity activity;
    /**
     * The caller's prefill is attached to the returned format before the form is built, so
     * AddressFormManager can read it.
     */
    public final Prefill prefill;

    public BillingAddressFormCallback(BillingAddressActivity activity, Prefill prefill) {
        this.activity = activity;
        this.prefill = prefill;
    }

    @Override
    public void onFailure(retrofit2.Call<AddressFormat> call, Throwable throwable) {
        // Failure hides the loading view just as a response does, so it never stays visible once
        // the request ends.
        activity.loadingContainer.setVisibility(View.GONE);
        AppLog.logError(activity, "Failure! ... in onFailure");
    }

    @Override
    public void onResponse(retrofit2.Call<AddressFormat> call, retrofit2.Response<AddressFormat> response) {
        activity.loadingContainer.setVisibility(View.GONE);
        // A non-successful HTTP response skips this whole block and falls through to the error log
        // without building a form.
        if (response.isSuccessful()) {
            AddressFormat address_format = response.body();
            if (address_format != null) {
                // A null body still reaches the AddressFormManager constructor below; only the
                // prefill step is skipped.
                address_format.prefill = prefill;
            }
            // Earlier intent data is passed only when the selected country equals the previous
            // one, ignoring case; after a country change the form starts without it.
            activity.addressFormHelper = new AddressFormManager(activity, activity.selectedCountry, address_format, activity.billingContainer, false, activity.previousCountry.equalsIgnoreCase(activity.selectedCountry) ? activity.addressIntentData : null);
            if (address_format != null && address_format.prefill != null) {
                // When the delivery address has changed, the prefilled billing customer and the
                // intent data's customer are both cleared, the card display is refreshed, and a
                // dialog under the payment information title explains the change.
                if (activity.addressIntentData.deliveryAddressChanged) {
                    address_format.prefill.billing.customer = null;
                    activity.addressIntentData.customer = null;
                    activity.updateCreditCardDisplay();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.payment_information);
                    builder.setMessage(R.string.since_your_delivery_address_has_changed_);
                    builder.setNeutralButton(android.R.string.ok, null);
                    builder.create().show();
                }
            }
            activity.addressFormHelper.buildForm();
            activity.addressFormHelper.listener = new EventDispatcher(this);
            activity.continueContainer.setVisibility(View.VISIBLE);
            activity.sameAsDeliveryContainer.setVisibility(View.GONE);
            // The switch listener is removed before setChecked(false), so this programmatic reset
            // does not fire CheckedChangeListener; the listener is reattached only at the end of
            // the complete-billing branch.
            activity.sameAsDeliveryAddressSwitch.setOnCheckedChangeListener(null);
            activity.billingContainer.setVisibility(View.VISIBLE);
            activity.sameAsDeliveryAddressSwitch.setChecked(false);
            AddressFormManager addressFormManager = activity.addressFormHelper;
            // Starts true, so a format without fields, display fields or billing groups counts as
            // complete and the switch is offered.
            boolean is_billing_complete = true;
            if (addressFormManager.addressFormat != null && addressFormManager.addressFormat.fields != null && addressFormManager.addressFormat.display_fields != null && addressFormManager.addressFormat.display_fields.billing != null && addressFormManager.addressFormat.display_fields.billing.groups != null) {
                AddressFormState addressFormState = addressFormManager.formState;
                // Entered values take priority over prefilled ones and the maps are not merged, so
                // once any entered map exists the prefilled map is ignored for this check.
                HashMap<String, String> field_values = null;
                if (addressFormState != null) {
                    if (addressFormState.enteredValues != null || addressFormState.prefilledValues != null) {
                        if (addressFormState.enteredValues == null) {
                            field_values = addressFormState.prefilledValues;
                        } else {
                            field_values = addressFormState.enteredValues;
                        }
                    }
                }
                Iterator<Group> group_iterator = addressFormManager.addressFormat.display_fields.billing.groups.iterator();
                // Labeled so the first required, enabled, empty field can stop both loops at once.
                search:
                while (group_iterator.hasNext()) {
                    Iterator<String> name_iterator = group_iterator.next().fields.iterator();
                    while (name_iterator.hasNext()) {
                        String field_name = name_iterator.next();
                        if (addressFormManager.addressFormat.fields.containsKey(field_name)) {
                            Field field = addressFormManager.addressFormat.fields.get(field_name);
                            // Only required fields count here; an empty optional field leaves
                            // billing complete.
                            if (field != null && field.required) {
                                boolean enabled = true;
                                // A field with enable rules is enabled only if every rule passes.
                                // The rule's field must exist in the form and have a current
                                // value, and the rule must list at least one allowed value. The
                                // current value, lowercased with Locale.ROOT, must also be among
                                // the allowed values. Example: a rule on country with values [us,
                                // ca] and a current value US passes, because us is in the list. A
                                // current value MX, or no value at all, disables the field.
                                if (field.enable_by_fields_and_values != null && !field.enable_by_fields_and_values.isEmpty()) {
                                    Iterator<Field.FieldValue> value_iterator = field.enable_by_fields_and_values.iterator();
                                    while (true) {
                                        if (!value_iterator.hasNext()) {
                                            break;
                                        }
                                        Field.FieldValue field_value = value_iterator.next();
                                        if (addressFormManager.findField(field_value.field) == null) {
                                            enabled = false;
                                            break;
                                        }
                                        if (field_values != null && field_values.containsKey(field_value.field) && field_value.values != null && !field_value.values.isEmpty()) {
                                            // Allowed values are compared as given while the
                                            // current value is lowercased, so an allowed value
                                            // written in upper case can never be matched.
                                            if (!new ArrayList<>(field_value.values).contains(field_values.get(field_value.field).toLowerCase(Locale.ROOT))) {
                                                enabled = false;
                                                break;
                                            }
                                        } else {
                                            enabled = false;
                                            break;
                                        }
                                    }
                                }
                                // A disabled field is skipped even when empty; an enabled one
                                // whose value is missing, null or empty marks billing incomplete.
                                if (enabled && TextUtils.isEmpty(field_values != null && field_values.containsKey(field_name) ? field_values.get(field_name) : null)) {
                                    is_billing_complete = false;
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            // Only when billing is complete is the same-as-delivery container shown and the switch
            // listener restored. Otherwise the billing form stays visible with the switch
            // unchecked and no listener attached.
            if (is_billing_complete) {
                activity.sameAsDeliveryContainer.setVisibility(View.VISIBLE);
                AddressFormManager addressFormManager2 = activity.addressFormHelper;
                AddressFormState addressFormState2 = addressFormManager2.formState;
                // Defaults to true, so the switch ends up checked and the billing form hidden in
                // three cases: with no form state, with delivery values but no entered or
                // prefilled values, or with neither delivery nor saved values.
                boolean are_both_addresses_same = true;
                if (addressFormState2 != null) {
                    HashMap<String, String> current_values = null;
                    if (addressFormState2.enteredValues != null || addressFormState2.prefilledValues != null) {
                        if (addressFormState2.enteredValues == null) {
                            current_values = addressFormState2.prefilledValues;
                        } else {
                            current_values = addressFormState2.enteredValues;
                        }
                    }
                    if (addressFormState2.deliveryValues != null) {
                        if (current_values != null) {
                            // The addresses differ as soon as one non-empty delivery value is
                            // missing from the current values or differs from the current value
                            // for the same key. Empty delivery values and extra billing keys are
                            // ignored. Example: delivery {city: Paris, line2: ""} against current
                            // {city: Paris} counts as the same.
                            Iterator<String> key_iterator = addressFormState2.deliveryValues.keySet().iterator();
                            while (key_iterator.hasNext()) {
                                String field_name = key_iterator.next();
                                String delivery_value = addressFormManager2.formState.deliveryValues.get(field_name);
                                if (!TextUtils.isEmpty(delivery_value) && (!current_values.containsKey(field_name) || !delivery_value.equals(current_values.get(field_name)))) {
                                    are_both_addresses_same = false;
                                    break;
                                }
                            }
                        }
                    } else if (addressFormState2.savedValues != null) {
                        // Without delivery values, completeness is measured for both the current
                        // and the saved values, using the same required-and-enabled rules as the
                        // check above.
                        boolean saved_values_complete = true;
                        boolean current_values_complete = true;
                        if (addressFormManager2.addressFormat != null && addressFormManager2.addressFormat.fields != null && addressFormManager2.addressFormat.display_fields != null && addressFormManager2.addressFormat.display_fields.billing != null && addressFormManager2.addressFormat.display_fields.billing.groups != null) {
                            Iterator<Group> group_iterator = addressFormManager2.addressFormat.display_fields.billing.groups.iterator();
                            while (group_iterator.hasNext()) {
                                Iterator<String> name_iterator = group_iterator.next().fields.iterator();
                                while (name_iterator.hasNext()) {
                                    String field_name = name_iterator.next();
                                    if (addressFormManager2.addressFormat.fields.containsKey(field_name)) {
                                        Field field = addressFormManager2.addressFormat.fields.get(field_name);
                                        if (field != null && field.required) {
                                            boolean enabled = true;
                                            if (field.enable_by_fields_and_values != null && !field.enable_by_fields_and_values.isEmpty()) {
                                                Iterator<Field.FieldValue> value_iterator = field.enable_by_fields_and_values.iterator();
                                                while (true) {
                                                    if (!value_iterator.hasNext()) {
                                                        break;
                                                    }
                                                    Field.FieldValue field_value = value_iterator.next();
                                                    if (addressFormManager2.findField(field_value.field) == null) {
                                                        enabled = false;
                                                        break;
                                                    }
                                                    // The enable rules are judged on the current values
                                                    // even when measuring saved-value completeness, so
                                                    // the same set of fields is checked for both maps.
                                                    if (current_values == null || !current_values.containsKey(field_value.field) || field_value.values == null || field_value.values.isEmpty()) {
                                                        enabled = false;
                                                        break;
                                                    } else if (!new ArrayList<>(field_value.values).contains(current_values.get(field_value.field).toLowerCase(Locale.ROOT))) {
                                                        enabled = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (enabled) {
                                                if (TextUtils.isEmpty(current_values != null && current_values.containsKey(field_name) ? current_values.get(field_name) : null)) {
                                                    current_values_complete = false;
                                                }
                                                // This loop has no early exit, because both
                                                // completeness flags must be computed over every
                                                // field.
                                                if (TextUtils.isEmpty(addressFormManager2.formState.savedValues.containsKey(field_name) ? addressFormManager2.formState.savedValues.get(field_name) : null)) {
                                                    saved_values_complete = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Complete saved values leave the switch off; otherwise the current values decide.
                        if (!saved_values_complete) {
                            // Example: if the saved values lack a required street but the current
                            // values are complete, this gives true and the switch is checked; if
                            // both are incomplete, it gives false.
                            are_both_addresses_same = current_values_complete;
                        } else {
                            are_both_addresses_same = false;
                        }
                    }
                }
                // A checked switch hides the billing form and an unchecked one shows it.
                activity.billingContainer.setVisibility(are_both_addresses_same ? View.GONE : View.VISIBLE);
                activity.sameAsDeliveryAddressSwitch.setChecked(are_both_addresses_same);
                // Attached only after setChecked, so the programmatic state change above is not
                // reported as a user toggle.
                activity.sameAsDeliveryAddressSwitch.setOnCheckedChangeListener(new CheckedChangeListener(activity));
            }
            return;
        }
        // Reached only for non-successful responses, because the successful path returns above.
        AppLog.logError(activity, "Failure! ... in onResponse");
    }

}
