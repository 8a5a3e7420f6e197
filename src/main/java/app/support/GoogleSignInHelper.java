package app.support;

import android.accounts.Account;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationRequest;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB;

import app.login.ExternalLoginHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Holds the credential flow around googleClient. pendingCredential is set whenever a save is
 * attempted and is cleared only by the save callbacks, so while it is non-null a save is still
 * queued or in flight.
 */
public class GoogleSignInHelper {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public Credential pendingCredential;
    public Credential savedCredential;
    public final Context context;
    public FragmentActivity activity = null;
    public g4.e_2 googleClient;
    public boolean isResolving = false;

    public GoogleSignInHelper(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds googleClient with a server client id and, if accountName is given, pins that
     * account. A null accountName leaves the account choice open.
     */
    public void connectGoogleClient(String accountName) {
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.x1;
        GoogleSignInOptions.a_2 optionsBuilder = new GoogleSignInOptions.a_2(googleSignInOptions);
        optionsBuilder.d = true;
        optionsBuilder.d("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        optionsBuilder.e = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        if (accountName != null) {
            j4.i_2.g(accountName);
            optionsBuilder.f = new Account(accountName, "com.google");
        }
        g4.e_2.a_2 clientBuilder = new g4.e_2.a_2(this.context);
        g4.e_2.b_2 connectionCallbacks = new g4.e_2.b_2() {
            @Override
            public void i(int i) {
                int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
            }

            @Override
            public void n(Bundle bundle) {
                int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                GoogleSignInHelper googleSignInHelper = GoogleSignInHelper.this;
                // A credential queued by saveCredential while the client was disconnected is saved
                // here once the connection is up. saveCredential ignores null, so an empty queue
                // is harmless.
                googleSignInHelper.saveCredential(googleSignInHelper.pendingCredential);
            }
        };
        clientBuilder.n.add(connectionCallbacks);
        g4.e_2.c_2 connectionFailedListener = new g4.e_2.c_2() {
            @Override
            public void l(ConnectionResult connectionResult) {
                int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                Log.w("j2", "onConnectionFailed");
            }
        };
        clientBuilder.o.add(connectionFailedListener);
        clientBuilder.a((g4.a_2) w3.a_2.a);
        // add the sign-in API together with the scopes implied by the built options
        g4.a_2 signInApi = w3.a_2.b;
        GoogleSignInOptions builtOptions = optionsBuilder.a();
        j4.i_2.k(signInApi, "Api must not be null");
        clientBuilder.g.put(signInApi, builtOptions);
        g4.a_2.e_2 baseClientBuilder = signInApi.a;
        j4.i_2.k(baseClientBuilder, "Base client builder must not be null");
        List impliedScopes = baseClientBuilder.getImpliedScopes(builtOptions);
        // The implied scopes go into both scope sets so the client requests everything the sign-in
        // options need.
        clientBuilder.b.addAll(impliedScopes);
        clientBuilder.a.addAll(impliedScopes);
        FragmentActivity fragmentActivity = this.activity;
        // Automatic lifecycle management is set up only when an activity is attached. Without one,
        // the caller must manage the connection.
        if (fragmentActivity != null) {
            clientBuilder.d(fragmentActivity, 0, new g4.e_2.c_2() {
                @Override
                public void l(ConnectionResult connectionResult) {
                    int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                    Log.w("j2", "onConnectionFailed:" + connectionResult);
                }
            });
        }
        // If the build throws, googleClient keeps its previous value, which may be null.
        try {
            this.googleClient = clientBuilder.b();
        } catch (IllegalStateException e) {
            Log.e("j2", "IllegalStateException: " + e);
        }
    }

    /**
     * Returns null unless googleClient exists and fine-location permission is granted. The
     * blocking connect throws on the main thread, so call this from a worker thread. It can block
     * about 5 s to connect plus 3 s waiting for an update.
     */
    public Location getLastKnownLocation(Context context) {
        if (this.googleClient != null && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            b5.b_2 locationApi = b5.g_2.b;
            final Location lastLocation = locationApi.getLastLocation(this.googleClient);
            g4.e_2.a_2 builder = new g4.e_2.a_2(context);
            builder.a((g4.a_2) b5.g_2.a);
            g4.e_2 locationClient = builder.b();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            h4.f0_2 clientImpl = (h4.f0_2) locationClient;
            // blocking connect with a five second timeout
            j4.i_2.m(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
            j4.i_2.k(timeUnit, "TimeUnit must not be null");
            clientImpl.b.lock();
            try {
                Integer num = clientImpl.v;
                // The sign-in mode is computed once and cached. A cached mode of 2 is rejected
                // because that mode must use the non-blocking connect.
                if (num == null) {
                    clientImpl.v = h4.f0_2.u(clientImpl.o.values(), false);
                } else if (num.intValue() == 2) {
                    throw new IllegalStateException("Cannot call blockingConnect() when sign-in mode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
                }
                Integer num2 = clientImpl.v;
                Objects.requireNonNull(num2, "null reference");
                clientImpl.x(num2.intValue());
                clientImpl.c.x = true;
                h4.s0_2 connection = clientImpl.d;
                Objects.requireNonNull(connection, "null reference");
                connection.g(5L, timeUnit);
            } finally {
                clientImpl.b.unlock();
            }
            LocationRequest request = LocationRequest.create();
            request.setPriority(100);
            request.setNumUpdates(1);
            // Updates are requested only if the blocking connect succeeded within its timeout.
            // Otherwise the last known location is returned unchanged.
            if (locationClient.m()) {
                locationApi.requestLocationUpdates(locationClient, request, new b5.f_2() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Copies the fix into the object that will be returned, so a fix arriving
                        // within the 3 s await replaces the cached one.
                        lastLocation.set(location);
                    }
                }, Looper.getMainLooper()).await(3L, timeUnit);
            }
            return lastLocation;
        }
        return null;
    }

    /**
     * Does nothing when googleClient is null or the result is null or unsuccessful. Any exception
     * is logged to the crash logger instead of propagating.
     */
    public final void handleSignInResult(c4.c_2 signInResult, SignInCallback signInCallback) {
        Objects.toString(signInResult == null ? "null" : signInResult.a);
        CoreApplication.crashLogger.log("handleGoogleSignIn");
        if (this.googleClient != null) {
            try {
                String displayName = "";
                boolean success = (signInResult != null) && signInResult.a.T0();
                if (success) {
                    GoogleSignInAccount googleSignInAccount = signInResult.c;
                    this.googleClient = this.googleClient;
                    if (signInResult.a.T0()) {
                        new ResolveThread(this, signInResult, this.googleClient, signInCallback).start();
                    }
                    // Without an account, email and display name stay empty and the photo is
                    // Uri.EMPTY.
                    String email = googleSignInAccount != null ? googleSignInAccount.q : displayName;
                    if (googleSignInAccount != null) {
                        displayName = googleSignInAccount.x;
                    }
                    Uri uri = googleSignInAccount != null ? googleSignInAccount.y : Uri.EMPTY;
                    CoreApplication.crashLogger.log("email: " + email);
                    CoreApplication.crashLogger.log("displayName: " + displayName);
                    CoreApplication.crashLogger.log("photoUrl: " + uri);
                    // The Google provider string is what resolveCredential matches on, so this
                    // saved credential is routed back through silent sign-in.
                    saveCredential(new Credential(email, displayName, uri, null, null, "https://accounts.google.com", null, null));
                }
            } catch (Exception e) {
                CoreApplication.crashLogger.recordException(e);
            }
        }
    }

    /**
     * Dispatches on the credential's provider: Google goes to silent sign-in, Facebook to the
     * Facebook login, and anything else to email and password sign-in. The last two paths require
     * signInCallback to be an OOTB.
     */
    public final void resolveCredential(Credential credential, SignInCallback signInCallback) {
        boolean equals = "https://accounts.google.com".equals(credential.y);
        if (equals) {
            // Reconnects with the credential's account so the requested options pin that account.
            connectGoogleClient(credential.a);
            c4.a_2 signInApi = w3.a_2.d;
            g4.e_2 client = this.googleClient;
            Objects.requireNonNull((d4.f_2) signInApi);
            Context clientContext = client.k();
            GoogleSignInOptions googleSignInOptions = client.j(w3.a_2.f).a;
            m4.a_2 logger = d4.j_2.a;
            logger.a("silentSignIn()");
            logger.a("getEligibleSavedSignInResult()");
            Objects.requireNonNull(googleSignInOptions, "null reference");
            d4.k_2 optionsStore = d4.k_2.a(clientContext);
            GoogleSignInOptions savedOptions;
            synchronized (optionsStore) {
                savedOptions = optionsStore.c;
            }
            c4.c_2 savedResult = null;
            if (savedOptions != null) {
                Account savedAccount = savedOptions.d;
                Account account = googleSignInOptions.d;
                // a saved sign-in is reused only if it was made with compatible options
                if ((savedAccount == null ? account == null : savedAccount.equals(account)) && !googleSignInOptions.x
                        && ((!googleSignInOptions.q || savedOptions.q && j4.g_2.a(googleSignInOptions.t1, savedOptions.t1))
                        && new HashSet<>(savedOptions.l()).containsAll(new HashSet<>(googleSignInOptions.l())))) {
                    d4.k_2 accountStore = d4.k_2.a(clientContext);
                    GoogleSignInAccount googleSignInAccount;
                    synchronized (accountStore) {
                        googleSignInAccount = accountStore.b;
                    }
                    // and only if it stays valid for more than five minutes
                    if (googleSignInAccount != null && System.currentTimeMillis() / 1000L < googleSignInAccount.u1 - 300L) {
                        savedResult = new c4.c_2(googleSignInAccount, Status.y);
                    }
                }
            }
            h4.h_2 pendingResult;
            if (savedResult != null) {
                logger.a("Eligible saved sign in result found");
                BasePendingResult result = new g4.t_2<>(client);
                result.setResult(savedResult);
                pendingResult = new h4.h_2<>(result);
            } else {
                logger.a("trySilentSignIn()");
                com.google.android.gms.common.api.internal.c_2 silentSignIn = client.g(new com.google.android.gms.auth.api.signin.internal.a_2(client,
                        clientContext, googleSignInOptions));
                pendingResult = new h4.h_2<>(silentSignIn);
            }
            // A ready result is handled synchronously with a zero-wait await. Otherwise the
            // callback handles it when silent sign-in completes.
            if (pendingResult.a.isReady()) {
                if (!pendingResult.a.isReady()) {
                    throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
                }
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                handleSignInResult((c4.c_2) pendingResult.a.await(0L, timeUnit), signInCallback);
            } else {
                SilentSignInCallback silentSignInCallback = new SilentSignInCallback(this, signInCallback);
                pendingResult.a.setResultCallback(silentSignInCallback);
            }
            return;
        }
        if ("https://www.facebook.com".equals(credential.y)) {
            OOTB ootb = (OOTB) signInCallback;
            ((FrameLayout) ootb.binding.loadingOverlay).setVisibility(0);
            ootb.loginWithFacebook(true, false);
            return;
        }
        String email = credential.a;
        String password = credential.x;
        ((FrameLayout) ((OOTB) signInCallback).binding.loadingOverlay).setVisibility(0);
        ExternalLoginHelper.signIn(email, password);
    }

    /**
     * A null credential or null client is a no-op. When the client is disconnected, the credential
     * stays pending until the connection callback saves it. Success and failure both clear
     * pendingCredential.
     */
    public final void saveCredential(Credential credential) {
        if (credential != null) {
            g4.e_2 client = this.googleClient;
            if (client != null) {
                this.pendingCredential = credential;
                if (client.m()) {
                    w3.a_2.c.save(this.googleClient, this.pendingCredential).setResultCallback(new g4.j_2(this.activity, 3) {
                        @Override
                        public void c(g4.l_2 res) {
                            Status status = (Status) res;
                            int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                            Objects.toString(status);
                            GoogleSignInHelper.this.pendingCredential = null;
                        }

                        @Override
                        public void d(Status status) {
                            int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                            Log.w("j2", "save:FAILURE:" + status);
                            GoogleSignInHelper.this.pendingCredential = null;
                        }
                    });
                }
            }
        }
    }

    public void stopManaging() {
        // Requires googleClient to be non-null.
        this.googleClient.p(this.activity);
    }

    public interface SignInCallback {}
}
