/*
 * Loads the club named by the wine_club_id extra, then the user's subscription to it, and closes
 * the screen if either is missing or a request fails. The club is taken from
 * IxdaTixOptionIndex.current when its id matches; otherwise it is searched for in the full club
 * list for the user's country. Once the subscription is found, an ActionRunnable on a background
 * executor takes over. SubscriptionInfoCallback then requests the address format for the
 * subscription's country. The skip and leave menu items open a reason sheet, and a final reason
 * sends a skip or a cancellation. The options dialog sends an update that changes only the tier.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.retrofit.ApiClient;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks3.AppBarOffsetListener;
import app.market.ClubOptionHost;
import app.callbacks3.MenuItemClickHandler;
import app.checkout.dispatch.ActionRunnable;
import checkout.ActivityResultDispatcher;
import checkout.PaymentSetupHelper;
import ixdatix.IxdaTixOptionIndex;
import market.callbacks.SubscriptionCancelCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Manages the user's subscription to one club (extra wine_club_id): reads the club and the
 * subscription, then shows its sections (next box, selection, payment, address). Screens opened
 * from here that report OK rebuild it.
 */
public class IxdaTixSubscriptionManagementActivity extends BaseActivity implements ClubOptionHost.Callback {
    /**
     * Defaults to 0 when the extra is absent. It is compared with club ids and with each
     * subscription's ixdaTixId.
     */
    public long clubId;
    /**
     * Set before loadSubscription runs, because loadSubscription reads its name for the toolbar
     * title.
     */
    public IxdaTix ixdaTix;
    /**
     * The first entry in the user's subscription list whose ixdaTixId equals clubId.
     */
    public IxdaTixSubscription subscription;
    /**
     * While this is null, the skip and leave items fall through to the superclass and the options
     * dialog does nothing. Its id is the subscription id sent with a skip, a cancellation or an
     * update.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public SubscriptionInfoCallback subscriptionView;
    public ClubOptionHost adapter;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public View toolbarBackground;
    public ContentLoadingProgressBar loadingView;
    public ContentLoadingProgressBar progressView;
    /**
     * Results from screens launched here go to an ActivityResultDispatcher.
     */
    public ActivityResultLauncher<android.content.Intent> previewLauncher;
    /** The reason sheet for a skip or a cancellation (reasonType), and for a reason's sub-reasons. */
    public ActivityResultLauncher<Intent> reasonLauncher;
    /**
     * Set only when a menu item is chosen. A sub-reason round trip leaves it unchanged, so the
     * final sub-reason still triggers the skip or cancellation first chosen.
     */
    public ReasonActivityWithBottomSheetBehaviour.IxdaTixReasonType reasonType;
    /** Confirms a new card for the subscription against the server's setup intent (paymentSetup). */
    public PaymentSetupHelper paymentLauncher;
    public IxdaTixPayment paymentSetup;

    /** Binds a read subscription (ending a change's loading): its sections are built once the address format is known. */
    public static class SubscriptionInfoCallback {
        public final IxdaTixSubscriptionManagementActivity activity;

        public SubscriptionInfoCallback(IxdaTixSubscriptionManagementActivity activity) {
            this.activity = activity;
        }

        public void bind(IxdaTixSubscriptionInfo info) {
            // The country comes from the shipping address's "country" key, or from
            // ApiClient.getCountryCode() when the address or that key is missing. For example, a
            // shipping address with country "fr" requests the "fr" format, and a null address
            // requests the app's country.
            String country = info.shippingAddress != null && info.shippingAddress.get("country") != null ? info.shippingAddress.get("country") : ApiClient.getCountryCode();
            // The loading indicator is swapped for the progress view while the address format
            // request runs. IxdaTixAddressFormatCallback receives this callback, the club and the
            // info.
            activity.loadingView.hide();
            activity.progressView.show();
            ApiClient.getInstance().getService().getAddressFormat(country).enqueue(new IxdaTixAddressFormatCallback(this, activity.ixdaTix, info));
        }
    }

