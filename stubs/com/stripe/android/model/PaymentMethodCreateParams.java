// Stand-in for the Stripe Android SDK (not served): what creates a payment method from a card or a Google Pay result.
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class PaymentMethodCreateParams {
    public final Card card;
    public final PaymentMethod.BillingDetails billingDetails;
    public final JSONObject googlePayResult;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails, JSONObject googlePayResult) {
        this.card = card;
        this.billingDetails = billingDetails;
        this.googlePayResult = googlePayResult;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails, null);
    }

    public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) {
        // The Google Pay JSON is kept as given and never read, so the card and billing details
        // stay null, while the SDK parses them from it.
        return new PaymentMethodCreateParams(null, null, googlePayPaymentData);
    }

    public static final class Card implements Parcelable {
        public final String number;
        public final Integer expiryMonth;
        public final Integer expiryYear;
        public final String cvc;

        private Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvc = cvc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(number);
            out.writeValue(expiryMonth);
            out.writeValue(expiryYear);
            out.writeString(cvc);
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in.readString(), (Integer) in.readValue(Integer.class.getClassLoader()),
                        (Integer) in.readValue(Integer.class.getClassLoader()), in.readString());
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        public static final class Builder {
            private String number;
            private Integer expiryMonth;
            private Integer expiryYear;
            private String cvc;

            public Builder setNumber(String number) {
                this.number = number;
                return this;
            }

            public Builder setExpiryMonth(Integer expiryMonth) {
                this.expiryMonth = expiryMonth;
                return this;
            }

            public Builder setExpiryYear(Integer expiryYear) {
                this.expiryYear = expiryYear;
                return this;
            }

            public Builder setCvc(String cvc) {
                this.cvc = cvc;
                return this;
            }

            public Card build() {
                return new Card(number, expiryMonth, expiryYear, cvc);
            }
        }
    }
}
