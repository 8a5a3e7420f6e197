// Stand-in for Google sign-in (play-services-auth, not served): the options a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions implements Api.ApiOptions.Optional {
    /**
     * The default here asks for no scopes, whereas the library's DEFAULT_SIGN_IN requests the
     * user's ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new HashSet<Scope>(), false, false, null, false, null);

    public final Set<Scope> scopes;
    public final boolean serverAuthCodeRequested;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;
    public final boolean idTokenRequested;
    public final Account account;

    GoogleSignInOptions(Set<Scope> scopes, boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            boolean idTokenRequested, Account account) {
        this.idTokenRequested = idTokenRequested;
        this.account = account;
        this.scopes = scopes;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final Set<Scope> scopes;
        private boolean serverAuthCodeRequested;
        private boolean forceCodeForRefreshToken;
        private String serverClientId;
        private boolean idTokenRequested;
        private Account account;

        public Builder(GoogleSignInOptions options) {
            idTokenRequested = options.idTokenRequested;
            account = options.account;
            scopes = new HashSet<>(options.scopes);
            serverAuthCodeRequested = options.serverAuthCodeRequested;
            forceCodeForRefreshToken = options.forceCodeForRefreshToken;
            serverClientId = options.serverClientId;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            // A null or empty id passes here, while the library rejects an empty server client id.
            checkServerClientId(serverClientId);
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.account = new Account(accountName, "com.google");
            return this;
        }

        private void checkServerClientId(String serverClientId) {
            if (this.serverClientId != null && !this.serverClientId.equals(serverClientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
        }

        public Builder requestServerAuthCode(String serverClientId, boolean forceCodeForRefreshToken) {
            checkServerClientId(serverClientId);
            this.serverAuthCodeRequested = true;
            this.serverClientId = serverClientId;
            this.forceCodeForRefreshToken = forceCodeForRefreshToken;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, idTokenRequested, account);
        }
    }
}
