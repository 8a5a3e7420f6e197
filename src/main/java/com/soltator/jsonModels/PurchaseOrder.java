/*
 * An order read from a reply: merchant, items, currency, totals, status, pickup location, shipping
 * and billing maps and a cancel token.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

/** Handed between screens as a Parcelable that carries it serialized. */
public class PurchaseOrder implements Serializable, Parcelable {
    /**
     * Reads back the one object that writeToParcel wrote and casts it, so the two methods must
     * stay in step.
     */
    public static final Parcelable.Creator<PurchaseOrder> CREATOR = new Parcelable.Creator<PurchaseOrder>() {
        @Override
        public PurchaseOrder createFromParcel(Parcel source) {
            return (PurchaseOrder) source.readSerializable();
        }

        @Override
        public PurchaseOrder[] newArray(int size) {
            return new PurchaseOrder[size];
        }
    };

    public String id;
    public MerchantBackend merchant;
    public String order_type;
    public List<PurchaseItem> items;
    public Currency currency_code;
    public BigDecimal items_total_sum;
    public Status status;
    public Tokens tokens;
    public int items_units_sum;
    public PickupLocation pickup_location_details;
    public HashMap<String, String> shipping;
    public HashMap<String, String> billing;
    public boolean items_tax_included;

    public static class Tokens implements Serializable {
        public String Cancelled;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole order into the parcel, so every field value, nested ones included,
        // must be Serializable or writing fails at run time.
        dest.writeSerializable(this);
    }
}
