/*
 * Bundles eight unrelated deferred actions behind one Runnable. Each public constructor fixes a
 * kind from 0 to 7 and stores up to three objects whose meaning depends on that kind, and run()
 * casts them back and performs the matching action. Kinds 0 and 6 block on network calls and hand
 * their results back through the view model, a local cache or a view's post queue, while other
 * kinds touch views directly. Nothing is returned: results land in the stored objects, the local
 * database or the screen.
 */
package androidx.emoji2.text;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.binders.ExploreBinder;
import app.support.MentionSuggester;
import app.support.MerchantCache;
import app.support.VintageUtils;
import app.taltavo.MerchandizingManager;
import app.taltavo.MixedCaseBinder;
import app.tasks.EventDispatcher;
import app.ui.listeners.FilterPredicate;

import challenges.ChallengeProgressOverlay;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.MerchantViewModel;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.models.Explore;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.SpannableTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Request;
import pj.DaoSession;
import retrofit2.Response;

/** Runs one of several deferred actions, selected by {@code kind} (fixed by the constructor). */
public final class DeferredJob implements Runnable {
    /**
     * Selects the branch in run(); the constructors only produce 0 through 7, and 7 falls to the
     * default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * What argument and extra hold depends on kind, so each branch casts them back to the types
     * its constructor took.
     */
    public final Object argument;
    public final Object extra;

    public DeferredJob(MerchantViewModel merchantViewModel, List<Long> ids, EventDispatcher dispatcher) {
        this(0, merchantViewModel, ids, dispatcher);
    }

    public DeferredJob(ProfileFragment profileFragment, ViewGroup rootView, ArrayList result) {
        this(1, profileFragment, rootView, result);
    }

    public DeferredJob(WinePromoFragment winePromoFragment, SpannableTextView textView, CountryManager countryManager) {
        this(2, winePromoFragment, textView, countryManager);
    }

    public DeferredJob(User user, MixedCaseBinder.MixedCaseViewHolder holder, Target imageTarget) {
        this(3, user, holder, imageTarget);
    }

    public DeferredJob(MerchandizingManager manager, MerchandizingCampaign campaign, MerchandizingManager.CampaignListener listener) {
        this(4, manager, campaign, listener);
    }

    public DeferredJob(MentionSuggester mentionSuggester, LifecycleOwner lifecycleOwner, WebSocketSearchRequest searchRequest) {
        this(5, mentionSuggester, lifecycleOwner, searchRequest);
    }

    public DeferredJob(ExploreBinder binder, Explore explore, ExploreBinder.ExploreViewHolder holder) {
        this(6, binder, explore, holder);
    }

    public DeferredJob(ReferralCodeActivity activity, Referral referral, String enteredEmail) {
        this(7, activity, referral, enteredEmail);
    }

