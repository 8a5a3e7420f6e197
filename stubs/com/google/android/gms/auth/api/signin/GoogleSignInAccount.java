// Stand-in for Google sign-in (play-services-auth, not served): the signed-in Google account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

/**
 * The email is the account's name, or null without an account; the one-argument constructor leaves
 * the other fields null.
 */
public class GoogleSignInAccount {
    private final Account account;
    private final String displayName;
    private final Uri photoUrl;
    private final String idToken;

    public GoogleSignInAccount(Account account) {
        this(account, null, null, null);
    }

    public GoogleSignInAccount(Account account, String displayName, Uri photoUrl, String idToken) {
        this.account = account;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    public String getEmail() {
        return account == null ? null : account.name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }

    public Account getAccount() {
        return account;
    }
}
