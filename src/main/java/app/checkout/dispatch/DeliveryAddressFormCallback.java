/*
 * Handles the response to a delivery address form request. It attaches the caller's prefill,
 * narrows the country and state pick lists to valid shipping locations, builds the form and
 * applies any pending prefill values. The activity then shows the continue button and the address
 * finder. When the cart supports delivery instructions, the instructions view is also shown and
 * wired to DeliveryAddressClickListener mode 0. Both failure paths hide the loading view and log
 * an error.
 */
package app.checkout.dispatch;

import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.checkout.AddressFormManager;
import app.support.AppLog;

public class DeliveryAddressFormCallback implements retrofit2.Callback<AddressFormat> {
    public final DeliveryAddressActivity activity;
    public final Prefill prefill;
    /**
     * Optional shipping location lists; null leaves the server's pick lists as they are.
     */
    public final ValidShippingLocations locations;

    public DeliveryAddressFormCallback(DeliveryAddressActivity activity, Prefill prefill, ValidShippingLocations locations) {
        this.activity = activity;
        this.prefill = prefill;
        this.locations = locations;
    }

    @Override
    public void onResponse(retrofit2.Call<AddressFormat> call, retrofit2.Response<AddressFormat> response) {
        activity.loadingContainer.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            AddressFormat addressFormat = response.body();
            if (addressFormat != null) {
                addressFormat.prefill = prefill;
            }
            if (locations != null && addressFormat != null && addressFormat.fields != null) {
                if (addressFormat.fields.containsKey("country")) {
                    Field countryField = addressFormat.fields.get("country");
                    // The server list is replaced only if the field is already a list field and
                    // the location list has at least one entry, so an empty location list never
                    // empties the picker.
                    if (countryField != null && countryField.list != null && this.locations.country != null && this.locations.country.entries != null && !this.locations.country.entries.isEmpty()) {
                        countryField.list = this.locations.country;
                    }
                }
                if (addressFormat.fields.containsKey("state")) {
                    Field stateField = addressFormat.fields.get("state");
                    if (stateField != null && stateField.list != null && this.locations.state != null && this.locations.state.entries != null && !this.locations.state.entries.isEmpty()) {
                        stateField.list = this.locations.state;
                    }
                }
            }
            // Earlier intent data is reused only when the country is unchanged, ignoring case; the
            // boolean argument is true here, where the billing screen passes false.
            activity.addressFormHelper = new AddressFormManager(activity, activity.selectedCountry, addressFormat, activity.formContainer, true, activity.previousCountry.equalsIgnoreCase(activity.selectedCountry) ? activity.addressIntentData : null);
            activity.addressFormHelper.buildForm();
            // Captured right after building and before the prefill values below are applied, so it
            // holds the form's own starting values.
            activity.initialFieldValues = activity.addressFormHelper.collectFieldValues();
            if (activity.prefillValues != null) {

                AddressFormManager addressFormManager = activity.addressFormHelper;
                boolean fmap = activity.prefillFromLocation;
                Objects.requireNonNull(addressFormManager);
                Iterator<Map.Entry<String, String>> entry_iterator = activity.prefillValues.entrySet().iterator();
                while (entry_iterator.hasNext()) {
                    Map.Entry<String, String> prefill_entry = entry_iterator.next();
                    // With prefillFromLocation, each non-empty key is upper-cased with Locale.ROOT
                    // and looked up as an AddressMappingField constant. Every field whose
                    // gps_fill_in list contains that constant gets the value, so one key can fill
                    // several fields. A key with no matching constant makes valueOf throw
                    // IllegalArgumentException. Without prefillFromLocation, the key goes straight
                    // to setValueForKey.
                    if (fmap) {
                        String key = prefill_entry.getKey();
                        String value = prefill_entry.getValue();
                        if (!TextUtils.isEmpty(key) && addressFormManager.addressFormat != null && addressFormManager.addressFormat.fields != null) {
                            Iterator<Map.Entry<String, Field>> field_iterator = addressFormManager.addressFormat.fields.entrySet().iterator();
                            while (field_iterator.hasNext()) {
                                Field field = field_iterator.next().getValue();
                                if (field != null && field.external_prefills != null && field.external_prefills.gps_fill_in != null
                                        && field.external_prefills.gps_fill_in.contains(AddressMappingField.valueOf(key.toUpperCase(Locale.ROOT)))) {
                                    addressFormManager.setFieldValue(field, value);
                                }
                            }
                        }
                    } else {
                        addressFormManager.setValueForKey(prefill_entry.getKey(), prefill_entry.getValue());
                    }
                }
                AddressFormManager addressFormManager1 = activity.addressFormHelper;
                // After either prefill path, every input that now holds non-empty text gets
                // setCashColor.
                for (Field addressField : addressFormManager1.fieldInputs.keySet()) {
                    TextInputLayoutWithEditText field_layout = addressFormManager1.fieldInputs.get(addressField);
                    if (field_layout != null && field_layout.getEditText() != null && field_layout.getEditText().getText() != null && !TextUtils.isEmpty(field_layout.getEditText().getText().toString())) {
                        field_layout.setCashColor();
                    }
                }
            }
            activity.continueContainer.setVisibility(View.VISIBLE);
            // Called on success even when the body was null, in which case it receives that null
            // format.
            activity.showAddressFinder(addressFormat);
            // The instructions view is shown and made clickable only for a cart that supports
            // delivery instructions; otherwise its visibility is left unchanged.
            if (activity.cart != null && activity.cart.supportsDeliveryInstructions()) {
                activity.deliveryInstructionsView.setVisibility(View.VISIBLE);
                activity.deliveryInstructionsView.setOnClickListener(new DeliveryAddressClickListener(activity, 0));
            }
            return;
        }
        // Reached only for non-successful HTTP responses; no form is built, and the loading view
        // is already hidden.
        AppLog.logError(activity, "Failure! ... in getAddressFormat onResponse");
    }

    @Override
    public void onFailure(retrofit2.Call<AddressFormat> call, Throwable throwable) {
        activity.loadingContainer.setVisibility(View.GONE);
        AppLog.logError(activity, "Failure! ... in getAddressFormat onFailure");
    }

}