    private DeferredJob(int kind, Object target, Object argument, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Ids not requested yet are fetched and cached, then every given id is published
                // from the local cache.
                MerchantViewModel viewModel = (MerchantViewModel) target;
                List<Long> ids = (List<Long>) argument;
                // Example: if the predicate keeps only 2 and 3 of [1, 2, 3], just [2, 3] are
                // marked and fetched, yet showStored still receives all of [1, 2, 3].
                List<Long> newIds = (List<Long>) ids.stream().filter(new FilterPredicate(viewModel)).collect(Collectors.toList());
                if (!newIds.isEmpty()) {
                    // The ids are marked before the blocking call and taken out again below if the
                    // call fails.
                    viewModel.requestedIds.addAll(newIds);
                    Response merchantsResponse = null;
                    try {
                        // execute() blocks until the server answers; an IOException leaves
                        // merchantsResponse null, which the next check treats like a failed
                        // response.
                        merchantsResponse = ApiClient.getInstance().getService().getMerchants(newIds).execute();
                    } catch (IOException ignored) {
                    }
                    if (merchantsResponse == null || !merchantsResponse.isSuccessful()) {
                        // On failure the marks are undone, so these ids are not left counted as
                        // requested without data; a successful response with a null body keeps the
                        // marks but saves nothing.
                        viewModel.requestedIds.removeAll(newIds);
                    } else if (merchantsResponse.body() != null) {
                        MerchantCache.saveAll((List) merchantsResponse.body());
                    }
                }
                // Runs whatever the fetch's outcome, so every id passed in, old or new, is
                // published from what the cache holds.
                viewModel.showStored(ids);
                return;
            }
            case 1: {
                // The challenge progress overlay is taken down once its time is up.
                ViewGroup rootView = (ViewGroup) argument;
                // findViewWithTag searches the root and its descendants and returns null when no
                // overlay is attached, in which case nothing is removed.
                View overlay = rootView.findViewWithTag(ChallengeProgressOverlay.TAG);
                if (overlay != null) {
                    rootView.removeView(overlay);
                }
                return;
            }
            case 2: {
                WinePromoFragment winePromoFragment = (WinePromoFragment) target;
                // The fragment may have been detached between scheduling and running; the alias is
                // written and shown only while it is still added.
                if (winePromoFragment.isAdded()) {
                    SpannableTextView textView = (SpannableTextView) argument;
                    textView.setText(((CountryManager) extra).user.getAlias());
                    textView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 3: {
                User user = (User) target;
                // Loads the user's small square wine image into the Target passed as extra.
                Picasso.get().load(user.getWineImage().getVariation_small_square()).into((Target) extra);
                return;
            }
            case 4: {
                // Runs off the main thread; the listener is called on the main thread.
                MerchandizingManager manager = (MerchandizingManager) target;
                final MerchandizingCampaign campaign = (MerchandizingCampaign) argument;
                final MerchandizingManager.CampaignListener listener = (MerchandizingManager.CampaignListener) extra;
                // This branch does not block; it only passes the campaign to the listener through
                // the manager's handler, so the callback runs on that handler's thread.
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCampaignReady(campaign);
                    }
                });
                return;
            }
            case 5: {
                // The delay is over: the next query schedules again, and a query typed since this
                // request was sent is searched now.
                MentionSuggester mentionSuggester = (MentionSuggester) target;
                WebSocketSearchRequest searchRequest = (WebSocketSearchRequest) extra;
                // Cleared first, so that a query typed from now on schedules its own search
                // instead of waiting on this one.
                mentionSuggester.searchScheduled = false;
                // When no query was typed since (lastQuery null) or it equals the text already
                // sent, no second search is made; otherwise the same request object is reused with
                // only its search text replaced.
                if (mentionSuggester.lastQuery != null && !mentionSuggester.lastQuery.equals(searchRequest.payload.search)) {
                    searchRequest.payload.search = mentionSuggester.lastQuery;
                    mentionSuggester.getOrCreateSearchCall((LifecycleOwner) argument).runSearch(searchRequest);
                }
                return;
            }
            case 6: {
                // Loads the explore url off the main thread, stores its vintages and redraws the row.
                final ExploreBinder binder = (ExploreBinder) target;
                Explore explore = (Explore) argument;
                final ExploreBinder.ExploreViewHolder holder = (ExploreBinder.ExploreViewHolder) extra;
                try {
                    // One blocking request to explore.url; a non-success response or missing body
                    // leaves the explore's data as it was.
                    okhttp3.Response response = ApiClient.getInstance().httpClient.newCall(new Request.Builder().url(explore.url).build()).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        ExploreResult exploreResult = new Gson().fromJson(response.body().string(), ExploreResult.class);
                        if (exploreResult != null && exploreResult.matches != null) {
                            List<Vintage> vintages = new ArrayList<>();
                            HashMap<Long, PriceAvailabilityResponse.Price> priceMap = new HashMap<>();
                            for (MatchBackend match : exploreResult.matches) {
                                // Each vintage is saved to the local database and then reloaded
                                // through the DAO by its id, so the list holds stored entities;
                                // prices go into the map only for matches that carry one, under
                                // the same id.
                                VintageUtils.saveVintage(match.vintage, false);
                                vintages.add(DaoSession.getVintageDao().load(Long.valueOf(match.vintage.getId())));
                                if (match.price != null) {
                                    priceMap.put(Long.valueOf(match.vintage.getId()), match.price);
                                }
                            }
                            explore.priceMap = priceMap;
                            explore.currency = exploreResult.market != null ? exploreResult.market.currency : null;
                            explore.vintages = vintages;
                        }
                    }
                    response.close();
                } catch (IOException ignored) {
                }
                // Set after success and failure alike, so it records that the load finished, not
                // that it succeeded.
                explore.callComplete = true;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The holder may have been recycled or removed by the time this runs;
                        // NO_POSITION then skips the redraw instead of refreshing a wrong row.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            binder.owner.notifyItemChanged(position);
                        }
                    }
                });
                return;
            }
            default: {
                ReferralCodeActivity activity = (ReferralCodeActivity) target;
                Referral referral = (Referral) argument;
                activity.referral = referral;
                activity.referralLinkInput.getEditText().setText(referral.short_link_code);
                // extra is the entered email and may be null, in which case the coupon email view
                // keeps its current text.
                if (extra != null) {
                    activity.couponEmailView.setText((String) extra);
                }
                activity.resetToShareView();
                return;
            }
        }
    }
}
