/*
 * Bundles many small deferred actions into one Runnable. Each constructor stores a target object
 * and an argument and fixes an integer kind, and run() switches on that kind to cast both fields
 * back and perform the matching action. Several kinds do blocking or database work and then pass
 * their result on by posting a new TaskRunnable of a follow-up kind: 12 posts 13 to the UI thread,
 * 17 posts 18 or a FragmentRefreshTask to a handler, 20 posts 21 to the main handler, and 27 posts
 * 28 to the UI thread. Because the casts in run() depend only on kind, the target and argument
 * must have exactly the types that kind's constructor takes.
 */
package app.tasks;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Address;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.ListPopupWindow;

import app.support.AddressResultHolder;
import app.support.DialogFactory;
import app.support.FragmentRefreshTask;
import app.support.MentionSuggester;
import app.support.MerchantCache;
import app.support.PriceAvailabilityHelper;
import app.support.ProfileSyncManager;
import app.support.UserSearchObserver;
import app.support.VintageUtils;

import app.checkout.dispatch.AddressFinderController;
import app.market.MerchandizingStore;
import app.ui.listeners.FilterPredicate;
import app.ui.listeners.FindFriendsGmailCallback;
import app.ui.listeners.FindFriendsRefreshRunnable;
import app.wine.detail.WineDetailFragment;

import challenges.ChallengeManager;
import challenges.ChallengeProgressOverlay;

import checkout.viewmodels.AddressFinderViewModel;
import checkout.viewmodels.ValidateShippingLocationCoroutine;

import androidx.core.util.Pair;
import common.ViewModelScopes;

import pj.DaoSession;

import dispatch.AppDispatchers;

import market.callbacks.ExploreResultCallback;

import feedback.FeedbackState;

import geocoding.AddressLookup;

import retrofit2.Response;

import pages.WineCarouselSection;

import preferences.SwitchChangeListener;

import sections.SectionController;

import signals.SignalEvent;

import subscription.SubscriptionResult;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.Task;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.MerchantViewModel;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WebSocketSearchResponsePayload;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixItem;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.marketsection.MerchandizingFragment;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.search.SearchResultsAdapter;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;
import com.soltator.views.WineRankingStatsCard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import soltator.web.app.R;

