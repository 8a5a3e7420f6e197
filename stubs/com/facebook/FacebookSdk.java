// Stand-in for the Facebook SDK (not served): the SDK's application context, its request codes, never initialized.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static final int CALLBACK_OFFSET = 0xface;
    private static final int MAX_REQUEST_CODE_RANGE = 100;

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Without the SDK nothing is ever set up. */
    public static boolean isInitialized() {
        return false;
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_OFFSET && requestCode < CALLBACK_OFFSET + MAX_REQUEST_CODE_RANGE;
    }
}
