/*
 * Packs many unrelated jobs into one Runnable class: each constructor fixes a type code plus a
 * receiver and an argument, and run() switches on that code and casts both objects back to that
 * constructor's parameter types. Some jobs chain into others: saving a region response posts a
 * view-updating job to the UI thread, the country-profile fetch posts a view-binding job, the
 * saved-state vintage job can queue a fetch job on the view model's executor, and both flipper
 * jobs re-post themselves every two seconds. Apart from those chains, the thread a job runs on is
 * chosen by whoever posts it.
 */
package market.callbacks;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.adventure.AdventureHeaderAdapter;
import app.animation.FlurpAnimationListener;
import banners.BannerType;
import jp.wasabeef.blurry.Blurry;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import pj.DaoSession;
import app.explore.binders.FlipperHolderTwo;
import app.flurp.FlurpOptions;
import app.holders.ProfileViewHolder;
import app.market.CountryProfileFragment;
import app.market.MerchandizingStore;
import app.market.SuperCardPresenter;
import app.market.TakeOverAdapter;
import app.market.TasteProfileAdapter;
import retrofit2.Response;
import app.pagedetail.PageDetailViewModel;
import app.pagedetail.RegionDetailViewModel;
import app.pagedetail.RegionStatsViewModel;
import app.popup.PopupHolder;
import session.UserSession;
import app.supercard.SuperCardFragment;
import app.support.AddressResultHolder;
import app.support.FlurpCardFactory;
import app.support.RegionRepository;
import app.support.VintageUtils;
import app.viewmodels.VintageDetailsViewModel;
import app.viewmodels.VintageSyncRunnable;
import app.taltavo.MerchandizingManager;

