/*
 * A single click listener serves many screens, list rows and settings entries. Each constructor
 * takes one target type and stores a matching integer code next to the target. onClick switches on
 * that code, casts the stored target back to that type, and runs one action for it. The actions
 * include reloading content, finishing an activity with a result Intent, starting another activity
 * with extras, posting an EventBus event, sending a subscription update request, and enqueuing
 * background work. Many cases also send an analytics event. Several subscription cases build the
 * same analytics payload, reading tracking names from the subscription status and from the
 * previous and next box statuses only when those objects are present.
 */
package market.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.market.ClubOptionHost;
import app.market.CountryProfileFragment;
import app.market.MapLinkHolder;
import app.market.ProfileTabsAdapter;
import app.support.AddressResultHolder;
import app.support.AppInitializer;
import app.support.SupportLauncher;
import app.tasks.SearchResultAdapter;
import analytics.Analytics;
import session.UserSession;
import events.BandEvent;
import app.checkout.AddressFormManager;
import forms.UpsellingTracking;
import helpers.WineClubOptionIndex;
import banners.BannerType;
import bands.MerchantAdapter;
import bands.PreferenceBandHolder;
import bands.ReferralBandHolder;
import bands.SearchBandHost;
import cart.CartSummarySection;
import pages.RegionPageHolder;
import pages.StylePageHolder;
import clubs.BandViewHolder;
import clubs.ClubManagementHolder;
import clubs.ClubPaymentHolder;
import clubs.ClubSelectionHolder;
import clubs.ClubSubscriptionViewHolder;
import app.shop.ShopOnboardingHolder;
import app.taltavo.CartInfoBinder;
import app.taltavo.TasteProfileStatus;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.UpsellingFragment;
import com.soltator.marketsection.activities.GrapeBrowserActivity;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.marketsection.activities.SignalPriceRangeSelectorActivity;
import com.soltator.marketsection.activities.StyleBrowserActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixMainActivity;
import com.soltator.marketsection.activities.IxdaTixManagementPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.ApiClient;
import com.soltator.search.SearchFilter;
import com.soltator.settings.LogoPreference;
import com.soltator.views.PicassoHelper;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserPhotoWorker;

import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Final class whose only state is the two final fields, set once by whichever constructor ran. One
 * instance is bound to one target for its whole life, so it can be reused safely across repeated
 * clicks on the same view.
 */
public final class ClickHandler implements View.OnClickListener {

    // Selects which kind of target the click is dispatched to; set by the constructor.
    public final int type;
    /**
     * Held as Object so one field can serve all the overloads. onClick casts it back without a
     * type check, so the code in type must always come from the constructor that took this
     * target's type.
     */
    public final Object target;

