// Stand-in for Google Pay (play-services-wallet, not served): the payment data a Google Pay sheet returns, as JSON.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentData implements Parcelable {
    private final String json;

    /**
     * This constructor is public here; the library builds PaymentData only through fromJson and
     * getFromIntent.
     */
    public PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(json);
    }

    public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in.readString());
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
}
