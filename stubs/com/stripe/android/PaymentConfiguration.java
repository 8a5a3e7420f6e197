// Stand-in for the Stripe Android SDK (not served): keeps the publishable key.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    private static String publishableKey;

    public static void init(Context context, String key) {
        publishableKey = key;
    }
}
