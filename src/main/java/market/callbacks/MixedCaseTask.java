/*
 * Packs three unrelated jobs into one Runnable, chosen by the constructor used and stored in
 * shared target, id and argument fields. Type 0 starts payment for an id, and type 1 loads a
 * merchant's wines into a vintage list adapter. Type 2 reacts to a cart event for an upsell wine.
 * The type 1 job blocks on a network call with execute, so it has to run off Android's main
 * thread, where network access is not allowed.
 */
package market.callbacks;

import analytics.Analytics;

import app.market.MarketCallback;
import app.market.UpsellVintageAdapter;
import app.support.CurrencyResolver;
import app.support.PriceAvailabilityHelper;
import app.support.ImageLoader;
import app.support.VintageUtils;
import app.tasks.BaseVintageAdapter;

import banners.BannerType;
import cache.VintageCache;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageListAdapter;
import com.soltator.checkout.PaymentMethod;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;
import bands.MerchantAdapter;
import purchase.PaymentLauncher;
import signals.CartStickyEvent;
import upsell.UpsellWineIdTracker;

import java.util.Collections;
import java.util.List;

public final class MixedCaseTask implements Runnable {
    /**
     * Set only by the constructors, as 0 for payment, 1 for merchant load and 2 for cart event;
     * run casts target and argument to match.
     */
    public final int type;
    public final Object target;
    public final long id;
    public final Object argument;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    MixedCaseActivity activity = (MixedCaseActivity) this.target;
                    long id = this.id;
                    PaymentMethod method = (PaymentMethod) this.argument;
                    PaymentLauncher.startPayment(activity, id, method);
                    return;
                }
            case 1:
                {
                    MerchantAdapter adapter = (MerchantAdapter) this.target;
                    long merchantId = this.id;
                    MerchantAdapter.Listener listener = (MerchantAdapter.Listener) this.argument;
                    try {
                        // The merchant id and the stored merchant are set on the adapter before
                        // the request, so they stay set even if the request fails.
                        adapter.merchantId = merchantId;
                        adapter.merchant = DaoSession.getMerchantDao().load(merchantId);
                        // Explore request filtered to this merchant id, using the resolved
                        // currency code and the saved pref_key_state value. execute blocks until a
                        // response arrives and throws on network failure, which the catch below
                        // swallows.
                        retrofit2.Response response = ApiClient.getInstance().getApi()
                                .exploreUWPP(null, null, null, null, null, null, Collections.singletonList(merchantId), null,
                                null, null, null, null, CurrencyResolver.resolveCurrency().getCurrencyCode(),
                                CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null, null,
                                null, null, null, null, null, 0, null, null, null, Boolean.FALSE, null, null, false,
                                null, null, null, true, true, null).execute();
                        if (response.isSuccessful()) {
                            ExploreResult result = (ExploreResult) response.body();
                            if (result != null) {
                                List<Vintage> list = VintageUtils.toVintageList(PriceAvailabilityHelper.buildVintageResult(result, true).vintages);
                                // At least two vintages are needed. With one vintage or none, no
                                // list adapter is made and the listener is not told.
                                if (list.size() > 1) {
                                    BaseVintageAdapter vintageAdapter = new BaseVintageAdapter(adapter.context, Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                                            ImageLoader.MARKET_BESTSELLERS, false, BannerType.ADD_MORE_FROM_MERCHANT);
                                    adapter.vintageAdapter = vintageAdapter;
                                    List<Vintage> vintages = vintageAdapter.vintages;
                                    // If the new adapter has no vintage list, it stays empty, but
                                    // the header, the cache and the listener still run.
                                    if (vintages != null) {
                                        vintages.addAll(list);
                                        vintageAdapter.refreshItems();
                                    }
                                    VintageListAdapter listAdapter = adapter.vintageAdapter;
                                    listAdapter.showHeader = true;
                                    listAdapter.headerTitle = "Complete your cart from merchant";
                                    // The vintages are cached first; then the listener, cast to
                                    // MarketCallback, is told the merchant vintages are loaded.
                                    VintageCache.cache(list);
                                    ((MarketCallback) listener).onMerchantVintagesLoaded();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Failures are ignored
                    }
                    return;
                }
            default:
                {
                    CartStickyEvent event = (CartStickyEvent) this.target;
                    UpsellWineIdTracker tracker = (UpsellWineIdTracker) this.argument;
                    long wineId = this.id;
                    // For the UWP_WINE_POS signal, only the wine's row is refreshed.
                    if (SignalType.Name.UWP_WINE_POS.equals(event.signalName)) {
                        tracker.adapter.notifyItemChanged(tracker.getPosition(wineId));
                    } else if (tracker.adapter.getItemCount() > 1) {
                        UpsellVintageAdapter upsellAdapter = tracker.adapter;
                        int position = tracker.getPosition(wineId);
                        upsellAdapter.items.remove(position);
                        upsellAdapter.notifyItemRemoved(position);
                    } else {
                        tracker.hasItems = false;
                        tracker.updateState(0);
                    }
                    return;
                }
        }
    }

    /**
     * Each constructor fixes type, and the fields are final, so the cast for each type in run
     * always matches the objects stored here.
     */
    public MixedCaseTask(MixedCaseActivity activity, long id, PaymentMethod method) {
        this.type = 0;
        this.target = activity;
        this.id = id;
        this.argument = method;
    }

    public MixedCaseTask(CartStickyEvent event, UpsellWineIdTracker tracker, long wineId) {
        this.type = 2;
        this.target = event;
        this.argument = tracker;
        this.id = wineId;
    }

    public MixedCaseTask(MerchantAdapter adapter, long merchantId, MerchantAdapter.Listener listener) {
        this.type = 1;
        this.target = adapter;
        this.id = merchantId;
        this.argument = listener;
    }
}