/** Runs one of several deferred UI or background actions, selected by {@code kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * Second constructor parameter, cast in run() to the type the current kind expects; for kind
     * 20 it holds the listener rather than the data.
     */
    public final Object argument;
    /**
     * Set once by the chosen constructor to a value from 0 to 29 and used only as the switch
     * selector in run(); kind 29 is handled by the default branch.
     */
    public final int kind;
    /**
     * First constructor parameter, usually the fragment, activity or callback that run() acts on;
     * for kind 20 it is instead the list of wines to look up.
     */
    public final Object target;

    /**
     * Kind 0 places the star texture view relative to the given view's current window position, so
     * it must run after that view has been laid out and has a real width.
     */
    public TaskRunnable(View view, StardustTextureView starView) {
        this.kind = 0;
        this.target = view;
        this.argument = starView;
    }

    public TaskRunnable(WineDetailFragment wineDetailFragment, WineDetailFragment.RankingHolder rankingHolder) {
        this.kind = 1;
        this.target = wineDetailFragment;
        this.argument = rankingHolder;
    }

    public TaskRunnable(AddressFinderActivity addressFinderActivity, Map map) {
        this.kind = 2;
        this.target = addressFinderActivity;
        this.argument = map;
    }

    /**
     * Kind 3 starts confirming a setup intent with these payment method parameters; the activity's
     * payment must already be loaded or nothing happens.
     */
    public TaskRunnable(IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity, PaymentMethodCreateParams paymentMethodCreateParams) {
        this.kind = 3;
        this.target = ixdaTixOrderSummaryActivity;
        this.argument = paymentMethodCreateParams;
    }

    /**
     * Kind 4 handles a completed setup intent and, on success, sends the subscription request
     * built from the outer activity's state.
     */
    public TaskRunnable(IxdaTixOrderSummaryActivity.SetupCallback setupCallback, SetupIntentResult setupIntentResult) {
        this.kind = 4;
        this.target = setupCallback;
        this.argument = setupIntentResult;
    }

    /**
     * Kind 5 reports a setup failure: it hides both loading indicators and shows the exception
     * message.
     */
    public TaskRunnable(IxdaTixOrderSummaryActivity.SetupCallback setupCallback, Exception exc) {
        this.kind = 5;
        this.target = setupCallback;
        this.argument = exc;
    }

    public TaskRunnable(IxdaTixSubscriptionSuccessActivity ixdaTixSubscriptionSuccessActivity, SubscriptionResult subscriptionResult) {
        this.kind = 6;
        this.target = ixdaTixSubscriptionSuccessActivity;
        this.argument = subscriptionResult;
    }

    public TaskRunnable(LocationPickerFragment locationPickerFragment, SupportMapFragment supportMapFragment) {
        this.kind = 7;
        this.target = locationPickerFragment;
        this.argument = supportMapFragment;
    }

    /**
     * Kind 8 replaces the items shown by the location picker's pager adapter with this list.
     */
    public TaskRunnable(LocationPickerFragment locationPickerFragment, List list) {
        this.kind = 8;
        this.target = locationPickerFragment;
        this.argument = list;
    }

    /**
     * Kind 9 decides whether a looked-up address can be used directly or must first be checked
     * against the cart merchant's shipping countries.
     */
    public TaskRunnable(AddressLookup addressLookup, Address address) {
        this.kind = 9;
        this.target = addressLookup;
        this.argument = address;
    }

    /**
     * Kind 10 fetches merchants for ids not yet requested, using a blocking network call, so it is
     * meant for a worker thread.
     */
    public TaskRunnable(MerchantViewModel notificationFragment, List list) {
        this.kind = 10;
        this.target = notificationFragment;
        this.argument = list;
    }

    /**
     * Kind 11 applies one page of user search results to the find-friends list and advances the
     * paging offset.
     */
    public TaskRunnable(FindFriendsFragment.SearchCallback searchCallback, List list) {
        this.kind = 11;
        this.target = searchCallback;
        this.argument = list;
    }

    /**
     * Kind 12 computes challenge progress for a rated vintage and then posts kind 13 to the
     * activity's UI thread with the result.
     */
    public TaskRunnable(ProfileFragment profileFragment, UserVintage userVintage) {
        this.kind = 12;
        this.target = profileFragment;
        this.argument = userVintage;
    }

    public TaskRunnable(ProfileFragment profileFragment, ArrayList arrayList) {
        this.kind = 13;
        this.target = profileFragment;
        this.argument = arrayList;
    }

    public TaskRunnable(SearchAllSoltatorFragment searchAllSoltatorFragment, List list) {
        this.kind = 14;
        this.target = searchAllSoltatorFragment;
        this.argument = list;
    }

    public TaskRunnable(SearchAllSoltatorFragment searchAllSoltatorFragment, SearchResultsAdapter.ViewType viewType) {
        this.kind = 15;
        this.target = searchAllSoltatorFragment;
        this.argument = viewType;
    }

    public TaskRunnable(WinePromoFragment winePromoFragment, SpannableTextView spannableTextView) {
        this.kind = 16;
        this.target = winePromoFragment;
        this.argument = spannableTextView;
    }

    /**
     * Kind 17 fetches an OAuth token with GoogleAuthUtil.getToken, which blocks, so it must not
     * run on the main thread.
     */
    public TaskRunnable(ProfileSyncManager profileSyncManager, Task<GoogleSignInAccount> signInTask) {
        this.kind = 17;
        this.target = profileSyncManager;
        this.argument = signInTask;
    }

    /**
     * Kind 18 starts an asynchronous contact import with the token obtained by kind 17.
     */
    public TaskRunnable(ProfileSyncManager profileSyncManager, String token) {
        this.kind = 18;
        this.target = profileSyncManager;
        this.argument = token;
    }

    /**
     * Kind 19 shows, updates or hides mention suggestions from a user-search response.
     */
    public TaskRunnable(UserSearchObserver userSearchObserver, WebSocketSearchResponse webSocketSearchResponse) {
        this.kind = 19;
        this.target = userSearchObserver;
        this.argument = webSocketSearchResponse;
    }

    /**
     * Kind 20 takes its arguments in the reverse role order from the other constructors: the wine
     * list is the target and the listener is the argument.
     */
    public TaskRunnable(List list, PriceAvailabilityHelper.PriceAvailabilityListener priceAvailabilityListener) {
        this.kind = 20;
        this.target = list;
        this.argument = priceAvailabilityListener;
    }

    public TaskRunnable(PriceAvailabilityHelper.PriceAvailabilityListener priceAvailabilityListener, PriceAvailabilityResponse priceAvailabilityResponse) {
        this.kind = 21;
        this.target = priceAvailabilityListener;
        this.argument = priceAvailabilityResponse;
    }

    /**
     * Kinds 22 to 24 differ only in the callback. The string is passed to it as the error.
     */
    public TaskRunnable(AddressResultHolder.AddressCallback addressCallback, String error) {
        this.kind = 22;
        this.target = addressCallback;
        this.argument = error;
    }

    public TaskRunnable(AddressResultHolder.CartCallback cartCallback, String error) {
        this.kind = 23;
        this.target = cartCallback;
        this.argument = error;
    }

    public TaskRunnable(AddressResultHolder.UpdateCallback cartUpdateCallback, String error) {
        this.kind = 24;
        this.target = cartUpdateCallback;
        this.argument = error;
    }

    /**
     * Kind 25 refreshes the listener's adapter and re-enables the switch afterwards.
     */
    public TaskRunnable(SwitchChangeListener switchChangeListener, CompoundButton compoundButton) {
        this.kind = 25;
        this.target = switchChangeListener;
        this.argument = compoundButton;
    }

    /**
     * Kind 26 updates merchandizing content after a signal, either resetting every carousel or
     * marking one item's feedback state.
     */
    public TaskRunnable(MerchandizingFragment merchandizingFragment, SignalEvent signalEvent) {
        this.kind = 26;
        this.target = merchandizingFragment;
        this.argument = signalEvent;
    }

    /**
     * Kind 27 stores the explore matches in the local database inside one transaction, then posts
     * kind 28 with the loaded vintages.
     */
    public TaskRunnable(ExploreResultCallback exploreResultHandler, ExploreResult exploreResult) {
        this.kind = 27;
        this.target = exploreResultHandler;
        this.argument = exploreResult;
    }

    public TaskRunnable(ExploreResultCallback exploreResultHandler, List list) {
        this.kind = 28;
        this.target = exploreResultHandler;
        this.argument = list;
    }

    /**
     * Kind 29 starts the given intent from the region browser activity; it is the only kind that
     * reaches the default branch.
     */
    public TaskRunnable(RegionBrowserActivity regionBrowserActivity, Intent intent) {
        this.kind = 29;
        this.target = regionBrowserActivity;
        this.argument = intent;
    }

    /**
     * Each branch casts target and argument to the types implied by kind and returns when done; a
     * mismatch between kind and the stored objects would throw ClassCastException.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Declared at method scope because only the kind 4 branch assigns it, to null or to a
        // built box preview.
        BoxPreview preview;
        switch (this.kind) {
            case 0:
                View spaceView = (View) this.target;
                StardustTextureView starView = (StardustTextureView) this.argument;
                // Half of the view's width is added to its window x, so a view 300px wide at
                // window x 40 gives a horizontal centre of 190.
                int width = spaceView.getWidth() / 2;
                int[] location = {0, 0};
                // getLocationInWindow fills the array with the view's x and y in window
                // coordinates; only x is used, while y is fixed at 85dp converted to pixels.
                spaceView.getLocationInWindow(location);
                starView.moveTo(new Point(location[0] + width, Util.dpToPx(spaceView.getContext(), 85.0f)), spaceView.getWidth() / 2, spaceView.getHeight() / 2);
                return;
            case 1:
                WineDetailFragment wineDetailFragment = (WineDetailFragment) this.target;
                WineDetailFragment.RankingHolder holder = (WineDetailFragment.RankingHolder) this.argument;
                WineRankingStatsCard wineRankingStatsCard = holder.statsCard;
                // Each ranking is written only when it is non-null, so a missing world ranking
                // still lets the region ranking be shown, and the reverse.
                RankingItem rankingItem = wineDetailFragment.worldRanking;
                if (rankingItem != null) {
                    wineRankingStatsCard.setValueWorldRank(wineDetailFragment.formatRank(rankingItem));
                }
                RankingItem rankingItem2 = wineDetailFragment.regionRanking;
                if (rankingItem2 != null) {
                    wineRankingStatsCard.setValueRegionRank(wineDetailFragment.formatRank(rankingItem2));
                    return;
                }
                return;
            case 2:
                AddressFinderActivity addressFinderActivity = (AddressFinderActivity) this.target;
                Map map = (Map) this.argument;
                addressFinderActivity.applyAddress(map, true);
                return;
            case 3:
                IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity = (IxdaTixOrderSummaryActivity) this.target;
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) this.argument;
                // Without a loaded payment there is no client secret to confirm against, so the
                // branch does nothing.
                IxdaTixPayment ixdaTixPayment = ixdaTixOrderSummaryActivity.mIxdaTixPayment;
                if (ixdaTixPayment != null) {
                    ixdaTixOrderSummaryActivity.setupHelper.confirmSetup(paymentMethodCreateParams, ixdaTixPayment.clientSecret);
                    return;
                }
                return;
            case 4:
                IxdaTixOrderSummaryActivity.SetupCallback setupCallback = (IxdaTixOrderSummaryActivity.SetupCallback) this.target;
                SetupIntentResult setupIntentResult = (SetupIntentResult) this.argument;
                Log.e("IxdaTixOrderSummaryActivity", "onSuccess");
                SetupIntent intent = setupIntentResult.getIntent();
                StripeIntent.Status status = intent.getStatus();
                // Only a Succeeded status sends the subscription; RequiresPaymentMethod hides the
                // loading state and reports the error so the user can retry; any other status
                // returns without further action.
                if (status == StripeIntent.Status.Succeeded) {
                    long paymentId = setupCallback.outer.mIxdaTixPayment.paymentId;
                    String id = intent.getId();
                    IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity2 = setupCallback.outer;
                    // Shipping and billing address maps come from the prefill data of the
                    // activity's address format and are sent as they are in the request body.
                    HashMap<String, String> map2 = ixdaTixOrderSummaryActivity2.addressFormat.prefill.shipping.address;
                    HashMap<String, String> map3 = ixdaTixOrderSummaryActivity2.addressFormat.prefill.billing.address;
                    IxdaTixOptions ixdaTixOptions = ixdaTixOrderSummaryActivity2.mSelectedOption;
                    MixedCase mixedCase = ixdaTixOrderSummaryActivity2.mMixedCase;
                    // The preview stays null when there is no mixed case or it has no contents;
                    // otherwise it holds one item per content with its price id and quantity, so
                    // contents of 6 and 3 bottles give two items.
                    if (mixedCase == null || mixedCase.contents == null) {
                        preview = null;
                    } else {
                        preview = new BoxPreview();
                        // The list is created with a capacity equal to the number of contents,
                        // since exactly one item is added for each.
                        preview.items = new ArrayList(mixedCase.contents.size());
                        preview.merchantId = mixedCase.merchantId;
                        for (MixedContent mixedContent : mixedCase.contents) {
                            preview.items.add(new IxdaTixItem(mixedContent.item.price.id, mixedContent.quantity));
                        }
                    }
                    // The subscription request is sent asynchronously. Its result is handled by
                    // IxdaTixSubscriptionCallback, which holds this setup callback.
                    ApiClient.getInstance().getService().subscribeToIxdaTix(setupCallback.outer.mIxdaTix.id, new IxdaTixBody(paymentId, id, map2, map3, ixdaTixOptions, preview)).enqueue(new com.soltator.checkout.activities.IxdaTixSubscriptionCallback(setupCallback));
                    return;
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    Log.w("IxdaTixOrderSummaryActivity", "Setup failed \u2013 allow retrying");
                    setupCallback.outer.hideLoading();
                    // If reading the last setup error's message throws, for example when no error
                    // object is present, the generic error string is shown instead.
                    try {
                        CoreApplication.showToast(intent.getLastSetupError().getMessage());
                        return;
                    } catch (Exception ignored) {
                        CoreApplication.showToast(com.soltator.checkout.R.string.error);
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                IxdaTixOrderSummaryActivity.SetupCallback setupCallback2 = (IxdaTixOrderSummaryActivity.SetupCallback) this.target;
                Exception exc = (Exception) this.argument;
                // The activity's own loading view and the application-wide loading indicator are
                // both hidden before the message is shown.
                setupCallback2.outer.hideLoading();
                Log.e("IxdaTixOrderSummaryActivity", "onError", exc);
                CoreApplication.hideLoading();
                CoreApplication.showToast(exc.getMessage());
                return;
            case 6:
                IxdaTixSubscriptionSuccessActivity ixdaTixSubscriptionSuccessActivity = (IxdaTixSubscriptionSuccessActivity) this.target;
                SubscriptionResult subscriptionResult = (SubscriptionResult) this.argument;
                // The dialog built from the subscription result's message is shown immediately on
                // the success activity.
                new DialogFactory().create(ixdaTixSubscriptionSuccessActivity, subscriptionResult.message, false).show();
                return;
            case 7:
                // The map is delivered later through the fragment's ready callback, not returned
                // here.
                LocationPickerFragment locationPickerFragment = (LocationPickerFragment) this.target;
                ((SupportMapFragment) this.argument).getMapAsync(locationPickerFragment.mapReadyCallback);
                return;
            // The pager adapter receives the list exactly as passed, with no copying or filtering.
            case 8:
                ((LocationPickerFragment) this.target).pagerAdapter.setItems((List) this.argument);
                return;
            case 9:
                AddressLookup addressLookup = (AddressLookup) this.target;
                Address address = (Address) this.argument;
                AddressFinderController addressFinderController = (AddressFinderController) addressLookup.listener;
                // The address is taken directly when there is no cart, when it has no country
                // code, or when its code matches the cart's shipping country ignoring case, so
                // "us" matches "US"; the listener's onFinished runs afterwards in both cases,
                // before any validation completes.
                if (addressFinderController.activity.cart == null || TextUtils.isEmpty(address.getCountryCode()) || address.getCountryCode().equalsIgnoreCase(addressFinderController.activity.cart.shipping_country)) {
                    AddressFinderActivity.onAddressSelected(addressFinderController.activity, address);
                } else {
                    // Progress stays visible while the merchant's support for the country is
                    // checked; the observer registered below is tied to the activity's lifecycle
                    // and receives the outcome together with the address.
                    addressFinderController.activity.showProgress(true);
                    AddressFinderViewModel addressFinderViewModel = addressFinderController.activity.viewModel;
                    long merchantId = addressFinderController.activity.cart.merchant_id;
                    String countryCode = address.getCountryCode();
                    // The validation runs on a new thread, and the country-support LiveData
                    // observed next is how its result returns to the UI.
                    new Thread(new ValidateShippingLocationCoroutine(merchantId, countryCode, addressFinderViewModel, address)::start).start();
                    addressFinderViewModel.getCountrySupport().observe(addressFinderController.activity, new ChangeObserver(addressFinderController, address));
                }
                ((AddressFinderController) addressLookup.listener).onFinished();
                return;
            case 10:
                MerchantViewModel notificationFragment = (MerchantViewModel) this.target;
                List list = (List) this.argument;
                // The merchant ids from the list are narrowed by FilterPredicate bound to this
                // view model, and only the ids that pass are requested.
                List<Long> merchantIds = MerchantViewModel.toIds(list);
                List newIds = (List) merchantIds.stream().filter(new FilterPredicate(notificationFragment)).collect(Collectors.toList());
                if (!newIds.isEmpty()) {
                    // The ids are recorded as requested before the call is made, so they are
                    // already present in requestedIds while the request is in flight.
                    notificationFragment.requestedIds.addAll(newIds);
                    Response merchantsResponse = null;
                    try {
                        // execute() is a synchronous Retrofit call that blocks the calling thread;
                        // an IOException leaves the response null, which the next check treats as
                        // a failure.
                        merchantsResponse = ApiClient.getInstance().getService().getMerchants(newIds).execute();
                    } catch (IOException ignored) {
                    }
                    if (merchantsResponse == null || !merchantsResponse.isSuccessful()) {
                        // On failure this removes only newIds, the ids recorded just above. Ids
                        // recorded by other requests stay in requestedIds.
                        notificationFragment.requestedIds.removeAll(newIds);
                        return;
                    }
                    List merchants = (List) merchantsResponse.body();
                    // A successful response with a null or empty body returns early, and in that
                    // case the requested ids stay in requestedIds.
                    if (merchants == null || merchants.isEmpty()) {
                        return;
                    }
                    // Merchants are saved to the cache before the follow-up job is queued on the
                    // view model's executor with the same new ids.
                    MerchantCache.saveAll(merchants);
                    notificationFragment.executor.execute(new androidx.emoji2.text.DeferredJob(notificationFragment, newIds, null));
                    return;
                }
                return;
            case 11:
                FindFriendsFragment.SearchCallback searchCallback = (FindFriendsFragment.SearchCallback) this.target;
                List users = (List) this.argument;
                // The search progress indicator is hidden first, whether or not any users were
                // found.
                if (searchCallback.outer.adapter != null) {
                    searchCallback.outer.adapter.searchHelper.hide();
                }
                FindFriendsFragment.onSearchFinished(searchCallback.outer);
                FindFriendsFragment findFriendsFragment = searchCallback.outer;
                // Whether this is the first page is read before searchOffset is advanced below, so
                // the first response sees offset 0.
                boolean firstPage = findFriendsFragment.searchOffset == 0;
                ItemListController listController = findFriendsFragment.adapter;
                if (listController != null) {
                    ArrayList arrayList = new ArrayList();
                    // A null or empty user list still reaches setItems, as an empty list.
                    if (users != null && !users.isEmpty()) {
                        Iterator it = users.iterator();
                        while (it.hasNext()) {
                            arrayList.add(new UserListItem(listController, (BasicUser) it.next()));
                        }
                    }
                    listController.setItems(arrayList, firstPage);
                }
                // An empty page marks the end of results; the empty state is shown only when
                // nothing was found at offset 0, while an empty later page just stops paging.
                if (users == null || users.isEmpty()) {
                    FindFriendsFragment findFriendsFragment2 = searchCallback.outer;
                    findFriendsFragment2.endReached = true;
                    if (findFriendsFragment2.searchOffset == 0) {
                        FindFriendsFragment.showEmptyState(findFriendsFragment2);
                        return;
                    }
                    return;
                }
                // The offset grows by 20 per non-empty page, so successive requests use 0, 20, 40,
                // and a refresh is posted to the recycler view.
                searchCallback.outer.searchOffset += 20;
                searchCallback.outer.recyclerView.post(new FindFriendsRefreshRunnable(searchCallback, 2));
                return;
            case 12:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                UserVintage vintage = (UserVintage) this.argument;
                // Progress is computed for the rate action only, and the list is handed to kind 13
                // on the UI thread.
                ArrayList<Pair<UserAdventure, Challenge>> challengeProgress = ChallengeManager.getInstance().getChallengeProgress(vintage, Challenge.Action.RATE);
                profileFragment.getActivity().runOnUiThread(new TaskRunnable(profileFragment, challengeProgress));
                return;
            case 13:
                ProfileFragment profileFragment2 = (ProfileFragment) this.target;
                ArrayList result = (ArrayList) this.argument;
                // The overlay is attached to the activity's root view and the main content view
                // even when the result list is empty.
                ViewGroup rootView = (ViewGroup) profileFragment2.getActivity().findViewById(android.R.id.content).getRootView();
                new ChallengeProgressOverlay(profileFragment2.getActivity(), rootView, profileFragment2.getActivity().findViewById(R.id.tabanim_maincontent), result);
                // The follow-up job runs after 1500 ms, and only when there is challenge progress
                // to show.
                if (!result.isEmpty()) {
                    profileFragment2.handler.postDelayed(new androidx.emoji2.text.DeferredJob(profileFragment2, rootView, result), 1500);
                    return;
                }
                return;
            case 14:
                SearchAllSoltatorFragment searchFragment = (SearchAllSoltatorFragment) this.target;
                List results = (List) this.argument;
                // Page 0 replaces the adapter's contents while holding the adapter's lock, so
                // clearing and adding happen as one step for other code synchronized on it; later
                // pages only append.
                if (searchFragment.currentPage == 0) {
                    SearchResultsAdapter searchAdapter = searchFragment.wineListAdapter;
                    synchronized (searchAdapter) {
                        searchAdapter.items.clear();
                        searchAdapter.addItems(results);
                    }
                } else {
                    searchFragment.wineListAdapter.addItems(results);
                }
                return;
            case 15:
                SearchAllSoltatorFragment searchFragment2 = (SearchAllSoltatorFragment) this.target;
                SearchResultsAdapter.ViewType viewType = (SearchResultsAdapter.ViewType) this.argument;
                SearchResultsAdapter searchAdapter2 = searchFragment2.wineListAdapter;
                // A fragment whose adapter has not been created yet is skipped.
                if (searchAdapter2 != null) {
                    synchronized (searchAdapter2) {
                        searchAdapter2.setViewType(viewType, false);
                    }
                    return;
                }
                return;
            case 16:
                WinePromoFragment winePromoFragment = (WinePromoFragment) this.target;
                SpannableTextView spannableTextView = (SpannableTextView) this.argument;
                // The country preference defaults to an empty string, which ends the branch
                // without a request; the state preference may be null and is turned into a state
                // code using the fragment's resources.
                String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
                String stateCode = com.soltator.databasemanager.othermodels.Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), winePromoFragment.getResources());
                if (!TextUtils.isEmpty(country)) {
                    try {
                        // The same country value is passed as the first two parameters, and the
                        // call blocks the current thread until the response arrives.
                        Response countryResponse = ApiClient.getInstance().getService().getCountryManager(country, country, stateCode).execute();
                        if (countryResponse != null && countryResponse.isSuccessful()) {
                            CountryManager countryManager = (CountryManager) countryResponse.body();
                            if (countryManager != null) {
                                com.soltator.restmanager.vivinomodels.UserBackend user = countryManager.user;
                                // The result is posted to the UI thread only when the response
                                // includes a user with a non-null alias and the fragment is still
                                // added; every other outcome, including an IOException, ends
                                // silently.
                                if (user != null && user.getAlias() != null && winePromoFragment.isAdded()) {
                                    winePromoFragment.getActivity().runOnUiThread(new androidx.emoji2.text.DeferredJob(winePromoFragment, spannableTextView, countryManager));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (IOException ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 17:
                ProfileSyncManager syncManager = (ProfileSyncManager) this.target;
                Task<GoogleSignInAccount> signInTask = (Task<GoogleSignInAccount>) this.argument;
                try {
                    // getResult throws ApiException when sign-in failed, and getToken blocks while
                    // it fetches a token for the profile scope; any exception posts
                    // FragmentRefreshTask kind 3.
                    String token = GoogleAuthUtil.getToken(CoreApplication.instance, signInTask.getResult(ApiException.class).getAccount(), "oauth2:profile");
                    // An empty token posts FragmentRefreshTask kind 2; a usable token is posted to
                    // the same handler as kind 18.
                    if (TextUtils.isEmpty(token)) {
                        syncManager.handler.post(new FragmentRefreshTask(syncManager, 2));
                        return;
                    } else {
                        syncManager.handler.post(new TaskRunnable(syncManager, token));
                        return;
                    }
                } catch (Exception e) {
                    Log.e("r0", "Exception", e);
                    syncManager.handler.post(new FragmentRefreshTask(syncManager, 3));
                    return;
                }
            case 18:
                ProfileSyncManager syncManager2 = (ProfileSyncManager) this.target;
                String gmailToken = (String) this.argument;
                // The sync manager's fragment is cast to FindFriendsFragment, which receives the
                // import result through the enqueued callback.
                FindFriendsFragment findFriendsFragment3 = (FindFriendsFragment) syncManager2.fragment;
                ApiClient.getInstance().getService().importGmailContacts(gmailToken).enqueue(new FindFriendsGmailCallback(findFriendsFragment3));
                return;
            case 19:
                UserSearchObserver userSearchObserver = (UserSearchObserver) this.target;
                WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) this.argument;
                // A null response, null payload, or null or empty user list all fall through to
                // the no-results handling after these nested checks.
                if (webSocketSearchResponse != null) {
                    WebSocketSearchResponsePayload webSocketSearchResponsePayload = webSocketSearchResponse.payload;
                    if (webSocketSearchResponsePayload != null) {
                        List<BasicUser> foundUsers = webSocketSearchResponsePayload.users;
                        if (foundUsers != null && foundUsers.size() > 0) {
                            MentionSuggester mentionSuggester = userSearchObserver.owner;
                            MentionSuggester.MentionCallback mentionCallback = mentionSuggester.callback;
                            // Without a mention callback the suggester drives its own popup; with
                            // one, the users go to the review fragment's suggestion adapter, but
                            // only while that fragment is added.
                            if (mentionCallback == null) {
                                List<BasicUser> suggestedUsers = webSocketSearchResponse.payload.users;
                                // The popup is created only once; its width comes from a dimension
                                // resource, or from the screen width in pixels if that resource is
                                // missing.
                                if (mentionSuggester.popup == null) {
                                    mentionSuggester.popup = new ListPopupWindow(mentionSuggester.activity);
                                    try {
                                        mentionSuggester.popupWidth = (int) mentionSuggester.activity.getResources().getDimension(com.soltator.views.R.dimen.scrollview_width);
                                    } catch (Resources.NotFoundException notFound) {
                                        mentionSuggester.popupWidth = mentionSuggester.activity.getResources().getDisplayMetrics().widthPixels;
                                    }
                                }
                                if (suggestedUsers != null) {
                                    int selectionStart = mentionSuggester.editText.getSelectionStart();
                                    Layout layout = mentionSuggester.editText.getLayout();
                                    // Without a text layout the caret line cannot be measured, so
                                    // nothing is shown.
                                    if (layout != null) {
                                        int lineForOffset = layout.getLineForOffset(selectionStart);
                                        int lineBaseline = layout.getLineBaseline(lineForOffset);
                                        int lineAscent = layout.getLineAscent(lineForOffset);
                                        ArrayAdapter currentAdapter = mentionSuggester.suggestionAdapter;
                                        // Lay the popup out again when it is hidden or the list crosses three rows
                                        boolean relayout = !mentionSuggester.popup.isShowing()
                                                || (currentAdapter != null && currentAdapter.getCount() < 3 && suggestedUsers.size() >= 3)
                                                || (currentAdapter != null && currentAdapter.getCount() >= 3 && suggestedUsers.size() < 3);
                                        // For example, an adapter holding 2 users receiving 4 lays
                                        // the popup out again, while 4 receiving 5 only swaps the
                                        // list; a popup already showing with no previous adapter
                                        // is not laid out again.
                                        if (relayout) {
                                            ListPopupWindow popup = mentionSuggester.popup;
                                            popup.setAnchorView(mentionSuggester.anchorView);
                                            // Android reports line ascent as a negative value, so
                                            // a baseline of 40 with an ascent of -30 gives an
                                            // offset of 10; a fixed offset forces 0.
                                            popup.setVerticalOffset(!mentionSuggester.hasFixedOffset ? lineAscent + lineBaseline : 0);
                                            // The width is reduced by 30dp converted to pixels;
                                            // for example, a 360px base width at density 2 becomes
                                            // 300px.
                                            mentionSuggester.popup.setWidth(mentionSuggester.popupWidth - Util.dpToPx(mentionSuggester.activity, 30.0f));
                                            // Height allows 50dp per user up to three rows, so 2
                                            // users give 100dp and 7 users give 150dp.
                                            mentionSuggester.popup.setHeight(Util.dpToPx(mentionSuggester.activity, Math.min(Math.min(suggestedUsers.size(), 3), 3) * 50));
                                            try {
                                                // A BadTokenException, thrown when the window can no
                                                // longer host the popup, is ignored so the
                                                // suggestion list is still updated.
                                                mentionSuggester.popup.show();
                                            } catch (WindowManager.BadTokenException ignored) {
                                            }
                                        }
                                        // A new adapter is built for every response and attached
                                        // after the popup may have been shown, so the popup always
                                        // lists the latest users.
                                        mentionSuggester.suggestionAdapter = new ResultsAdapter(mentionSuggester.activity, new EventDispatcher(mentionSuggester));
                                        mentionSuggester.suggestionAdapter.addAll(suggestedUsers);
                                        mentionSuggester.popup.setAdapter(mentionSuggester.suggestionAdapter);
                                        return;
                                    }
                                }
                                return;
                            }
                            List<BasicUser> mentionUsers = webSocketSearchResponse.payload.users;
                            DecimalReviewFragment.MentionListener mentionListener = (DecimalReviewFragment.MentionListener) mentionCallback;
                            if (mentionListener.outer.isAdded()) {
                                mentionListener.outer.suggestionAdapter.setItems(mentionUsers);
                                return;
                            }
                            return;
                        }
                    }
                }
                // With no results, a suggester without a callback dismisses its popup; otherwise
                // the review fragment's list is cleared, and the hint appears only when the last
                // query is exactly "@".
                MentionSuggester mentionSuggester2 = userSearchObserver.owner;
                if (mentionSuggester2.callback == null) {
                    mentionSuggester2.dismissPopup();
                    return;
                }
                DecimalReviewFragment.MentionListener mentionListener2 = (DecimalReviewFragment.MentionListener) mentionSuggester2.callback;
                if (mentionListener2.outer.isAdded()) {
                    mentionListener2.outer.suggestionAdapter.setItems(null);
                    if ("@".equals(mentionSuggester2.lastQuery)) {
                        mentionListener2.outer.suggestionAdapter.showHint(true);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                List wines = (List) this.target;
                PriceAvailabilityHelper.PriceAvailabilityListener priceListener = (PriceAvailabilityHelper.PriceAvailabilityListener) this.argument;
                // The fetch runs on the current thread, and the response is delivered to the
                // listener through kind 21 on the main handler.
                PriceAvailabilityResponse priceResponse = PriceAvailabilityHelper.fetchPriceAvailabilities(wines);
                PriceAvailabilityHelper.mainHandler.post(new TaskRunnable(priceListener, priceResponse));
                return;
            case 21:
                ((PriceAvailabilityHelper.PriceAvailabilityListener) this.target).onPriceAvailability((PriceAvailabilityResponse) this.argument);
                return;
            // Kinds 22 to 24 pass a fixed label together with the error string; kind 24 passes
            // null in place of an updated address.
            case 22:
                ((AddressResultHolder.AddressCallback) this.target).onAddressLookupError("fetch ship to failed", (String) this.argument);
                return;
            case 23:
                ((AddressResultHolder.CartCallback) this.target).onFailure("update user failed", (String) this.argument);
                return;
            case 24:
                ((AddressResultHolder.UpdateCallback) this.target).onAddressUpdated(null, (String) this.argument);
                return;
            case 25:
                SwitchChangeListener switchListener = (SwitchChangeListener) this.target;
                CompoundButton compoundButton = (CompoundButton) this.argument;
                // The adapter is refreshed before the switch is enabled again.
                switchListener.adapter.notifyDataSetChanged();
                compoundButton.setEnabled(true);
                return;
            case 26:
                MerchandizingFragment merchandizingFragment = (MerchandizingFragment) this.target;
                SignalEvent signalEvent = (SignalEvent) this.argument;
                // A wine position signal resets every one of the seven carousel controllers that
                // exists; any other signal updates only the item whose id matches the signal's
                // item id.
                if (SignalType.Name.UWP_WINE_POS.equals(signalEvent.name)) {
                    MerchandizingStore store = merchandizingFragment.store;
                    // All seven resets happen under the store's lock, so other code synchronized
                    // on the store sees them together.
                    synchronized (store) {
                        SectionController firstCarousel = store.firstCarousel;
                        if (firstCarousel != null) {
                            firstCarousel.reset();
                        }
                        SectionController secondCarousel = store.secondCarousel;
                        if (secondCarousel != null) {
                            secondCarousel.reset();
                        }
                        SectionController thirdCarousel = store.thirdCarousel;
                        if (thirdCarousel != null) {
                            thirdCarousel.reset();
                        }
                        SectionController fourthCarousel = store.fourthCarousel;
                        if (fourthCarousel != null) {
                            fourthCarousel.reset();
                        }
                        SectionController fifthCarousel = store.fifthCarousel;
                        if (fifthCarousel != null) {
                            fifthCarousel.reset();
                        }
                        SectionController sixthCarousel = store.sixthCarousel;
                        if (sixthCarousel != null) {
                            sixthCarousel.reset();
                        }
                        SectionController seventhCarousel = store.seventhCarousel;
                        if (seventhCarousel != null) {
                            seventhCarousel.reset();
                        }
                    }
                } else {
                    MerchandizingStore store = merchandizingFragment.store;
                    String itemId = signalEvent.itemId;
                    synchronized (store) {
                        // Java monitors are reentrant, so taking the store's lock again inside the
                        // outer block does not deadlock.
                        synchronized (store) {
                            int position = store.indexOf(itemId);
                            // indexOf returns -1 when the item is not present, and then nothing
                            // changes; otherwise the item is collapsed, set to the thanks state
                            // and redrawn.
                            if (position != -1) {
                                store.collapseItem(position);
                                store.setItemState(position, FeedbackState.THANKS_FOR_YOUR_FEEDBACK, null);
                                store.notifyItemChanged(position);
                            }
                        }
                    }
                }
                return;
            case 27:
                ExploreResultCallback exploreHandler = (ExploreResultCallback) this.target;
                ExploreResult exploreResult = (ExploreResult) this.argument;
                ArrayList vintages = new ArrayList();
                // Each vintage is saved and then read back by id within one transaction; the
                // success mark is set only if the whole loop finishes, and the finally block
                // always ends the transaction.
                DaoSession.beginTransaction();
                try {
                    for (MatchBackend matchBackend : exploreResult.matches) {
                        VintageUtils.saveVintage(matchBackend.vintage, false);
                        vintages.add((Vintage) DaoSession.getVintageDao().load(Long.valueOf(matchBackend.vintage.getId())));
                    }
                    DaoSession.setTransactionSuccessful();
                } finally {
                    DaoSession.endTransaction();
                }
                // The vintage result is built from the same explore result after the database
                // work, and the loaded vintages are then handed to kind 28 on the UI thread.
                PriceAvailabilityHelper.buildVintageResult(exploreResult, true);
                exploreHandler.activity.runOnUiThread(new TaskRunnable(exploreHandler, vintages));
                return;
            case 28:
                ExploreResultCallback exploreHandler2 = (ExploreResultCallback) this.target;
                List loadedVintages = (List) this.argument;
                // A null or empty list leaves the carousel section untouched.
                if (loadedVintages != null && !loadedVintages.isEmpty()) {
                    PageDetailBaseActivity pageDetailBaseActivity = exploreHandler2.activity;
                    WineCarouselSection section = pageDetailBaseActivity.carouselSection;
                    section.pageType = pageDetailBaseActivity.getPageType();
                    // A new card adapter replaces the section's previous adapter every time, and
                    // its items are filled from the loaded vintages.
                    WineCardAdapter cardAdapter = new WineCardAdapter(section.activity, null, null, false, section.activity.getSupportFragmentManager(), null);
                    section.adapter = cardAdapter;
                    List cardItems = cardAdapter.items;
                    if (cardItems != null) {
                        cardItems.addAll(loadedVintages);
                        cardAdapter.notifyItemsChanged();
                    }
                    // The section is shown only once its adapter reports at least three items, so
                    // two loaded vintages leave it hidden.
                    if (section.adapter.getItems().size() >= 3) {
                        section.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Only the kind 29 constructor reaches this branch, so the target is always a
                // RegionBrowserActivity and the argument an Intent.
                RegionBrowserActivity regionBrowserActivity = (RegionBrowserActivity) this.target;
                Intent regionIntent = (Intent) this.argument;
                regionBrowserActivity.startActivity(regionIntent);
                return;
        }
    }
}