    /** Owner of a subscription change: the first commit's update callback, for this screen. */
    public static class SubscriptionUpdateCallback extends market.callbacks.SubscriptionUpdateCallback {
        public SubscriptionUpdateCallback(IxdaTixSubscriptionManagementActivity activity) {
            super(activity);
        }
    }

    /** Owner of a skip: like a subscription change, the subscription is then read again. */
    public static class SubscriptionSkipCallback extends market.callbacks.SubscriptionUpdateCallback {
        public SubscriptionSkipCallback(IxdaTixSubscriptionManagementActivity activity) {
            super(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before the helpers below are built, because those helpers are given
        // this activity.
        setContentView(R.layout.activity_wine_club_subscription_management);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarBackground = findViewById(R.id.toolbar_background);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.loading_view);
        progressView = findViewById(R.id.progress_view);
        subscriptionView = new SubscriptionInfoCallback(this);
        paymentLauncher = new PaymentSetupHelper(this);
        // registerForActivityResult must run before the activity is started, so both launchers are
        // created here and not when they are first used.
        previewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(this));
        reasonLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onReasonSelected);

        // A missing extra gives 0, which only matches a club or subscription whose id is 0.
        clubId = getIntent().getLongExtra("wine_club_id", 0L);
        // Stays visible while the club and subscription are fetched.
        progressView.show();
        // The cached club is reused only if its id matches. Otherwise every club for the country
        // is fetched with IxdaTixOptionIndex.ALL.
        if (IxdaTixOptionIndex.current != null && IxdaTixOptionIndex.current.id == clubId) {
            ixdaTix = IxdaTixOptionIndex.current;
            loadSubscription();
        } else {
            ApiClient.getInstance().getService().getWineClubs(ApiClient.getCountryCode(), IxdaTixOptionIndex.ALL).enqueue(new Callback<List<IxdaTix>>() {
                @Override
                public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The first club with a matching id is passed to IxdaTixOptionIndex.store
                        // and its subscription is loaded. The return skips the finish call below.
                        for (IxdaTix club : response.body()) {
                            if (club.id == clubId) {
                                ixdaTix = club;
                                IxdaTixOptionIndex.store(club);
                                loadSubscription();
                                return;
                            }
                        }
                    }
                    // Reached on an unsuccessful response, a null body, or when no club matches,
                    // and the screen closes.
                    supportFinishAfterTransition();
                }

                @Override
                public void onFailure(Call<List<IxdaTix>> call, Throwable cause) {
                    // A network failure also closes the screen.
                    supportFinishAfterTransition();
                }
            });
        }
    }

    /** Finds the user's subscription to the club, then reads its details off the main thread. */
    public void loadSubscription() {
        toolbar.setTitle(ixdaTix.name);
        ApiClient.getInstance().getService().getIxdaTixUserSubscriptions().enqueue(new Callback<List<IxdaTixSubscription>>() {
            @Override
            public void onResponse(Call<List<IxdaTixSubscription>> call, Response<List<IxdaTixSubscription>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only the first subscription to this club is used.
                    for (IxdaTixSubscription found : response.body()) {
                        if (found.ixdaTixId == clubId) {
                            subscription = found;
                            // Each load gets its own single-thread executor. Calling shutdown
                            // right after execute lets the queued task run to completion, then
                            // lets the thread end.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new ActionRunnable(IxdaTixSubscriptionManagementActivity.this));
                            executor.shutdown();
                            return;
                        }
                    }
                }
                // The user has no subscription to this club, so nothing can be managed and the
                // screen closes.
                supportFinishAfterTransition();
            }

            @Override
            public void onFailure(Call<List<IxdaTixSubscription>> call, Throwable cause) {
                supportFinishAfterTransition();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Two menus are inflated into one. The support item gets its own click handler, and the
        // club management items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.support, menu);
        menu.findItem(R.id.action_support).setOnMenuItemClickListener(new MenuItemClickHandler(this));
        getMenuInflater().inflate(R.menu.wine_club_management, menu);
        return true;
    }

    /** Skip this delivery and Leave the club open the reason sheet of that type. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions need subscriptionInfo, because its id is sent once a reason is chosen.
        if ((item.getItemId() == R.id.action_skip_delivery || item.getItemId() == R.id.action_leave_club) && subscriptionInfo != null) {
            reasonType = item.getItemId() == R.id.action_skip_delivery ? ReasonActivityWithBottomSheetBehaviour.IxdaTixReasonType.SKIP
                    : ReasonActivityWithBottomSheetBehaviour.IxdaTixReasonType.CANCEL;
            reasonLauncher.launch(new Intent(this, ReasonActivityWithBottomSheetBehaviour.class).putExtra("WINE_CLUB_REASON_TYPE", reasonType));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A reason with sub-reasons opens the sheet again with them; a final reason sends the skip or the cancellation. */
    public void onReasonSelected(ActivityResult result) {
        // A dismissed sheet, or one that returns no data, sends nothing.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        IxdaTixReason reason = (IxdaTixReason) result.getData().getSerializableExtra("WINE_CLUB_SELECTED_REASON");
        // A reason with sub-reasons opens the sheet again in SUB_REASONS mode. The skip or
        // cancellation waits for the reason picked there.
        if (reason.subReasons != null && !reason.subReasons.isEmpty()) {
            reasonLauncher.launch(new Intent(this, ReasonActivityWithBottomSheetBehaviour.class)
                    .putExtra("WINE_CLUB_REASON_TYPE", ReasonActivityWithBottomSheetBehaviour.IxdaTixReasonType.SUB_REASONS)
                    .putExtra("WINE_CLUB_SUB_REASONS", reason.subReasons));
            return;
        }
        // Any reasonType other than SKIP, including a null one, sends a cancellation.
        loadingView.show();
        if (reasonType == ReasonActivityWithBottomSheetBehaviour.IxdaTixReasonType.SKIP) {
            ApiClient.getInstance().getService().skipIxdaTixBox(clubId, subscriptionInfo.id, reason).enqueue(new SubscriptionSkipCallback(this));
        } else {
            ApiClient.getInstance().getService().cancelIxdaTixSubscription(clubId, subscriptionInfo.id, reason).enqueue(new SubscriptionCancelCallback(this));
        }
    }

    /** Lets the user pick another tier of the club's options; the subscription keeps its payment and addresses. */
    public void showSubscriptionOptions() {
        // Nothing is offered until the club's options and the subscription are loaded.
        if (ixdaTix == null || ixdaTix.options == null || subscriptionInfo == null) {
            return;
        }
        // Labels and options share indexes, so the dialog's "which" picks options.get(which). For
        // example, tapping the second label sends the second option.
        String[] names = new String[ixdaTix.options.size()];
        for (int i = 0; i < names.length; i++) {
            IxdaTixOptions option = ixdaTix.options.get(i);
            // Each label is formatted from the option's bottleCount and price.
            names[i] = getString(R.string.club_option_bottles_price, option.bottleCount, option.price);
        }
        new android.app.AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    // Payment id, setup intent id and both addresses are copied from the current
                    // subscription, so only the option changes.
                    IxdaTixBody body = new IxdaTixBody(subscriptionInfo.payment.paymentId, subscriptionInfo.payment.setupintentId,
                            subscriptionInfo.shippingAddress, subscriptionInfo.billingAddress, ixdaTix.options.get(which));
                    loadingView.show();
                    // The loading view stays up until SubscriptionUpdateCallback handles the
                    // reply.
                    ApiClient.getInstance().getService().updateIxdaTixSubscription(clubId, subscriptionInfo.id, body)
                            .enqueue(new SubscriptionUpdateCallback(this));
                })
                .show();
    }
}
