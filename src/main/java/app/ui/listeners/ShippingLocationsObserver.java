/*
 * Observer that receives the valid shipping locations for a cart and then opens the quantity
 * picker. Keys found in the country field's entries are appended to
 * AddressResultHolder.countriesByCart under the cart's id, a list being created on first use.
 * Whatever arrived, even null, the picker is then launched through
 * QuantityPickerBottomSheetDialogFragment.launchIntent with a flag telling whether the cart's
 * merchant is in the given merchant list.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import app.support.AddressResultHolder;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ShippingLocationsObserver implements Observer {
    public final CartBackend cartBackend;
    /**
     * Merchant ids checked against the cart's merchant_id to set the picker's flag; null or empty
     * gives false.
     */
    public final List merchantIds;
    public final Intent intent;
    public final AppCompatActivity activity;
    public final DialogFragment dialogFragment;

    public ShippingLocationsObserver(CartBackend cartBackend, List list, Intent intent, AppCompatActivity appCompatActivity, DialogFragment dialogFragment) {
        this.cartBackend = cartBackend;
        this.merchantIds = list;
        this.intent = intent;
        this.activity = appCompatActivity;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CartBackend cartBackend = this.cartBackend;
        List list = this.merchantIds;
        Intent intent = this.intent;
        AppCompatActivity appCompatActivity = this.activity;
        DialogFragment dialogFragment = this.dialogFragment;
        ValidShippingLocations validShippingLocations = (ValidShippingLocations) obj;
        int i = QuantityPickerBottomSheetDialogFragment.NO_VALUE;
        FieldListEntry fieldListEntry;
        // A null at any level (locations, country field or entries list) skips collection but not
        // the picker launch.
        if (validShippingLocations != null) {
            fieldListEntry = validShippingLocations.country;
            if (fieldListEntry != null) {
                ArrayList arrayList = fieldListEntry.entries;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        // Only the keys of each entry map are stored; their values are not read.
                        Iterator it2 = ((HashMap) it.next()).keySet().iterator();
                        while (it2.hasNext()) {
                            String str = (String) it2.next();
                            Map map;
                            Long id;
                            // A list is created for the cart id only when none exists, so later
                            // keys for the same cart are added to it rather than replacing it.
                            if (!AddressResultHolder.countriesByCart.containsKey(cartBackend.id)) {
                                map = AddressResultHolder.countriesByCart;
                                id = cartBackend.id;
                                ArrayList arrayList2 = new ArrayList();
                                map.put(id, arrayList2);
                            }
                            map = AddressResultHolder.countriesByCart;
                            id = cartBackend.id;
                            ((List) map.get(id)).add(str);
                        }
                    }
                }
            }
        }
        if (list == null || list.isEmpty()) {
            QuantityPickerBottomSheetDialogFragment.launchIntent(intent, appCompatActivity, dialogFragment, false);
        } else {
            // E.g. a merchant list of 5 and 7 with cart merchant 7 passes true; cart merchant 9
            // passes false.
            QuantityPickerBottomSheetDialogFragment.launchIntent(intent, appCompatActivity, dialogFragment, list.contains(cartBackend.merchant_id));
        }
    }
}
