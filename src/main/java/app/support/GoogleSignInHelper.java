/*
 * Builds a GoogleApiClient carrying the Credentials and Google Sign-In APIs, then uses it to save
 * credentials, to replay stored credentials into sign-in, and to fetch a single location fix.
 * connectGoogleClient must run first, because every other method checks or uses googleClient. The
 * activity field must be set before that call for auto-management and for resolving failed saves.
 * A credential passed to saveCredential is parked in pendingCredential; if the client is not yet
 * connected, onConnected retries the save, and either save callback clears it afterwards.
 */
package app.support;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB;

import app.login.ExternalLoginHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class GoogleSignInHelper {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Credential waiting to be stored; set by saveCredential and cleared by the save callbacks, so
     * onConnected can retry a save requested before the connection existed.
     */
    public Credential pendingCredential;
    public Credential savedCredential;
    public final Context context;
    /**
     * Optional host activity; when non-null before connectGoogleClient, the client is auto-managed
     * by it and resolvable save failures are started from it with request code 3.
     */
    public FragmentActivity activity = null;
    public GoogleApiClient googleClient;
    public boolean isResolving = false;

    public GoogleSignInHelper(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds googleClient on each call, replacing any earlier client. A non-null accountName
     * must be non-empty (checkNotEmpty throws otherwise) and pins sign-in to that account; null
     * leaves the account open. The client is only built here; it connects only if auto-managed by
     * the activity.
     */
    public void connectGoogleClient(String accountName) {
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(googleSignInOptions);
        optionsBuilder.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        if (accountName != null) {
            Preconditions.checkNotEmpty(accountName);
            optionsBuilder.setAccountName(accountName);
        }
        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this.context);
        GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnectionSuspended(int i) {
                int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
            }

            @Override
            public void onConnected(Bundle bundle) {
                int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                GoogleSignInHelper googleSignInHelper = GoogleSignInHelper.this;
                // Saves any credential requested before the connection existed; saveCredential
                // ignores null, so nothing happens when none is pending.
                googleSignInHelper.saveCredential(googleSignInHelper.pendingCredential);
            }
        };
        clientBuilder.addConnectionCallbacks(connectionCallbacks);
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                Log.w("j2", "onConnectionFailed");
            }
        };
        clientBuilder.addOnConnectionFailedListener(connectionFailedListener);
        clientBuilder.addApi(Auth.CREDENTIALS_API);
        // add the sign-in API together with the scopes implied by the built options
        Api<GoogleSignInOptions> signInApi = Auth.GOOGLE_SIGN_IN_API;
        GoogleSignInOptions builtOptions = optionsBuilder.build();
        clientBuilder.addApi(signInApi, builtOptions);
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            // Id 0 identifies this client to the activity's auto-manager; building a second
            // auto-managed client with the same id on the same activity throws
            // IllegalStateException, which the catch below logs.
            clientBuilder.enableAutoManage(fragmentActivity, 0, new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                    Log.w("j2", "onConnectionFailed:" + connectionResult);
                }
            });
        }
        // If build throws, googleClient keeps its previous value, which may be null.
        try {
            this.googleClient = clientBuilder.build();
        } catch (IllegalStateException e) {
            Log.e("j2", "IllegalStateException: " + e);
        }
    }

    /**
     * Returns null without googleClient or fine location permission. Otherwise starts from the
     * cached last location and, through a separate location-only client, requests one fresh fix
     * that can replace it. Blocks the caller for several seconds, and blockingConnect throws on
     * the main thread, so this must run on a worker thread.
     */
    public Location getLastKnownLocation(Context context) {
        if (this.googleClient != null && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi locationApi = LocationServices.FusedLocationApi;
            // One-element array so the anonymous listener can overwrite the value that is
            // returned.
            final Location[] lastLocation = { locationApi.getLastLocation(this.googleClient) };
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            builder.addApi(LocationServices.API);
            GoogleApiClient locationClient = builder.build();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // blocking connect with a five second timeout
            locationClient.blockingConnect(5L, timeUnit);
            LocationRequest request = LocationRequest.create();
            // 100 is LocationRequest.PRIORITY_HIGH_ACCURACY; a single update is requested because
            // only one fix is used.
            request.setPriority(100);
            request.setNumUpdates(1);
            // If the five-second connect timed out, no update is requested and the cached location
            // is returned, possibly null.
            if (locationClient.isConnected()) {
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Stores the fix as the location that will be returned, so a fix arriving
                        // within the 3 s await replaces the cached one.
                        lastLocation[0] = location;
                    }
                };
                // The listener runs on the main looper, so it cannot fire while the main thread is
                // blocked; updates are removed right after await returns, so only a fix delivered
                // before then changes the result.
                locationApi.requestLocationUpdates(locationClient, request, listener, Looper.getMainLooper()).await(3L, timeUnit);
                locationApi.removeLocationUpdates(locationClient, listener);
            }
            // The temporary client is disconnected on both paths, including a failed connect.
            locationClient.disconnect();
            return lastLocation[0];
        }
        return null;
    }

    /**
     * Does nothing when googleClient is null or the result is null or unsuccessful. On success it
     * starts a ResolveThread with the result and callback, then builds a Google-type credential
     * from the account's email, display name and photo URL and passes it to saveCredential. Any
     * exception is recorded by the crash logger instead of propagating.
     */
    public final void handleSignInResult(GoogleSignInResult signInResult, SignInCallback signInCallback) {
        Objects.toString(signInResult == null ? "null" : signInResult.getStatus());
        CoreApplication.crashLogger.log("handleGoogleSignIn");
        if (this.googleClient != null) {
            try {
                String displayName = "";
                boolean success = (signInResult != null) && signInResult.getStatus().isSuccess();
                if (success) {
                    GoogleSignInAccount googleSignInAccount = signInResult.getSignInAccount();
                    this.googleClient = this.googleClient;
                    if (signInResult.getStatus().isSuccess()) {
                        // Started before the credential is saved, so the thread runs alongside the
                        // save.
                        new ResolveThread(this, signInResult, this.googleClient, signInCallback).start();
                    }
                    // Without an account, email and displayName stay empty and the photo falls
                    // back to Uri.EMPTY.
                    String email = googleSignInAccount != null ? googleSignInAccount.getEmail() : displayName;
                    if (googleSignInAccount != null) {
                        displayName = googleSignInAccount.getDisplayName();
                    }
                    Uri uri = googleSignInAccount != null ? googleSignInAccount.getPhotoUrl() : Uri.EMPTY;
                    // Only presence flags are logged, never the values themselves.
                    CoreApplication.crashLogger.log("email present: " + (email != null && !email.isEmpty()));
                    CoreApplication.crashLogger.log("displayName present: " + (displayName != null && !displayName.isEmpty()));
                    CoreApplication.crashLogger.log("photoUrl present: " + (uri != null && !Uri.EMPTY.equals(uri)));
                    saveCredential(new Credential.Builder(email).setName(displayName).setProfilePictureUri(uri).setAccountType("https://accounts.google.com").build());
                }
            } catch (Exception e) {
                CoreApplication.crashLogger.recordException(e);
            }
        }
    }

    /**
     * Dispatches a stored credential by account type: Google credentials rebuild the client pinned
     * to the credential id and try silent sign-in; Facebook credentials start the Facebook login;
     * any other type is used as email and password. The last two branches cast the callback to
     * OOTB and throw ClassCastException for any other implementation.
     */
    public final void resolveCredential(Credential credential, SignInCallback signInCallback) {
        boolean equals = "https://accounts.google.com".equals(credential.getAccountType());
        if (equals) {
            connectGoogleClient(credential.getId());
            GoogleApiClient client = this.googleClient;
            // silentSignIn may already be done from a cached sign-in; otherwise
            // SilentSignInCallback receives the result later.
            OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(client);
            if (pendingResult.isDone()) {
                if (!pendingResult.isDone()) {
                    throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
                }
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // A zero timeout suffices because the result is already available.
                handleSignInResult(pendingResult.await(0L, timeUnit), signInCallback);
            } else {
                SilentSignInCallback silentSignInCallback = new SilentSignInCallback(this, signInCallback);
                pendingResult.setResultCallback(silentSignInCallback);
            }
            return;
        }
        if ("https://www.facebook.com".equals(credential.getAccountType())) {
            OOTB ootb = (OOTB) signInCallback;
            ootb.binding.loadingOverlay.setVisibility(View.VISIBLE);
            ootb.loginWithFacebook(true, false);
            return;
        }
        // getPassword returns null for credentials that hold no password; the value is passed on
        // unchanged.
        String email = credential.getId();
        String password = credential.getPassword();
        ((OOTB) signInCallback).binding.loadingOverlay.setVisibility(View.VISIBLE);
        ExternalLoginHelper.signIn(email, password);
    }

    /**
     * Null credential or null client is a no-op. Otherwise the credential is parked in
     * pendingCredential even when disconnected; the save is only issued once connected, with
     * onConnected calling back here to retry.
     */
    public final void saveCredential(Credential credential) {
        if (credential != null) {
            GoogleApiClient client = this.googleClient;
            if (client != null) {
                this.pendingCredential = credential;
                if (client.isConnected()) {
                    // ResolvingResultCallbacks starts any resolvable failure from activity with
                    // request code 3, and the outcome goes to that activity's onActivityResult;
                    // pendingCredential is left set in that case.
                    Auth.CredentialsApi.save(this.googleClient, this.pendingCredential).setResultCallback(new ResolvingResultCallbacks(this.activity, 3) {
                        @Override
                        public void onSuccess(Result res) {
                            Status status = (Status) res;
                            int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                            Objects.toString(status);
                            // Clearing stops a later onConnected from saving the same credential
                            // again.
                            GoogleSignInHelper.this.pendingCredential = null;
                        }

                        @Override
                        public void onUnresolvableFailure(Status status) {
                            int code = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
                            Log.w("j2", "save:FAILURE:" + status);
                            GoogleSignInHelper.this.pendingCredential = null;
                        }
                    });
                }
            }
        }
    }

    /**
     * Needs a built googleClient and the activity it was auto-managed with; a null googleClient
     * throws NullPointerException.
     */
    public void stopManaging() {
        this.googleClient.stopAutoManage(this.activity);
    }

    /**
     * Marker type with no methods; resolveCredential casts it to OOTB in its Facebook and password
     * branches.
     */
    public interface SignInCallback {}
}