    /**
     * Ignores the clicked view and acts only on the stored target. The switch has no default, so a
     * code outside the handled cases does nothing. All work runs on the thread that delivers the
     * click; the network and WorkManager calls below only enqueue work.
     */
    @Override
    public final void onClick(View view) {
        // These three event constants are read once up front because several cases below share
        // them.
        final Analytics.AnalyticsEvent WINE_CLUB_MANAGEMENT_ACTION = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
        final Analytics.AnalyticsEvent WINE_CLUB_SIGNUP_ACTION = Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
        final Analytics.AnalyticsEvent MARKET_ACTION_BAND = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
                switch (type) {
            // Reload the grape detail content; the boolean passed in is the same value that cases
            // 3 and 6 pass to their own loadContent.
            case 0: {
                GrapeDetailActivity grapeDetailActivity =
                        (GrapeDetailActivity) this.target;
                grapeDetailActivity.loadContent(true);
                break;
            }
            case 1: {
                OptionalFeedbackActivityWithBottomSheetBehaviour optionalFeedbackActivityWithBottomSheetBehaviour =
                        (OptionalFeedbackActivityWithBottomSheetBehaviour) this.target;
                // Fails fast with a NullPointerException if the target is null, before any Intent
                // is built.
                Objects.requireNonNull(optionalFeedbackActivityWithBottomSheetBehaviour);
                // The result Intent carries the typed feedback with surrounding whitespace
                // trimmed. setResult must run before the finish call so the calling activity
                // receives RESULT_OK together with this text.
                Intent intent = new Intent();
                intent.putExtra("OPTIONAL_FEEDBACK_TEXT", optionalFeedbackActivityWithBottomSheetBehaviour.feedbackInput.getText().toString().trim());
                optionalFeedbackActivityWithBottomSheetBehaviour.setResult(Activity.RESULT_OK, intent);
                optionalFeedbackActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
                break;
            }
            case 2: {
                OrderHistoryParent orderHistoryParent = (OrderHistoryParent) this.target;
                // Retries only when the ConnectivityManager reports an active network; without one
                // the click does nothing and the user can tap again later.
                if (orderHistoryParent.networkState.connectivityManager.getActiveNetwork() != null) {
                    orderHistoryParent.retryAfterNetwork();
                }
                break;
            }
            case 3: {
                RegionDetailActivity regionDetailActivity =
                        (RegionDetailActivity) this.target;
                regionDetailActivity.loadContent(true);
                break;
            }
            case 4:
                ShoppingCartActivity shoppingCartActivity = (ShoppingCartActivity) this.target;
                // Reloads using the cart id and source already stored on the activity, so a retry
                // repeats the original request.
                shoppingCartActivity.loadCart(shoppingCartActivity.cartId, shoppingCartActivity.cartSource);
                break;
            case 5:
                final SignalPriceRangeSelectorActivity
                        signalPriceRangeSelectorActivity = (SignalPriceRangeSelectorActivity) this.target;
                Objects.requireNonNull(signalPriceRangeSelectorActivity);
                // This Intent is declared directly in the switch block rather than inside braces.
                // Java scopes it to the whole switch, which is why cases 9, 10 and 17 can assign
                // it. Wrapping this case in braces would make those later assignments fail to
                // compile.
                Intent intent = new Intent();
                PriceRange priceRange = signalPriceRangeSelectorActivity.priceRange;
                // When no price range was loaded, the currency extra is null while the min and max
                // extras still come from the getters.
                intent.putExtra("CurrencyCode", priceRange != null ? priceRange.currency : null);
                intent.putExtra("ARG_MIN_PRICE", signalPriceRangeSelectorActivity.getMinPrice());
                intent.putExtra("ARG_MAX_PRICE", signalPriceRangeSelectorActivity.getMaxPrice());
                // The result is set before finishing, as in case 1, so the caller gets the
                // currency and both prices with RESULT_OK.
                signalPriceRangeSelectorActivity.setResult(Activity.RESULT_OK, intent);
                signalPriceRangeSelectorActivity.supportFinishAfterTransition();
                break;
            case 6: {
                StyleDetailActivity styleDetailActivity =
                        (StyleDetailActivity) this.target;
                styleDetailActivity.loadContent(true);
                break;
            }
            case 7:
                TasteProfileQuestionnaireActivity tasteProfileQuestionnaireActivity =
                        (TasteProfileQuestionnaireActivity) this.target;
                final Analytics.AnalyticsEvent
                        MARKET_ONBOARDING_ACTION = Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
                // The current step picks the skip behaviour. Step 0 jumps straight to step 3, the
                // price range step, without saving. Steps 1 and 2, or any value below 3 other than
                // 0, save the answers and then finish. Step 3 and above finish without saving. For
                // example, currentStep 2 tracks the Questionnaire skip, calls saveAnswers, and
                // then calls finishQuestionnaire.
                int i = tasteProfileQuestionnaireActivity.currentStep;
                if (i == 0) {
                    Analytics.getInstance().track(MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Skip");
                    tasteProfileQuestionnaireActivity.showStep(3);
                } else if (i < 3) {
                    Analytics.getInstance().track(MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Skip");
                    tasteProfileQuestionnaireActivity.saveAnswers();
                    tasteProfileQuestionnaireActivity.finishQuestionnaire();
                } else {
                    Analytics.getInstance().track(MARKET_ONBOARDING_ACTION, "Type", "Price range", "Action", "Skip");
                    tasteProfileQuestionnaireActivity.finishQuestionnaire();
                }
                break;
            case 8:
                UGCReportTypeWithBottomSheetBehaviour ugcReportTypeWithBottomSheetBehaviour =
                        (UGCReportTypeWithBottomSheetBehaviour) this.target;
                // Closes the report sheet without setting a result, so the caller sees the
                // activity's default result.
                ugcReportTypeWithBottomSheetBehaviour.supportFinishAfterTransition();
                break;
            case 9:
                final UserPreferenceActivity.PageChangeCallback pageChangeCallback =
                        (UserPreferenceActivity.PageChangeCallback) this.target;
                // Skips the navigation when the activity is already finishing, so no new screen is
                // started from a closing one.
                if (!pageChangeCallback.activity.isFinishing()) {
                    ViewPager2 viewPager2 = ((ViewPager2) pageChangeCallback.activity.binding.viewPager);
                    RecyclerView.Adapter adapterViewPagerGetAdapter = viewPager2.getAdapter();
                    // The pager's adapter is cast to ProfileTabsAdapter, and its objectType
                    // decides which browser screen opens.
                    final ObjectTypeId objectTypeId = ((ProfileTabsAdapter) adapterViewPagerGetAdapter).objectType;
                    // The default branch covers STYLE and any other value; it opens the style
                    // browser with an explicit STYLE extra. REGION opens the region browser with
                    // no object_type extra, and GRAPE opens the grape browser with a GRAPE extra.
                    switch (objectTypeId) {
                        default:
                            intent = new Intent(pageChangeCallback.activity, StyleBrowserActivity.class);
                            intent.putExtra("object_type", ObjectTypeId.STYLE);
                            break;
                        case REGION:
                            intent = new Intent(pageChangeCallback.activity, RegionBrowserActivity.class);
                            break;
                        case GRAPE:
                            intent = new Intent(pageChangeCallback.activity, GrapeBrowserActivity.class);
                            intent.putExtra("object_type", ObjectTypeId.GRAPE);
                            break;
                    }
                    pageChangeCallback.activity.startActivity(intent);
                }
                break;
            case 10:
                final IxdaTixMainActivity ixdaTixMainActivity =
                        (IxdaTixMainActivity) this.target;
                Objects.requireNonNull(ixdaTixMainActivity);
                // Tracks the Join tap, opens the preview screen for the same id, and then finishes
                // the main screen so Back does not return to it.
                Analytics.getInstance().track(WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixMainActivity.ixdaTixId, "Type", "Signup", "Page", "Main page", "Action", "Join");
                intent = new Intent(ixdaTixMainActivity, IxdaTixPreviewActivity.class);
                intent.putExtra("wine_club_id", ixdaTixMainActivity.ixdaTixId);
                ixdaTixMainActivity.startActivity(intent);
                ixdaTixMainActivity.supportFinishAfterTransition();
                break;
            case 11:
                final IxdaTixManagementPreviewActivity ixdaTixManagementPreviewActivity =
                        (IxdaTixManagementPreviewActivity) this.target;
                Objects.requireNonNull(ixdaTixManagementPreviewActivity);
                // Builds the subscription analytics payload. The subscription status tracking name
                // becomes null when the status is missing. Each box status name becomes null when
                // either the box or its status is missing, so a subscription with no previous box
                // sends null for that field instead of throwing.
                Analytics.getInstance().track(WINE_CLUB_MANAGEMENT_ACTION, "Club ID", ixdaTixManagementPreviewActivity.ixdaTix.id, "Subscription status",
                        ixdaTixManagementPreviewActivity.subscriptionInfo.status == null ? null :
                                ixdaTixManagementPreviewActivity.subscriptionInfo.status.getTrackingName(),
                        "Previous box status",
                        (ixdaTixManagementPreviewActivity.subscriptionInfo.boxPrevious == null
                                || ixdaTixManagementPreviewActivity.subscriptionInfo.boxPrevious.status
                                == null) ? null
                                : ixdaTixManagementPreviewActivity.subscriptionInfo.boxPrevious.status.getTrackingName(),
                        "Next box status",
                        (ixdaTixManagementPreviewActivity.subscriptionInfo.boxNext == null
                                || ixdaTixManagementPreviewActivity.subscriptionInfo.boxNext.status == null) ?
                                null : ixdaTixManagementPreviewActivity.subscriptionInfo.boxNext.status.getTrackingName(),
                        "Type", "Subscription management",
                        "Action", "Contact Soltator");
                // After tracking, the click hands off to the support help center with this
                // activity as context.
                SupportLauncher.openHelpCenter(ixdaTixManagementPreviewActivity);
                break;
            case 12:
                final CountryProfileFragment countryProfileFragment =
                        (CountryProfileFragment) this.target;
                SearchResultAdapter searchResultAdapter = countryProfileFragment.searchResultAdapter;
                // Only acts when the adapter and its filter list exist. It turns off the exact
                // flag on every filter, reports the changed list to the adapter's listener, and
                // then redraws the whole list.
                if (searchResultAdapter != null && searchResultAdapter.filters != null) {
                    for (SearchFilter searchFilter : searchResultAdapter.filters) {
                        if (searchFilter.exact) {
                            searchFilter.exact = false;
                        }
                    }
                    searchResultAdapter.listener.onFiltersChanged(searchResultAdapter.filters);
                    searchResultAdapter.notifyDataSetChanged();
                }
                break;
            case 13:
                final MapLinkHolder mapLinkHolder =
                        (MapLinkHolder) this.target;
                // TextUtils.isEmpty treats both null and an empty string as empty, so a place
                // without a map link ignores the click. Otherwise the link is parsed into a Uri
                // and opened with ACTION_VIEW.
                if (!TextUtils.isEmpty(mapLinkHolder.place.map)) {
                    mapLinkHolder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapLinkHolder.place.map)));
                }
                break;
            case 14:
                final BandViewHolder bandViewHolder =
                        (BandViewHolder) this.target;
                // Posts BandEvent(1) on the default EventBus for any subscriber to handle. It then
                // tracks the band position taken from the holder.
                EventBus.getDefault().post(new BandEvent(1));
                Analytics.getInstance().track(MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", bandViewHolder.getBandPosition());
                break;
            case 15:
                final ClubSubscriptionViewHolder clubSubscriptionViewHolderItem =
                        (ClubSubscriptionViewHolder) this.target;
                Objects.requireNonNull(clubSubscriptionViewHolderItem);
                // Same null-guarded payload shape as case 11, with the club ID and status fields
                // read from the row's subscription info.
                Analytics.getInstance().track(WINE_CLUB_MANAGEMENT_ACTION, "Club ID", clubSubscriptionViewHolderItem.ixdaTix.id, "Subscription status",
                        clubSubscriptionViewHolderItem.subscriptionInfo.status == null ? null : clubSubscriptionViewHolderItem
                                .subscriptionInfo.status
                                .getTrackingName(),
                        "Previous box status", clubSubscriptionViewHolderItem.subscriptionInfo.boxPrevious == null
                                || clubSubscriptionViewHolderItem
                                .subscriptionInfo.boxPrevious.status == null ? null : clubSubscriptionViewHolderItem
                                .subscriptionInfo.boxPrevious.status.getTrackingName(),
                        "Next box status",
                        clubSubscriptionViewHolderItem.subscriptionInfo.boxNext == null
                                || clubSubscriptionViewHolderItem.subscriptionInfo.boxNext.status == null ? null
                                : clubSubscriptionViewHolderItem.subscriptionInfo.boxNext.status.getTrackingName(),
                        "Type", "Subscription management",
                        "Action", "Payment option");
                // Opens the payment form for this subscription, labelled with the same
                // Subscription management source as the analytics event.
                AddressFormManager.openPaymentForm(clubSubscriptionViewHolderItem.context, clubSubscriptionViewHolderItem.subscriptionInfo, "Subscription management", true);
                break;
            case 16:
                final ClubManagementHolder clubManagementHolder =
                        (ClubManagementHolder) this.target;
                IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity =
                        (IxdaTixSubscriptionManagementActivity) clubManagementHolder.context;
                ixdaTixSubscriptionManagementActivity.showSubscriptionOptions();
                break;
            case 17:
                final ClubSelectionHolder ixdaTixOptionHolder =
                        (ClubSelectionHolder) this.target;
                final ClubOptionHost.Callback activityCallback = ixdaTixOptionHolder.callback;
                final IxdaTix ixdaTix = ixdaTixOptionHolder.ixdaTix;
                final IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = ixdaTixOptionHolder.subscriptionInfo;
                // The holder's callback is cast to the management activity, whose previewLauncher
                // is used below.
                IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity1 =
                        (IxdaTixSubscriptionManagementActivity) activityCallback;
                Objects.requireNonNull(ixdaTixSubscriptionManagementActivity1);
                Analytics.getInstance().track(WINE_CLUB_MANAGEMENT_ACTION, "Club ID", ixdaTix.id, "Subscription status",
                        ixdaTixSubscriptionInfo.status == null ? null : ixdaTixSubscriptionInfo
                                .status.getTrackingName(),
                        "Previous box status", ixdaTixSubscriptionInfo.boxPrevious == null
                                || ixdaTixSubscriptionInfo
                                .boxPrevious.status == null ? null : ixdaTixSubscriptionInfo
                                .boxPrevious.status
                                .getTrackingName(),
                        "Next box status",
                        ixdaTixSubscriptionInfo.boxNext == null || ixdaTixSubscriptionInfo
                                .boxNext.status == null ? null : ixdaTixSubscriptionInfo.boxNext.status
                                .getTrackingName(),
                        "Type", "Subscription management", "Action",
                        "See your new selection");
                // The preview receives the club id and the full subscription info object.
                intent = new Intent(ixdaTixSubscriptionManagementActivity1, IxdaTixManagementPreviewActivity.class);
                intent.putExtra("wine_club_id", ixdaTix.id);
                intent.putExtra("wine_club_subscription_info", ixdaTixSubscriptionInfo);
                // Adds the issue flow flag only when a previous box exists and its status is
                // PREVIEW_ERROR.
                if (ixdaTixSubscriptionInfo.boxPrevious != null && ixdaTixSubscriptionInfo.boxPrevious.status == BoxStatus.PREVIEW_ERROR) {
                    intent.putExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", true);
                }
                // The option index comes from WineClubOptionIndex.find, which matches the
                // subscription against the club's options. The state value is read from the
                // shipping address map under the key "state".
                intent.putExtra("selected_wine_club_option_index", WineClubOptionIndex.find(ixdaTix, ixdaTixSubscriptionInfo));
                intent.putExtra("pref_key_state", ixdaTixSubscriptionInfo.shippingAddress.get("state"));
                // Launched through the activity's previewLauncher rather than startActivity, so
                // the preview's result comes back to the management activity.
                ixdaTixSubscriptionManagementActivity1.previewLauncher.launch(intent, null);
                break;
            case 18:
                final ClubPaymentHolder ixdaTixPaymentHolder =
                        (ClubPaymentHolder) this.target;
                // Opens the address form with the club id, the subscription info and a source
                // label.
                AddressFormManager.openAddressForm(ixdaTixPaymentHolder.context, ixdaTixPaymentHolder.ixdaTix.id, ixdaTixPaymentHolder.subscriptionInfo, "Wine Club Subscription Management");
                break;
            case 19:
                final ShopOnboardingHolder ixdaTixShopOnboardingHolder =
                        (ShopOnboardingHolder) this.target;
                // TasteProfileStatus decides the destination: the questionnaire, started with its
                // "taste profile" extra set to false, or the taste profile search.
                if (TasteProfileStatus.shouldShowQuestionnaire()) {
                    intent = new Intent(ixdaTixShopOnboardingHolder.context, TasteProfileQuestionnaireActivity.class);
                    intent.putExtra("taste profile", false);
                    ixdaTixShopOnboardingHolder.context.startActivity(intent);
                } else {
                    ixdaTixShopOnboardingHolder.context.startActivity(new Intent(ixdaTixShopOnboardingHolder.context, TasteProfileSearchActivity.class));
                }
                // Tracking runs after the activity start, using the page name supplied by the
                // holder.
                Analytics.getInstance().track(WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixShopOnboardingHolder.ixdaTixId, "Type", "Signup", "Page", ixdaTixShopOnboardingHolder.getPageName(), "Action", "Shop onboarding");
                break;
            case 20:
                final RegionPageHolder regionPageHolder = (RegionPageHolder) this.target;
                Intent regionPageIntent = new Intent(regionPageHolder.context, RegionPageDetailActivity.class);
                // The detail screen receives only the region id under object_id and loads the rest
                // itself.
                regionPageIntent.putExtra("object_id", regionPageHolder.region.getId());
                regionPageHolder.context.startActivity(regionPageIntent);
                break;
            case 21:
                final StylePageHolder stylePageHolder = (StylePageHolder) this.target;
                Intent stylePageIntent = new Intent(stylePageHolder.context, StylePageDetailActivity.class);
                // Same pattern as case 20, passing the style id under object_id.
                stylePageIntent.putExtra("object_id", stylePageHolder.style.getId());
                stylePageHolder.context.startActivity(stylePageIntent);
                break;
            case 22:
                final CartSummarySection.CartSummaryListener cartSummaryListener =
                        (CartSummarySection.CartSummaryListener) this.target;
                // The listener is cast to UpsellingFragment so its activity and shopping cart can
                // be handed to the upselling tracker.
                final UpsellingFragment fragment = (UpsellingFragment)cartSummaryListener;
                UpsellingTracking.track(fragment.activity, fragment.shoppingCart);
                break;
            case 23:
                final MerchantAdapter merchantAdapter = (MerchantAdapter) this.target;
                Intent cartIntent = new Intent(merchantAdapter.context, ShoppingCartActivity.class);
                // The cart id comes from AddressResultHolder for this adapter's merchant, and the
                // cart screen opens with it.
                cartIntent.putExtra("ARG_SHOPPING_CART_ID", AddressResultHolder.getShoppingCartId(merchantAdapter.merchant));
                merchantAdapter.context.startActivity(cartIntent);
                break;
            case 24:
                final SearchBandHost.SearchBandHolder searchBandHolder =
                        (SearchBandHost.SearchBandHolder) this.target;
                // Same event and analytics as case 14, except the position comes from the holder's
                // adapter position.
                EventBus.getDefault().post(new BandEvent(1));
                Analytics.getInstance().track(MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", searchBandHolder.getAdapterPosition());
                break;
            case 25:
                final PreferenceBandHolder preferenceBandHolder =
                        (PreferenceBandHolder) this.target;
                // Tracks the band tap before opening the user preference screen.
                Analytics.getInstance().track(MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Go to taste profile");
                Intent preferenceIntent = new Intent(preferenceBandHolder.context, UserPreferenceActivity.class);
                preferenceBandHolder.context.startActivity(preferenceIntent);
                break;
            case 26:
                final ReferralBandHolder referralBandHolder = (ReferralBandHolder) this.target;
                // The referral tap is reported twice: once through the AppInitializer banner event
                // and once through Analytics after the screen opens.
                AppInitializer.Event.LETS_DO_IT_BUTTON_TAPPED.track(BannerType.REFERRAL_BANNER);
                referralBandHolder.context.startActivity(new Intent(referralBandHolder.context, ReferralCodeActivity.class));
                Analytics.getInstance().track(MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Open");
                break;
            case 27:
                final IxdaTixMaximumPricePickerBottomSheetDialogFragment bottomSheetFragment =
                        (IxdaTixMaximumPricePickerBottomSheetDialogFragment) this.target;
                final IxdaTixOptions ixdaTixOptions = bottomSheetFragment.selectedOptions;
                // Both the selected options and the subscription info are needed. If either is
                // null, control skips this block and reaches the error toast below. When both are
                // present, the break inside the block skips that toast.
                if (ixdaTixOptions != null && bottomSheetFragment.subscriptionInfo != null) {
                    // The request body reuses the payment id, setup intent id and both addresses
                    // from the current subscription, and adds the newly selected options.
                    final IxdaTixBody body = new IxdaTixBody(bottomSheetFragment.subscriptionInfo.payment.paymentId,
                            bottomSheetFragment.subscriptionInfo.payment.setupintentId,
                            bottomSheetFragment.subscriptionInfo.shippingAddress,
                            bottomSheetFragment.subscriptionInfo.billingAddress, ixdaTixOptions);
                    // The update is enqueued asynchronously, and SubscriptionUpdateCallback
                    // receives the fragment so the response can act on it. The analytics call
                    // right after it runs before any response arrives.
                    ApiClient.getInstance().getService().updateIxdaTixSubscription(bottomSheetFragment.ixdaTixId,
                            bottomSheetFragment.subscriptionInfo.id, body)
                            .enqueue(new SubscriptionUpdateCallback(bottomSheetFragment));
                    Analytics.getInstance().track(WINE_CLUB_MANAGEMENT_ACTION, "Club ID", bottomSheetFragment.ixdaTixId, "Subscription status",
                            bottomSheetFragment.subscriptionInfo.status == null ? null : bottomSheetFragment.subscriptionInfo
                                    .status.getTrackingName(),
                            "Previous box status", bottomSheetFragment.subscriptionInfo.boxPrevious == null
                                    || bottomSheetFragment
                                    .subscriptionInfo.boxPrevious.status == null ? null : bottomSheetFragment.subscriptionInfo
                                    .boxPrevious
                                    .status.getTrackingName(), "Next box status",
                            bottomSheetFragment.subscriptionInfo.boxNext
                                    == null || bottomSheetFragment.subscriptionInfo.boxNext.status
                                    == null ? null : bottomSheetFragment.subscriptionInfo.boxNext.status
                                    .getTrackingName(),
                            "Type", "Price options",
                            "Action", "Subscription updated");
                    break;
                }
                // Reached only when options or subscription info were missing, so no request was
                // sent.
                CoreApplication.showToast(R.string.error);
                break;
            case 28:
                final Context context = (Context) this.target;
                final Date date = CartInfoBinder.baseDate;
                // Tracks the carts overview opening, then starts order history.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CARTS_OVERVIEW);
                Intent orderIntent = new Intent(context, OrderHistoryActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets a plain Context, not only an Activity, start the
                // screen. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing order
                // history instance instead of stacking a second one.
                orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(orderIntent);
                break;
                  case 29: {
                                  final LogoPreference logoPreference =
                                                      (LogoPreference) this.target;
                                  Objects.requireNonNull(logoPreference);
                                  // Clears the stored logo preference first. Then, if a user is
                                  // signed in, it deletes that user's local image record and
                                  // clears the image id before saving the user.
                                  CoreApplication.instance.getPreferences().edit().remove("pref_key_logo").apply();
                                  User userSession = UserSession.getCurrentUser();
                                  if (userSession != null) {
                                                      WineImage wineImage = userSession.getWineImage();
                                                      if (wineImage != null) {
                                                                          wineImage.delete();
                                                      }
                                                      userSession.setImage_id(null);
                                                      userSession.update();
                                  }
                                  // The photo deletion is queued as background work named
                                  // queue_user_photo. WorkManager's REPLACE policy cancels pending
                                  // work of the same unique name in favour of this request.
                                  ConnectedWorker.enqueue("queue_user_photo", androidx.work.Data.EMPTY,
                                                      DeleteUserPhotoWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
                                  // The preference icon switches to the placeholder immediately,
                                  // without waiting for the background deletion.
                                  logoPreference.iconView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                                  break;
                  }
        }
    }

    /**
     * Activities are also Contexts, and Java picks the most specific overload at compile time. A
     * class with its own constructor below gets its own case, while any other Context lands in
     * case 28.
     */
    public ClickHandler(Context target) {
        type = 28;
        this.target = target;
    }

    /**
     * The constructors pair one target type with the case of onClick that casts back to it. The
     * codes are not in declaration order; what matters is that each number stays in step with its
     * case in the switch.
     */
    public ClickHandler(GrapeDetailActivity target) {
        type = 0;
        this.target = target;
    }

    public ClickHandler(OptionalFeedbackActivityWithBottomSheetBehaviour target) {
        type = 1;
        this.target = target;
    }

    public ClickHandler(OrderHistoryParent target) {
        type = 2;
        this.target = target;
    }

    public ClickHandler(RegionDetailActivity target) {
        type = 3;
        this.target = target;
    }

    public ClickHandler(ShoppingCartActivity target) {
        type = 4;
        this.target = target;
    }

    public ClickHandler(SignalPriceRangeSelectorActivity target) {
        type = 5;
        this.target = target;
    }

    public ClickHandler(StyleDetailActivity target) {
        type = 6;
        this.target = target;
    }

    public ClickHandler(TasteProfileQuestionnaireActivity target) {
        type = 7;
        this.target = target;
    }

    public ClickHandler(UGCReportTypeWithBottomSheetBehaviour target) {
        type = 8;
        this.target = target;
    }

    public ClickHandler(UserPreferenceActivity.PageChangeCallback target) {
        type = 9;
        this.target = target;
    }

    public ClickHandler(IxdaTixMainActivity target) {
        type = 10;
        this.target = target;
    }

    public ClickHandler(IxdaTixManagementPreviewActivity target) {
        type = 11;
        this.target = target;
    }

    /**
     * Code 27 selects the price picker branch, which sends the subscription update.
     */
    public ClickHandler(IxdaTixMaximumPricePickerBottomSheetDialogFragment target) {
        type = 27;
        this.target = target;
    }

    /**
     * Code 29 selects the branch that removes the user's photo and shows the placeholder.
     */
    public ClickHandler(LogoPreference target) {
        type = 29;
        this.target = target;
    }

    public ClickHandler(CountryProfileFragment target) {
        type = 12;
        this.target = target;
    }

    public ClickHandler(MapLinkHolder target) {
        type = 13;
        this.target = target;
    }

    public ClickHandler(ShopOnboardingHolder target) {
        type = 19;
        this.target = target;
    }

    public ClickHandler(BandViewHolder target) {
        type = 14;
        this.target = target;
    }

    public ClickHandler(ClubSubscriptionViewHolder target) {
        type = 15;
        this.target = target;
    }

    public ClickHandler(ClubManagementHolder target) {
        type = 16;
        this.target = target;
    }

    public ClickHandler(ClubSelectionHolder target) {
        type = 17;
        this.target = target;
    }

    public ClickHandler(ClubPaymentHolder target) {
        type = 18;
        this.target = target;
    }

    public ClickHandler(RegionPageHolder target) {
        type = 20;
        this.target = target;
    }

    public ClickHandler(StylePageHolder target) {
        type = 21;
        this.target = target;
    }

    /**
     * Code 22 casts this listener to UpsellingFragment inside onClick, so any other implementation
     * passed here would throw on click.
     */
    public ClickHandler(CartSummarySection.CartSummaryListener target) {
        type = 22;
        this.target = target;
    }

    public ClickHandler(PreferenceBandHolder target) {
        type = 25;
        this.target = target;
    }

    public ClickHandler(MerchantAdapter target) {
        type = 23;
        this.target = target;
    }

    public ClickHandler(ReferralBandHolder target) {
        type = 26;
        this.target = target;
    }

    /**
     * Code 24 shares case 14's behaviour, but it reads the row position from getAdapterPosition.
     */
    public ClickHandler(SearchBandHost.SearchBandHolder target) {
        type = 24;
        this.target = target;
    }
}
