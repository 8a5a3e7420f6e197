/*
 * Shows the follow-up actions after a wine rating (place, price and sharing toggles) as a
 * RecyclerView list, and keeps them in step with the activity-scoped WineDetailViewModel. When the
 * view is created, the fragment builds the RatingOptions adapter and registers one
 * ReviewActionsObserver per LiveData. It then fetches offline places when no place is set, turns
 * on sharing options based on preferences and login state, and starts an ActionRunnable on a
 * background thread. Facebook sharing goes either through a token refresh handled by
 * GetTokenCallback or through a login whose result arrives in onActivityResult. Row taps come back
 * through the RatingOptions.Listener methods, which either write to the view model or hand off to
 * the host through ReviewActionsListener.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.checkout.dispatch.ActionRunnable;

import app.support.ActivityNavigator;
import app.support.SingletonHolder;
import app.support.StatsSection;
import app.support.SubscriptionSet;
import app.support.TwitterSessionChecker;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.AddPriceActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.databinding.FragmentReviewActionsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.tasks.RatingOptions;
import app.callbacks2.CallbackHub;
import app.viewmodels.WineDetailViewModel;
import app.ui.listeners.ReviewActionsObserver;

import twitterlogin.ActivityResultListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.soltator.usercorrections.WineryCorrections;
import com.soltator.usercorrections.YearCorrections;
import pj.DaoSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class ReviewActionsFragment extends Fragment implements RatingOptions.Listener {

    public static final int INITIAL_STATE = 0;
    public RatingOptions adapter;
    public ReviewActionsListener callback;
    public WineDetailViewModel viewModel;
    /**
     * Set only by GetTokenCallback after a successful refresh; updateFacebookState uses it to
     * choose between refreshing and logging in.
     */
    public AccessToken accessToken;
    /**
     * Receives the profile_modified preference value passed into updateFacebookState.
     */
    public boolean facebookEnabled;
    /**
     * When non-null, receives Facebook activity results that were not rejected as a failed login.
     */
    public CallbackManager callbackManager;
    public ActivityResultListener shareHelper;
    public File photoFile;
    public FragmentReviewActionsBinding binding;
    public final SubscriptionSet subscriptions = new SubscriptionSet();
    /**
     * Notified from onActivityResult when a Facebook feed dialog result comes back; when null,
     * that result is ignored.
     */
    public WineDetailViewModel.RatingListener feedDialogListener;

    @Override
    public void onAttach(Context context) {
        // The attached context must implement ReviewActionsListener; otherwise attaching fails
        // immediately with a ClassCastException, before any view exists.
        super.onAttach(context);
        if (context instanceof ReviewActionsListener) {
            callback = (ReviewActionsListener) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentReviewActionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter receives both the host callback and this fragment, so some row events reach
        // the host directly and others come back through the Listener methods below.
        adapter = new RatingOptions(callback, this);

        SingletonHolder.getInstance();
        // Scoping to requireActivity() means this fragment shares the same view model instance
        // with its host activity rather than owning a private one.
        viewModel = new ViewModelProvider(requireActivity()).get(WineDetailViewModel.class);
        // The integer passed with each observer matches the LiveData it is registered on: 0 place,
        // 1 price, 2 selectedIds, 3 ratingSaved, 4 ratingActions, 5 listener, 6 intent.
        viewModel.place.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 0));
        // Runs after the place observer is registered, and only fetches when place still has no
        // value.
        loadOfflinePlaces();

        viewModel.price.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 1));
        viewModel.selectedIds.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 2));
        viewModel.ratingSaved.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 3));
        viewModel.ratingActions.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 4));
        viewModel.listener.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 5));

        // Orientation 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between stacked
        // rows.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getContext(), 1);
        Context context = getContext();
        dividerDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.smoke_bright_backdrop_divider));
        binding.recyclerView.addItemDecoration(dividerDecoration);
        binding.recyclerView.setAdapter(adapter);

        shareHelper = new ActivityResultListener();
        viewModel.intent.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 6));

        // Instagram is offered only when both the preference is on and the Instagram app is
        // installed.
        if (CoreApplication.instance.getPreferences().getBoolean("instagram_sharing_button", false) //
                && MyApplication.instance.isPackageInstalled("com.instagram.android")) {
            viewModel.setRatingAction(RatingOptions.RatingOption.INSTAGRAM, true);
        }

        // Facebook needs an existing token, an initialized SDK and the preference; the
        // profile_modified preference is then passed as the enabled flag.
        if (AccessToken.getCurrentAccessToken() != null && FacebookSdk.isInitialized() && CoreApplication
                .instance.getPreferences()
                .getBoolean("fb_sharing_button", false)) {
            updateFacebookState(CoreApplication.instance.getPreferences().getBoolean("profile_modified", false));
        }

        if (TwitterSessionChecker.isTwitterLoggedIn() && CoreApplication.instance.getPreferences()
                .getBoolean
                        ("twitter_sharing_button", false)) {
            viewModel.setRatingAction(RatingOptions.RatingOption.TWITTER, true);
        }

        // The runnable runs on a plain thread that is not tied to the fragment lifecycle.
        ActionRunnable task = new ActionRunnable(this);
        Thread thread = new Thread(task);
        thread.start();
    }

    public void updateFacebookState(boolean facebookEnabled) {
        this.facebookEnabled = facebookEnabled;

        // This checks the fragment's own field, not the SDK's current token, so on first use it is
        // null and the login branch runs.
        if (accessToken != null) {

            GetTokenCallback tokenCallback = new GetTokenCallback();
            AccessToken.refreshCurrentAccessTokenAsync(tokenCallback);
        } else {
            try {
                // The login result is delivered later to onActivityResult; any exception thrown
                // here is logged and reported to Crashlytics instead of propagating.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(ActivityNavigator.FACEBOOK_PERMISSIONS));
            } catch (Exception e) {
                Log.e("ReviewActionsFragment", "Exception", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Without applicable user corrections, the title is the wine name plus the vintage year
     * separated by a space, and null when vintage is null. For example, name "Reserva" with an
     * empty year gives "Reserva", while a null name with a non-empty year gives a leading space
     * before the year.
     */
    public final String buildReviewTitle(UserVintage userVintage, Vintage vintage) {
        String title;
        if (userVintage == null || userVintage.getLocal_corrections() == null || WineryCorrections.isApplied(userVintage)) {
            title = vintage != null
                    ? TextUtils.isEmpty(vintage.getYear())
                    ? vintage.getLocal_wine().getName() != null
                    ? vintage.getLocal_wine().getName()
                    : ""
                    : (vintage.getLocal_wine().getName() != null
                    ? vintage.getLocal_wine().getName()
                    : "")
                    + " "
                    + vintage.getYear()
                    : null;

        } else {
            // Uses the corrected winery name. The year comes from the corrections unless
            // YearCorrections reports it applied, and it is appended only when the vintage's own
            // year is non-empty.
            title = userVintage.getLocal_corrections().getWinery_name();
            String year = !YearCorrections.isApplied(userVintage) ? userVintage.getLocal_corrections().getVintage_year() : vintage.getYear();
            if (!TextUtils.isEmpty(vintage.getYear())) {
                title += " " + (year != null ? year : "");
            }
        }
        return title;
    }

    public void loadOfflinePlaces() {
        if (viewModel.place.getValue() == null) {
            ApiClient.getInstance().getService().getUserOfflinePlaces(CoreApplication.getCurrentUserId())//
                    .enqueue(new Callback<List<PlaceBackend>>() {
                        @Override
                        public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                            // An unsuccessful response or a failure does nothing, so selectedIds
                            // keeps its previous value.
                            if (response.isSuccessful()) {
                                List<PlaceBackend> places = response.body();
                                List<Long> ids = new ArrayList<>();
                                // The finally clause always ends the transaction;
                                // setTransactionSuccessful is reached only after every place has
                                // been recorded without throwing.
                                DaoSession.beginTransaction();
                                try {
                                    for (PlaceBackend place : places) {
                                        StatsSection.record(place, false);
                                        // For a response of five places, all five are recorded but
                                        // only the first two local ids are posted.
                                        if (ids.size() < 2) {// keep at most two place ids
                                            ids.add(place.getLocal_id());
                                        }
                                    }
                                    DaoSession.setTransactionSuccessful();
                                } finally {
                                    DaoSession.endTransaction();
                                }
                                // postValue is used because Retrofit callbacks may not run on the
                                // main thread; an empty body posts an empty list.
                                viewModel.selectedIds.postValue(ids);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
                        }
                    });
        }
    }

    public final void openAppStore(String pn) {
        try {
            // Tries the store app's market scheme first and falls back to the web URL when no
            // activity handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pn)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pn)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only Facebook request codes are handled; other results are ignored after the super call.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                String action = extras.getString("com.facebook.platform.protocol.PROTOCOL_ACTION");

                if ("com.facebook.platform.action.request.FEED_DIALOG".equals(action)) {
                    WineDetailViewModel.RatingListener listener = feedDialogListener;
                    if (listener != null) {
                        listener.onSaved();
                    }
                }
                if (extras.containsKey("com.facebook.LoginFragment:Result")) {
                    RatingOptions.RatingOption type = RatingOptions.RatingOption.FACEBOOK;
                    adapter.facebookChecked = true;
                    // Adapter position 2 is refreshed, as it is when a token refresh fails.
                    adapter.notifyItemChanged(2);

                    // A cancelled or failed login turns the Facebook action off, shows an error
                    // toast and returns before the result reaches callbackManager.
                    if (resultCode != Activity.RESULT_OK) {
                        viewModel.setRatingAction(type, false);
                        CoreApplication.showToast(R.string.error);
                        return;
                    }
                }
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /** The place row was tapped: the host picks the place, starting from the current one. */
    @Override
    public void onFirstOptionSelected() {
        // A null id is passed when no place is currently set.
        callback.onPlaceSelected(viewModel.place.getValue() == null ? null : viewModel.place.getValue().getLocal_id());
    }

    /** The price row was tapped: the price entry screen opens for the rated wine entry. */
    @Override
    public void onSecondOptionSelected() {
        UserVintage userVintage = viewModel.userVintage.getValue();
        // Nothing opens when the view model has no user vintage yet.
        if (userVintage != null) {
            startActivity(new Intent(getContext(), AddPriceActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id()));
        }
    }

    @Override
    public void onEditClicked() {
        // Clearing place notifies the place observer; offline places are not re-fetched here,
        // since that happens only in onViewCreated.
        viewModel.place.setValue(null);
    }

    @Override
    public void onRemoveClicked() {
        // Clearing price notifies the price observer registered in onViewCreated.
        viewModel.price.setValue(null);
    }

    @Override
    public void onOptionChecked(RatingOptions.RatingOption option, boolean checked) {
        // Each toggle is stored in the view model, which the ratingActions observer watches.
        viewModel.setRatingAction(option, checked);
    }

    /**
     * Contract the host context must implement to receive place selection, dismissal, save, share,
     * close and sign-in events.
     */
    public interface ReviewActionsListener {
        void onPlaceSelected(Long id);

        void onDismiss();

        void onReviewSaved();

        void onShareComplete();

        void onClose();

        void onSignInRequested();
    }

    /**
     * Handles the asynchronous refresh started by updateFacebookState.
     */
    private class GetTokenCallback implements AccessToken.AccessTokenRefreshCallback {
        @Override
        public void OnTokenRefreshed(AccessToken newToken) {
            accessToken = newToken;
            // After storing the new token, a Graph "me" request is sent asynchronously, and
            // CallbackHub receives the profile response along with this fragment and token.
            GraphRequest request = GraphRequest.newMeRequest(newToken, new CallbackHub(ReviewActionsFragment.this, newToken));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void OnTokenRefreshFailed(FacebookException e) {
            // A failed refresh still marks Facebook as checked and redraws position 2, so the row
            // reflects the attempt.
            adapter.facebookChecked = true;
            adapter.notifyItemChanged(2);
        }
    }
}