import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.ShoppingCartEmptyFragment;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.marketsection.activities.StyleBrowserActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.BaseUPPFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.activities.FlurpActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several small tasks; {@link #type} selects which one, {@link #receiver} and
 * {@link #argument} carry its inputs.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); the constructors together set every code from 0 to 23, one code
     * each, and 23 has no case of its own, so it runs the default branch.
     */
    public final int type;
    /**
     * Object the job acts on; run() casts it without checks, which holds only because each
     * constructor pairs its code with its own parameter types.
     */
    public final Object receiver;
    /**
     * Input of the job; cases 4, 6 and 7 accept null subscription info and close the activity on
     * it, while several other cases dereference it directly.
     */
    public final Object argument;

    @Override
    public final void run() {
        // Every case returns at its end, so no case falls through to the next.
        switch (this.type) {
            case 0: {
                RegionPageDetailActivity.RegionCallback callback = (RegionPageDetailActivity.RegionCallback) this.receiver;
                Response<RegionBackend> regionBackendResponse = (Response<RegionBackend>) argument;
                // The response is expected to carry a body: it is saved here and then handed on,
                // and case 1 reads its fields without a null check.
                RegionRepository.saveRegion(regionBackendResponse.body());
                // The region views are updated on the main thread of the activity reached through
                // callback.outer, by posting the type-1 job built from the same body.
                callback.outer.runOnUiThread(new TaskRunnable(callback, regionBackendResponse.body()));
                return;
            }
            case 1: {
                RegionPageDetailActivity.RegionCallback callback = (RegionPageDetailActivity.RegionCallback) this.receiver;
                RegionBackend regionBackend = (RegionBackend) argument;
                List<RegionBackend> parentRegions = regionBackend.parentRegions;
                // The region section is refreshed with this region when it has parent regions, or
                // failing that sub-regions; when both lists are null or empty the section is left
                // untouched.
                if (parentRegions != null && !parentRegions.isEmpty()) {
                    RegionDetailViewModel regionSection = callback.outer.regionDetailViewModel;
                    regionSection.region = regionBackend;
                    regionSection.refresh();
                } else {
                    List<RegionBackend> subRegions = regionBackend.subRegions;
                    if (subRegions != null && !subRegions.isEmpty()) {
                        RegionDetailViewModel regionSection = callback.outer.regionDetailViewModel;
                        regionSection.region = regionBackend;
                        regionSection.refresh();
                    }
                }
                RegionBackend.Statistics statistics = regionBackend.statistics;
                // Statistics are optional; without them the stats section keeps whatever counts it
                // had.
                if (statistics != null) {
                    RegionStatsViewModel statsSection = callback.outer.regionStatsViewModel;
                    statsSection.wineriesCount = statistics.wineriesCount;
                    statsSection.winesCount = statistics.winesCount;
                    statsSection.refresh();
                }
                List<Long> grapes = regionBackend.grapes;
                if (grapes != null) {
                    if (!grapes.isEmpty()) {
                        // Grape ids are resolved against the local table with an IN query, and ids
                        // not found locally drop out. The grapes section is filled only if at
                        // least one grape is found: ids [3, 7] with only 7 stored give a one-item
                        // list.
                        QueryBuilder queryBuilder = DaoSession.getGrapeDao().queryBuilder();
                        // The empty array fills the varargs for extra conditions, so the id list
                        // is the only filter.
                        queryBuilder.where(GrapeDao.Properties.Id.in(regionBackend.grapes), new WhereCondition[0]);
                        List grapeList = queryBuilder.list();
                        if (grapeList != null && !grapeList.isEmpty()) {
                            PageDetailBaseActivity activity = callback.outer;
                            PageDetailViewModel grapesSection = activity.pageDetailViewModel;
                            grapesSection.activity = activity;
                            grapesSection.titleResId = R.string.grapes;
                            grapesSection.items = grapeList;
                            grapesSection.refresh();
                        }
                    }
                }
                return;
            }
            case 2: {
                ShoppingCartActivity.CartsCallback callback = (ShoppingCartActivity.CartsCallback) this.receiver;
                ArrayList<CartBackend> carts = (ArrayList<CartBackend>) argument;
                // Loading is cleared before the branch, so it is off whichever view is chosen.
                callback.outer.setLoading(false);
                String string = null;
                // The cart count picks the view. Exactly one cart is shown directly under the
                // singular title. More than one replaces the container with the overview fragment,
                // and zero with the empty-cart fragment; both of those use the plural title and
                // the close icon.
                if (carts.size() == 1) {
                    // The cart shown is the one AddressResultHolder returns for the first entry's
                    // id, not the list entry itself.
                    CartBackend cartBackend = AddressResultHolder.getCart(carts.get(0).id);
                    string = callback.outer.getString(R.string.shopping_cart);
                    callback.outer.showCart(cartBackend, false);
                } else if (carts.size() > 1) {
                    ActionBar actionBar = callback.outer.actionBar;
                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
                    }
                    string = callback.outer.getString(R.string.shopping_carts);
                    FragmentManager supportFragmentManager = callback.outer.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, new ShoppingCartsOverviewFragment(), null);
                    // commitAllowingStateLoss lets the replace run even after the activity has
                    // saved its state, where commit() would throw IllegalStateException; the
                    // change may then be lost if the activity is restored.
                    transaction.commitAllowingStateLoss();
                } else {
                    ActionBar actionBar = callback.outer.actionBar;
                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
                    }
                    string = callback.outer.getString(R.string.shopping_carts);
                    FragmentManager supportFragmentManager = callback.outer.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, new ShoppingCartEmptyFragment(), null);
                    transaction.commitAllowingStateLoss();
                }
                // The title chosen in the branch above is applied only when an action bar exists,
                // and the typeface is reapplied after it.
                ActionBar actionBar = callback.outer.actionBar;
                if (actionBar != null) {
                    actionBar.setTitle(string);
                    ViewUtils.setActionBarTypeface(callback.outer);
                }
                return;
            }
            case 3: {
                StyleBrowserActivity styleBrowserActivity = (StyleBrowserActivity) this.receiver;
                Intent intent = (Intent) argument;
                styleBrowserActivity.startActivity(intent);
                return;
            }
            case 4: {
                IxdaTixSubscriptionManagementActivity activity = (IxdaTixSubscriptionManagementActivity) this.receiver;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) argument;
                // Non-null info is stored on the activity and bound to the subscription view; null
                // info closes the screen instead.
                if (info != null) {
                    activity.subscriptionInfo = info;
                    activity.subscriptionView.bind(info);
                } else {
                    activity.supportFinishAfterTransition();
                }
                return;
            }
            case 5: {
                IxdaTixSubscriptionManagementActivity activity = (IxdaTixSubscriptionManagementActivity) this.receiver;
                // Confirms the Stripe setup with the built params and the client secret from
                // activity.paymentSetup, which must already be set when this runs.
                activity.paymentLauncher.confirmSetup((PaymentMethodCreateParams) argument, activity.paymentSetup.clientSecret);
                return;
            }
            case 6: {
                SubscriptionSaveCallback socialLoginManager = (SubscriptionSaveCallback) this.receiver;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) argument;
                // 8 is View.GONE; the progress view is hidden in both outcomes, before the info is
                // bound or the screen is closed.
                socialLoginManager.activity.progressView.setVisibility(8);
                if (info != null) {
                    IxdaTixSubscriptionManagementActivity activity = socialLoginManager.activity;
                    activity.subscriptionInfo = info;
                    activity.subscriptionView.bind(info);
                } else {
                    socialLoginManager.activity.supportFinishAfterTransition();
                }
                return;
            }
            case 7: {
                SubscriptionUpdateCallback vintageDetailPresenter = (SubscriptionUpdateCallback) this.receiver;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) argument;
                // Same outcome handling as case 6, with the progress view hidden through hide()
                // instead of a visibility flag.
                vintageDetailPresenter.activity.progressView.hide();
                if (info != null) {
                    IxdaTixSubscriptionManagementActivity activity = vintageDetailPresenter.activity;
                    activity.subscriptionInfo = info;
                    activity.subscriptionView.bind(info);
                } else {
                    vintageDetailPresenter.activity.supportFinishAfterTransition();
                }
                return;
            }
            case 8: {
                CountryProfileFragment fragment = (CountryProfileFragment) this.receiver;
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) argument;
                Response<CountryManager> response = null;
                String defaultCountry = "";
                // Country and state come from stored preferences, and the state name is mapped to
                // a state code with the activity's resources. The request is sent only when a
                // country code is present.
                String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", defaultCountry);
                String state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
                String stateCode = Address.getStateCode(state, fragment.activity.getResources());
                if (!TextUtils.isEmpty(countryCode)) {
                    try {
                        // execute() blocks the calling thread until the response arrives, so this
                        // job has to run off the main thread; an IOException is dropped and leaves
                        // response null.
                        response = ApiClient.getInstance().getService().getCountryManager(countryCode, countryCode, stateCode).execute();
                    } catch (IOException ignored) {
                    }
                }
                // The binding job is posted only when the call succeeded, returned a body whose
                // user has an alias, and the activity is not finishing; otherwise the holder's
                // views are left as they were.
                if (response != null) {
                    if (response.isSuccessful()) {
                        CountryManager countryManager = response.body();
                        if (countryManager != null) {
                            if (countryManager.user != null && countryManager.user.getAlias() != null) {
                                if (!fragment.activity.isFinishing()) {
                                    fragment.activity.runOnUiThread(new TaskRunnable(profileViewHolder, countryManager));
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 9: {
                ProfileViewHolder holder = (ProfileViewHolder) this.receiver;
                CountryManager countryManager = (CountryManager) argument;
                // The alias is non-null here because case 8 checked it before posting this job.
                holder.aliasText.setText(countryManager.user.getAlias());
                WineImageBackend wineImageBackend = countryManager.user.image;
                if (wineImageBackend != null) {
                    // The avatar is loaded and shown only when the user image yields a URI from
                    // its variations. The placeholder appears while loading and again on error,
                    // and 0 is View.VISIBLE.
                    if (VintageUtils.getImageUri(wineImageBackend.variations) != null) {
                        RequestCreator requestCreator = Picasso.get().load(VintageUtils.getImageUri(countryManager.user.image.variations));
                        requestCreator.fit();
                        requestCreator.centerCrop();
                        requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
                        requestCreator.transform(PicassoHelper.profileImageTransformation);
                        requestCreator.error(PicassoHelper.getUserPlaceholderImage());
                        requestCreator.into(holder.avatarImage, null);
                        holder.avatarImage.setVisibility(0);
                    }
                }
                // The profile container is revealed and the progress view set to GONE (8) whether
                // or not an avatar was loaded.
                AnimationUtils.showView(holder.profileContainer);
                holder.progressView.setVisibility(8);
                return;
            }
            case 10: {
                TakeOverAdapter takeOverAdapter = (TakeOverAdapter) this.receiver;
                Object[] items = (Object[]) argument;
                // Only the first array element is used: it goes to the top as a take-over banner,
                // the adapter is told of the insert at position 0, and the list scrolls there. An
                // empty array does nothing.
                if (items.length > 0) {
                    takeOverAdapter.adapter.insertItem(0, BannerType.TAKE_OVER_EXPLORE, items[0]);
                    takeOverAdapter.adapter.notifyItemInserted(0);
                    takeOverAdapter.adapter.recyclerView.smoothScrollToPosition(0);
                }
                return;
            }
            case 11: {
                SuperCardPresenter presenter = (SuperCardPresenter) this.receiver;
                BannerType bannerType = (BannerType) argument;
                // Pending campaigns are placed only for the number-one-wine super card; for any
                // other banner type the store is only refreshed.
                if (BannerType.SUPER_CARD_NUMBER_ONE_WINE.equals(bannerType)) {
                    MerchandizingStore store = presenter.store;
                    List<MerchandizingCampaign> campaigns = store.pendingCampaigns;
                    // Walking the pending list under the store's lock keeps other code that locks
                    // the store from changing it mid-loop. iterator.remove() drops placed
                    // campaigns without a ConcurrentModificationException.
                    synchronized (store) {
                        if (!campaigns.isEmpty()) {
                            Iterator<MerchandizingCampaign> iterator = campaigns.iterator();
                            while (iterator.hasNext()) {
                                MerchandizingCampaign campaign = iterator.next();
                                MerchandizingConfig.Location location = campaign.config.location;
                                if (location != null) {
                                    // Campaigns located IN_SUPERCARDS or BELOW_SUPERCARDS are
                                    // inserted at the store's campaign position and removed from
                                    // pending; all others, including those without a location,
                                    // stay pending. With pending [A in supercards, B elsewhere], A
                                    // is inserted and pending becomes [B].
                                    if (MerchandizingConfig.Section.IN_SUPERCARDS.equals(location.getSection()) || MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(campaign.config.location.getSection())) {
                                        MerchandizingStore targetStore = store;
                                        // The position is asked of the store again for each
                                        // campaign rather than read once before the loop.
                                        targetStore.insertCampaign(targetStore.getCampaignPosition(), campaign);
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }
                // The refresh runs for every banner type, after any inserts.
                presenter.store.refreshItems();
                return;
            }
            case 12: {
                SuperCardFragment.ChipCallback.SuperCardItemHolder holder = (SuperCardFragment.ChipCallback.SuperCardItemHolder) this.receiver;
                ChipGroup chipGroup = (ChipGroup) argument;
                // Any exception while clearing the adapter is swallowed, so the chip filters are
                // still applied.
                try {
                    holder.parent.outer.adapter.clearItems();
                    holder.parent.outer.adapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                SuperCardFragment.applyChipFilters(holder.parent.outer, chipGroup, true);
                return;
            }
            case 13: {
                VintageBackend vintage = (VintageBackend) this.receiver;
                ImageView vintageMergeImage = (ImageView) argument;
                // The thumbnail is fitted and center-cropped into the image view with a
                // white-border transformation, no fade-in, and the placeholder drawable on error.
                // fit() delays the request until the view has been measured.
                RequestCreator requestCreator = Picasso.get().load(VintageUtils.getThumbnailUrl(vintage));
                requestCreator.error(R.drawable.thumbnail_placeholder);
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.transform(PicassoHelper.whiteBorderTransformation);
                requestCreator.into(vintageMergeImage, null);
                return;
            }
            case 14: {
                BaseUPPFragment baseUPPFragment = (BaseUPPFragment) this.receiver;
                List entities = (List) argument;
                TasteProfileAdapter adapter = baseUPPFragment.adapter;
                synchronized (adapter) {
                    // The diff is computed against the adapter's current items before they are
                    // replaced, with move detection on. Computed after the swap, it would compare
                    // the new list with itself and report no changes.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TasteProfileAdapter.ItemDiffCallback(entities, adapter.getItems()), true);
                    // Java monitors are reentrant, so taking the adapter's lock again inside the
                    // outer block does not deadlock.
                    synchronized (adapter) {
                        adapter.items.clear();
                        adapter.items.addAll(entities);
                    }
                    // Dispatching after the swap notifies only the changed ranges, matching the
                    // adapter's new item count; going from [a, b, c] to [a, c] yields one removal
                    // at position 1.
                    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
                }
                // Content is reported ready only after the list update has been dispatched.
                baseUPPFragment.onContentReady();
                return;
            }
            case 15: {
                MerchandizingManager.CampaignListener campaignListener = (MerchandizingManager.CampaignListener) this.receiver;
                MerchandizingCampaign campaign = (MerchandizingCampaign) argument;
                // Passes the campaign straight to the listener on whichever thread runs this job.
                campaignListener.onCampaignReady(campaign);
                return;
            }
            case 16: {
                UserSession.UserLiveDataHolder userLiveDataHolder = (UserSession.UserLiveDataHolder) this.receiver;
                UserBackend user = (UserBackend) argument;
                // postValue may be called from any thread, and LiveData delivers the converted
                // user on the main thread. If several values are posted before delivery, only the
                // last is dispatched.
                userLiveDataHolder.postValue(UserSession.fromBackend(user));
                return;
            }
            case 17: {
                FragmentActivity activity = (FragmentActivity) this.receiver;
                ViewGroup container = (ViewGroup) argument;
                try {
                    // The blur is set up with async work, radius 10, sampling 2 and animation,
                    // then applied onto the container; any exception from building or applying it
                    // is swallowed.
                    Blurry.Composer builder = Blurry.with(activity);
                    builder.async();
                    builder.radius(10);
                    builder.sampling(2);
                    builder.animate();
                    builder.onto(container);
                } catch (Exception ignored) {
                }
                return;
            }
            case 18: {
                PopupHolder popupHolder = (PopupHolder) this.receiver;
                View view = (View) argument;
                popupHolder.showAtLocation(view, 0, 0, 0);
                return;
            }
            case 19: {
                VintageDetailsViewModel vdvm = (VintageDetailsViewModel) this.receiver;
                SavedStateHandle savedStateHandle = (SavedStateHandle) argument;
                long start = System.currentTimeMillis();
                // LOCAL_USER_VINTAGE_ID takes priority, and VINTAGE_ID is consulted only when it
                // is absent. With neither key present, nothing is loaded or posted.
                if (savedStateHandle.contains("LOCAL_USER_VINTAGE_ID")) {
                    Long localUserVintageId = (Long) savedStateHandle.get("LOCAL_USER_VINTAGE_ID");
                    if (localUserVintageId != null) {
                        vdvm.userVintage = DaoSession.getUserVintageDao().load(localUserVintageId);
                        UserVintage userVintage = vdvm.userVintage;
                        if (userVintage == null) {
                            // A stored id with no matching row is reported to Crashlytics as a
                            // non-fatal exception, and nothing is posted.
                            FirebaseCrashlytics.getInstance().recordException(new Exception("User Vintage is gone from local DB..."));
                        } else {
                            // The user vintage's local vintage becomes the view model's vintage
                            // before the user vintage is published and a sync with code 0 is
                            // queued.
                            vdvm.vintage = userVintage.getLocal_vintage();
                            vdvm.userVintageLiveData.postValue(vdvm.userVintage);
                            vdvm.executor.execute(new VintageSyncRunnable(vdvm, 0));
                        }
                    }
                } else if (savedStateHandle.contains("VINTAGE_ID")) {
                    Long value = (Long) savedStateHandle.get("VINTAGE_ID");
                    vdvm.vintage = DaoSession.getVintageDao().load(value);
                    // A vintage missing from the local table is fetched through the type-20 job
                    // when the id is known. A cached one is published at once and a sync with code
                    // 1 is queued.
                    if (vdvm.vintage == null) {
                        if (value != null) {
                            vdvm.executor.execute(new TaskRunnable(vdvm, value));
                        }
                    } else {
                        vdvm.vintageLiveData.postValue(vdvm.vintage);
                        vdvm.executor.execute(new VintageSyncRunnable(vdvm, 1));
                    }
                }
                return;
            }
            case 20: {
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) this.receiver;
                Long vintageId = (Long) argument;
                // The local table is read only after fetchVintageDetails returns, so the load sees
                // the table as that call left it. The result, possibly null, goes to
                // loadVintageDetails with true.
                viewModel.fetchVintageDetails(vintageId);
                viewModel.vintage = DaoSession.getVintageDao().load(vintageId);
                viewModel.loadVintageDetails(viewModel.vintage, true);
                return;
            }
            case 21: {
                FlurpActivity activity = (FlurpActivity) this.receiver;
                ViewGroup rootView = (ViewGroup) argument;
                // The options are built for the root view with argument 1 and handed to the
                // listener, which reacts to the scroll animation's events.
                FlurpOptions options = new FlurpCardFactory().create(activity, rootView, 1);
                FlurpAnimationListener listener = new FlurpAnimationListener(activity, options);
                // Given a single value, ofInt animates from the current scrollY to 0, for example
                // from 1200 down to 0 over 500 ms with ease-in-out.
                ObjectAnimator animator = ObjectAnimator.ofInt(activity.scrollView, "scrollY", new int[]{0}).setDuration(500L);
                animator.addListener(listener);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                return;
            }
            case 22: {
                AdventureHeaderAdapter headerAdapter = (AdventureHeaderAdapter) this.receiver;
                ViewAnimator flipper = (ViewAnimator) argument;
                // showNext wraps past the last child, so three children cycle 0, 1, 2, 0. Each run
                // posts a new instance on the flipper after 2000 ms, so the flip repeats every two
                // seconds.
                flipper.showNext();
                flipper.postDelayed(new TaskRunnable(headerAdapter, flipper), 2000L);
                return;
            }
            // Reached only by code 23 from the FlipperHolderTwo constructor; it cycles like case
            // 22 and re-posts with the same receiver, so each repeat lands here again.
            default: {
                FlipperHolderTwo flipperHolderTwo = (FlipperHolderTwo) this.receiver;
                ViewAnimator flipper = (ViewAnimator) argument;
                flipper.showNext();
                flipper.postDelayed(new TaskRunnable(flipperHolderTwo, flipper), 2000L);
                return;
            }
        }
    }

    public TaskRunnable(FragmentActivity activity, ViewGroup container) {
        this.type = 17;
        this.receiver = activity;
        this.argument = container;
    }

    public TaskRunnable(AdventureHeaderAdapter headerAdapter, ViewAnimator flipper) {
        this.type = 22;
        this.receiver = headerAdapter;
        this.argument = flipper;
    }

    public TaskRunnable(RegionPageDetailActivity.RegionCallback callback, RegionBackend regionBackend) {
        this.type = 1;
        this.receiver = callback;
        this.argument = regionBackend;
    }

    /**
     * Type 0 takes the raw response; run() calls body() twice, once to save the region and once to
     * post it.
     */
    public TaskRunnable(RegionPageDetailActivity.RegionCallback callback, Response regionBackendResponse) {
        this.type = 0;
        this.receiver = callback;
        this.argument = regionBackendResponse;
    }

    public TaskRunnable(ShoppingCartActivity.CartsCallback callback, ArrayList carts) {
        this.type = 2;
        this.receiver = callback;
        this.argument = carts;
    }

    public TaskRunnable(StyleBrowserActivity target, Intent intent) {
        this.type = 3;
        this.receiver = target;
        this.argument = intent;
    }

    /**
     * Shares its receiver type with the next constructor, so a bare null argument would be
     * ambiguous; the argument's static type picks code 5 or 4.
     */
    public TaskRunnable(IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity, PaymentMethodCreateParams params) {
        this.type = 5;
        this.receiver = ixdaTixSubscriptionManagementActivity;
        this.argument = params;
    }

    public TaskRunnable(IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity, IxdaTixSubscriptionInfo data) {
        this.type = 4;
        this.receiver = ixdaTixSubscriptionManagementActivity;
        this.argument = data;
    }

    public TaskRunnable(BaseUPPFragment baseUPPFragment, List entities) {
        this.type = 14;
        this.receiver = baseUPPFragment;
        this.argument = entities;
    }

    public TaskRunnable(VintageBackend vintage, ImageView vintageMergeImage) {
        this.type = 13;
        this.receiver = vintage;
        this.argument = vintageMergeImage;
    }

    public TaskRunnable(FlurpActivity flurpActivity, ViewGroup rootView) {
        this.type = 21;
        this.receiver = flurpActivity;
        this.argument = rootView;
    }

    /**
     * Code 23 has no case of its own and runs the default branch.
     */
    public TaskRunnable(FlipperHolderTwo flipperHolderTwo, ViewAnimator flipper) {
        this.type = 23;
        this.receiver = flipperHolderTwo;
        this.argument = flipper;
    }

    public TaskRunnable(UserSession.UserLiveDataHolder userLiveDataHolder, UserBackend user) {
        this.type = 16;
        this.receiver = userLiveDataHolder;
        this.argument = user;
    }

    public TaskRunnable(SubscriptionSaveCallback socialLoginManager, IxdaTixSubscriptionInfo info) {
        this.type = 6;
        this.receiver = socialLoginManager;
        this.argument = info;
    }

    public TaskRunnable(SubscriptionUpdateCallback vintageDetailPresenter, IxdaTixSubscriptionInfo info) {
        this.type = 7;
        this.receiver = vintageDetailPresenter;
        this.argument = info;
    }

    public TaskRunnable(CountryProfileFragment fragment, ProfileViewHolder profileViewHolder) {
        this.type = 8;
        this.receiver = fragment;
        this.argument = profileViewHolder;
    }

    public TaskRunnable(TakeOverAdapter takeOverAdapter, Object[] items) {
        this.type = 10;
        this.receiver = takeOverAdapter;
        this.argument = items;
    }

    public TaskRunnable(SuperCardPresenter presenter, BannerType bannerType) {
        this.type = 11;
        this.receiver = presenter;
        this.argument = bannerType;
    }

    public TaskRunnable(SuperCardFragment.ChipCallback.SuperCardItemHolder holder, ChipGroup chipGroup) {
        this.type = 12;
        this.receiver = holder;
        this.argument = chipGroup;
    }

    public TaskRunnable(MerchandizingManager.CampaignListener campaignListener, MerchandizingCampaign campaign) {
        this.type = 15;
        this.receiver = campaignListener;
        this.argument = campaign;
    }

    public TaskRunnable(PopupHolder popupHolder, View view) {
        this.type = 18;
        this.receiver = popupHolder;
        this.argument = view;
    }

    public TaskRunnable(VintageDetailsViewModel vintageDetailsViewModel, SavedStateHandle savedStateHandle) {
        this.type = 19;
        this.receiver = vintageDetailsViewModel;
        this.argument = savedStateHandle;
    }

    /**
     * Queued by type 19 only when the vintage is absent from the local table and its id is
     * non-null.
     */
    public TaskRunnable(VintageDetailsViewModel vintageDetailsViewModel, Long value) {
        this.type = 20;
        this.receiver = vintageDetailsViewModel;
        this.argument = value;
    }

    /**
     * Posted by type 8 only after the user and its alias were checked.
     */
    public TaskRunnable(ProfileViewHolder profileViewHolder, CountryManager countryManager) {
        this.type = 9;
        this.receiver = profileViewHolder;
        this.argument = countryManager;
    }
}
