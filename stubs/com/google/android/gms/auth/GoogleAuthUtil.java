// Stand-in for Google's auth utility (play-services-auth, not served): with no Google Play services no token can be had.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static String getToken(Context context, Account account, String scope) throws IOException {
        throw new IOException("Google Play services are not available to get a token for " + scope);
    }
}
