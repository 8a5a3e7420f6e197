/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each constructor
 * records a kind number together with the two objects that kind's handler needs. onClick switches
 * on that number, casts target and data back to the types that constructor accepted, and runs the
 * handler. Handlers open screens with intents, show quantity-picker bottom sheets, update adapter
 * state and notify RecyclerView ranges, write greenDAO rows, or send analytics events. The fields
 * are final and set once, and each kind from 0 to 29 is set by exactly one constructor, so each
 * case's casts match what was stored.
 */
package app.clicklisteners;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import banners.BannerType;
import bindings.SmartOrderChangeHolder;
import app.callbacks3.WineRatingViewHolder;
import chips.ChipWrapper;
import pj.DaoSession;
import links.UrlFormatter;
import mention.MentionBinding;
import navigation.AccountNavigator;
import app.ui.listeners.DecimalReviewDismissListener;
import app.ui.listeners.ReviewTabChangeListener;
import sdkutils.IntentUtils;
import sdkutils.SdkLogger;
import sections.SectionToggler;
import toggles.ToggleView;
import tweets.TweetItem;
import app.viewmodels.WineDetailViewModel;
import wrappers.BindingWrapper;

import support.ActionKeyHelper;
import app.support.AddressResultHolder;
import app.support.AppLog;
import support.BannerTracker;
import app.support.ContentRenderer;
import app.support.MentionHelper;
import app.support.MentionSuggester;
import app.support.RemoteConfigTweaks;
import app.support.TakeoverBannerHelper;
import app.support.ImageLoader;
import app.support.AppInitializer;

import price.PriceTappedEvent;

import com.google.android.material.chip.ChipGroup;
import com.twitter.sdk.android.tweetui.BaseTweetView;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CropPhotoActivity;
import com.soltator.activities.EngagementActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.activities.ShippingDestinationCallback;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BasicUser;
import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.models.AnswerOption;
import com.soltator.models.Image;
import com.soltator.models.Img;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.retrofit.ApiClient;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import app.tasks.BaseVintageAdapter;
import app.tasks.EventDispatcher;
import tasks.FeatureFlagAdapter;
import tasks.FilterAdapter;
import app.tasks.FlavorGroupAdapter;
import tasks.MediaImageAdapter;
import tasks.MentionUserAdapter;
import app.tasks.OnboardingAdapter;
import app.tasks.RatingOptions;
import app.tasks.ResultsAdapter;
import tasks.ReviewCallback;
import tasks.ReviewExpandAdapter;
import app.tasks.SelectionAdapter;
import app.tasks.TasteProfileAdapter;
import app.tasks.FilterItem;
import app.tasks.WineViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.wine.detail.CurrentUserReviewAdapter;
import app.wine.detail.GrapeAdapter;
import app.wine.detail.HighlightsPanel;
import winedetail.WineDetailSectionAdapter;

import soltator.web.app.R;

/**
 * One instance stands in for a lambda-style listener; whoever builds it chooses the handler by
 * choosing the constructor overload, and the view it is attached to is passed back as the onClick
 * argument.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; the constructors assign the values 0 to 29, each to
     * exactly one overload, and 29 is the one handled by the default branch.
     */
    public final int kind;
    /**
     * The object the handler acts on, usually an adapter, activity or view holder; stored as
     * Object and cast back in the matching case.
     */
    public final Object target;
    /**
     * The second captured value, such as the clicked item, a view holder or a file; some handlers
     * read it as nullable (kind 4 checks the file, kind 13 checks the user).
     */
    public final Object data;

    public ClickDispatcher(BaseTweetView baseTweetView, TweetItem tweetItem) {
        this.kind = 0;
        this.target = baseTweetView;
        this.data = tweetItem;
    }

    public ClickDispatcher(com.twitter.sdk.android.tweetui.c_2 linkHolder, String str) {
        this.kind = 1;
        this.target = linkHolder;
        this.data = str;
    }

    public ClickDispatcher(BaseFragmentActivity baseFragmentActivity, MenuItem menuItem) {
        this.kind = 2;
        this.target = baseFragmentActivity;
        this.data = menuItem;
    }

    public ClickDispatcher(BuyingOptionsActivity.OptionsAdapter optionsAdapter, BuyingOptionsActivity.OptionItem optionItem) {
        this.kind = 3;
        this.target = optionsAdapter;
        this.data = optionItem;
    }

    public ClickDispatcher(CropPhotoActivity cropPhotoActivity, File file) {
        this.kind = 4;
        this.target = cropPhotoActivity;
        this.data = file;
    }

    public ClickDispatcher(EngagementActivity engagementActivity, CheckoutPriceBackend checkoutPriceBackend) {
        this.kind = 5;
        this.target = engagementActivity;
        this.data = checkoutPriceBackend;
    }

    public ClickDispatcher(SelectShippingDestinationActivity.ShippingDestinationAdapter shippingDestinationAdapter, SelectShippingDestinationActivity.ShippingDestinationAdapter.ShippingDestinationViewHolder shippingDestinationViewHolder) {
        this.kind = 6;
        this.target = shippingDestinationAdapter;
        this.data = shippingDestinationViewHolder;
    }

    public ClickDispatcher(ShowImageActivity showImageActivity, ShowImageActivity.ShowImageArgs showImageArgs) {
        this.kind = 7;
        this.target = showImageActivity;
        this.data = showImageArgs;
    }

    public ClickDispatcher(SmartOrderChangeValuesActivity smartOrderChangeValuesActivity, SmartOrderChangeHolder smartOrderChangeHolder) {
        this.kind = 8;
        this.target = smartOrderChangeValuesActivity;
        this.data = smartOrderChangeHolder;
    }

    public ClickDispatcher(WineListResultActivity wineListResultActivity, TextView textView) {
        this.kind = 9;
        this.target = wineListResultActivity;
        this.data = textView;
    }

    public ClickDispatcher(FlavorGroupAdapter flavorGroupAdapter, FlavorGroupAdapter.FlavourViewHolder flavourViewHolder) {
        this.kind = 10;
        this.target = flavorGroupAdapter;
        this.data = flavourViewHolder;
    }

    public ClickDispatcher(TasteProfileAdapter tasteProfileAdapter, TasteProfileAdapter.TasteProfileViewHolder tasteProfileViewHolder) {
        this.kind = 23;
        this.target = tasteProfileAdapter;
        this.data = tasteProfileViewHolder;
    }

    public ClickDispatcher(MediaImageAdapter mediaImageAdapter, MediaImageAdapter.MediaImageViewHolder mediaImageViewHolder) {
        this.kind = 11;
        this.target = mediaImageAdapter;
        this.data = mediaImageViewHolder;
    }

    public ClickDispatcher(MentionUserAdapter mentionUserAdapter, MentionUserAdapter.MentionUserViewHolder mentionUserViewHolder) {
        this.kind = 12;
        this.target = mentionUserAdapter;
        this.data = mentionUserViewHolder;
    }

    public ClickDispatcher(RatingOptions ratingOptions, RatingOptions.RemovableHolder removableHolder) {
        this.kind = 17;
        this.target = ratingOptions;
        this.data = removableHolder;
    }

    public ClickDispatcher(ResultsAdapter resultsAdapter, BasicUser basicUser) {
        this.kind = 13;
        this.target = resultsAdapter;
        this.data = basicUser;
    }

    public ClickDispatcher(FeatureFlagAdapter featureFlagAdapter, FeatureFlagAdapter.FeatureFlagViewHolder featureFlagViewHolder) {
        this.kind = 14;
        this.target = featureFlagAdapter;
        this.data = featureFlagViewHolder;
    }

    public ClickDispatcher(FilterAdapter filterAdapter, FilterAdapter.FilterViewHolder filterViewHolder) {
        this.kind = 18;
        this.target = filterAdapter;
        this.data = filterViewHolder;
    }

    public ClickDispatcher(BaseVintageAdapter baseVintageAdapter, WineRatingViewHolder wineRatingViewHolder) {
        this.kind = 15;
        this.target = baseVintageAdapter;
        this.data = wineRatingViewHolder;
    }

    public ClickDispatcher(ReviewExpandAdapter reviewExpandAdapter, UserVintageUnifiedBackend userVintageUnifiedBackend) {
        this.kind = 22;
        this.target = reviewExpandAdapter;
        this.data = userVintageUnifiedBackend;
    }

    public ClickDispatcher(ReviewExpandAdapter reviewExpandAdapter, WineViewHolder wineViewHolder) {
        this.kind = 21;
        this.target = reviewExpandAdapter;
        this.data = wineViewHolder;
    }

    public ClickDispatcher(OnboardingAdapter onboardingAdapter, OnboardingAdapter.OnboardingViewHolder onboardingViewHolder) {
        this.kind = 16;
        this.target = onboardingAdapter;
        this.data = onboardingViewHolder;
    }

    public ClickDispatcher(SelectionAdapter surveyAnswerAdapter, SelectionAdapter.SurveyAnswerViewHolder surveyAnswerViewHolder) {
        this.kind = 20;
        this.target = surveyAnswerAdapter;
        this.data = surveyAnswerViewHolder;
    }

    public ClickDispatcher(ToggleView toggleView, ToggleView.ToggleItemViewHolder toggleItemViewHolder) {
        this.kind = 24;
        this.target = toggleView;
        this.data = toggleItemViewHolder;
    }

    public ClickDispatcher(WineDetailSectionAdapter.SectionHolder sectionHolder, Vintage vintage) {
        this.kind = 25;
        this.target = sectionHolder;
        this.data = vintage;
    }

    public ClickDispatcher(GrapeAdapter.GrapeViewHolder grapeViewHolder, Grape grape) {
        this.kind = 26;
        this.target = grapeViewHolder;
        this.data = grape;
    }

    public ClickDispatcher(CurrentUserReviewAdapter currentUserReviewAdapter, Review review) {
        this.kind = 27;
        this.target = currentUserReviewAdapter;
        this.data = review;
    }

    public ClickDispatcher(HighlightsPanel.HighlightsPanelButton highlightsPanelButton, HighlightsPanel.HighlightsPanelButton.ButtonHolder buttonHolder) {
        this.kind = 29;
        this.target = highlightsPanelButton;
        this.data = buttonHolder;
    }

    public ClickDispatcher(HighlightsPanel highlightsPanel, HighlightsPanel.HighlightsItemHolder highlightsItemHolder) {
        this.kind = 28;
        this.target = highlightsPanel;
        this.data = highlightsItemHolder;
    }

    public ClickDispatcher(SectionToggler sectionToggler, ToggleView toggleView) {
        this.kind = 19;
        this.target = sectionToggler;
        this.data = toggleView;
    }

    /**
     * Both events are fetched once before the switch: the first is used by the review-list cases
     * 21 and 22, the second by the flavour and mention cases 10 and 12; other cases ignore them.
     */
    @Override
    public final void onClick(View view) {
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS;
        Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.WINE_RATING_ACTION;
        // Each kind is one click handler; target and data are the values it captured.
        switch (this.kind) {
            case 0:
                BaseTweetView baseTweetView = (BaseTweetView) this.target;
                TweetItem tweetItem = (TweetItem) this.data;
                // When the tweet view has a URL click listener installed, the click is handed to
                // it and no intent is fired; otherwise the code falls through to opening the link
                // itself.
                UrlClickListener urlClickListener = baseTweetView.d;
                if (urlClickListener != null) {
                    urlClickListener.onUrlClick(tweetItem, UrlFormatter.toUrl(tweetItem.details.linkTarget));
                    return;
                }
                // Builds an ACTION_VIEW intent from the same formatted URL the listener branch
                // would receive, so both paths see an identical address.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(UrlFormatter.toUrl(tweetItem.details.linkTarget)));
                // safeStartActivity reports failure through its boolean result; the error is
                // logged only when the SDK logger accepts level 6, which is Log.ERROR, so a
                // missing browser produces at most a log line and no exception.
                if (!IntentUtils.safeStartActivity(baseTweetView.getContext(), intent) && SdkLogger.getLogger().isLoggable(6)) {
                    Log.e("TweetUi", "Activity cannot be found to open URL", (Throwable) null);
                    return;
                }
                return;
            case 1:
                com.twitter.sdk.android.tweetui.c_2 linkHolder = (com.twitter.sdk.android.tweetui.c_2) this.target;
                String url = (String) this.data;
                // The stored string is parsed as-is into a Uri and opened with ACTION_VIEW; the
                // boolean from safeStartActivity is ignored, so a failed launch is silent here.
                Uri linkUri = Uri.parse(url);
                Intent linkIntent = new Intent("android.intent.action.VIEW", linkUri);
                IntentUtils.safeStartActivity(linkHolder.d.getContext(), linkIntent);
                return;
            case 2:
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) this.target;
                MenuItem menuItem = (MenuItem) this.data;
                // Hides the badge inside the notifications icon (8 is View.GONE) before
                // forwarding, so the badge disappears the moment the icon is tapped, whatever the
                // options handler then does.
                baseFragmentActivity.notificationsIcon.findViewById(R.id.badge).setVisibility(8);
                // Forwards the captured MenuItem as if the system had selected it, letting the
                // activity's normal options handling run for this custom action view.
                baseFragmentActivity.onOptionsItemSelected(menuItem);
                return;
            case 3:
                BuyingOptionsActivity.OptionsAdapter optionsAdapter = (BuyingOptionsActivity.OptionsAdapter) this.target;
                BuyingOptionsActivity.OptionItem optionItem = (BuyingOptionsActivity.OptionItem) this.data;
                // The selected value is stored on the adapter first so that the full rebind from
                // notifyDataSetChanged redraws both the newly chosen row and the row that was
                // selected before.
                optionsAdapter.selectedValue = optionItem.value;
                optionsAdapter.notifyDataSetChanged();
                // After the list is redrawn, the parent activity is told about the choice through
                // the static selectOption helper, passing the same value the adapter now holds.
                BuyingOptionsActivity.selectOption(optionsAdapter.parent, optionItem.value);
                return;
            case 4:
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) this.target;
                File file = (File) this.data;
                // A non-null file is treated as a successful crop: setResult(-1) is RESULT_OK, and
                // supportFinishAfterTransition lets any shared element transition play back while
                // closing.
                if (file != null) {
                    cropPhotoActivity.setResult(-1);
                    cropPhotoActivity.supportFinishAfterTransition();
                    return;
                }
                // A null file means the crop produced nothing, so the activity's own failure path
                // runs and no result is set here.
                cropPhotoActivity.onCropFailed();
                return;
            case 5:
                EngagementActivity engagementActivity = (EngagementActivity) this.target;
                CheckoutPriceBackend checkoutPriceBackend = (CheckoutPriceBackend) this.data;
                // The action button ID is sent as the constant 0, so every click on this card's
                // buy button is reported as the same button regardless of which price was tapped.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementActivity.engagementId, "Action Button ID", 0);
                // All three ids come from the launching intent's extras and default to 0L when
                // absent; "Engagement-Card" and ENGAGEMENT_CARD_19 identify the screen and source
                // passed to the picker.
                QuantityPickerBottomSheetDialogFragment engagementPicker = QuantityPickerBottomSheetDialogFragment.newInstanceWithScreen(checkoutPriceBackend, engagementActivity.getIntent().getLongExtra("VINTAGE_ID", 0L), engagementActivity.getIntent().getLongExtra("arg_requested_vintage_id", 0L), engagementActivity.getIntent().getLongExtra("arg_merchant_id", 0L), "Engagement-Card", ImageLoader.ENGAGEMENT_CARD_19, null);
                // Picks the perfect-label image URI when present, otherwise the fallback image
                // URI; if both are null the picker's minimumOrderMessage is set to null, else to
                // the URI's string form.
                Uri uri = engagementActivity.perfectLabelUri;
                if (uri == null) {
                    uri = engagementActivity.fallbackImageUri;
                }
                engagementPicker.minimumOrderMessage = uri == null ? null : uri.toString();
                // The fragment's own tag is passed as the show tag; on a freshly built fragment
                // that tag is not yet assigned.
                engagementPicker.show(engagementActivity.getSupportFragmentManager(), engagementPicker.getTag());
                return;
            case 6:
                SelectShippingDestinationActivity.ShippingDestinationAdapter shippingDestinationAdapter = (SelectShippingDestinationActivity.ShippingDestinationAdapter) this.target;
                SelectShippingDestinationActivity.ShippingDestinationAdapter.ShippingDestinationViewHolder shippingDestinationViewHolder = (SelectShippingDestinationActivity.ShippingDestinationAdapter.ShippingDestinationViewHolder) this.data;
                // Each destination entry is a Map; the handler reads only its first key, so a map
                // with several keys uses whichever key its iterator yields first, and an empty map
                // makes the click do nothing.
                Map destination = shippingDestinationAdapter.destinations.get(shippingDestinationViewHolder.getAdapterPosition());
                Iterator keyIterator = destination.keySet().iterator();
                if (keyIterator.hasNext()) {
                    String destinationKey = (String) keyIterator.next();
                    SelectShippingDestinationActivity selectShippingDestinationActivity = shippingDestinationAdapter.activity;
                    String countryCode = selectShippingDestinationActivity.countryCode;
                    // The country stored under pref_key_country is compared with the activity's
                    // country code; when the activity has no code or they differ, the key is
                    // selected immediately without any network call.
                    if (countryCode == null || !countryCode.equals(CoreApplication.instance.getPreferences().getString("pref_key_country", null))) {
                        shippingDestinationAdapter.selectDestination(destinationKey);
                        return;
                    }
                    // Matching country: 0 is View.VISIBLE, so the progress view appears while
                    // AddressResultHolder.loadRegion fetches the region for this key and its
                    // display value, and ShippingDestinationCallback receives the adapter and key
                    // to finish the selection.
                    shippingDestinationAdapter.activity.progressView.setVisibility(0);
                    SelectShippingDestinationActivity shippingActivity = shippingDestinationAdapter.activity;
                    AddressResultHolder.loadRegion(shippingActivity, shippingActivity.countryCode, "state", destinationKey, (String) destination.get(destinationKey), new ShippingDestinationCallback(shippingDestinationAdapter, destinationKey));
                    return;
                }
                return;
            case 7:
                ShowImageActivity showImageActivity = (ShowImageActivity) this.target;
                ShowImageActivity.ShowImageArgs showImageArgs = (ShowImageActivity.ShowImageArgs) this.data;
                PriceAvailabilityBackend priceAvailabilityBackend = showImageArgs.priceAvailability;
                // The vintage id defaults to the requested one; only when priceAvailability and
                // its vintage are both non-null does the priced vintage's id replace it. For
                // example, requestedVintageId 10 with a price for vintage 12 passes 12 as the
                // first id and 10 as the second.
                long vintageId = showImageArgs.requestedVintageId;
                if (!(priceAvailabilityBackend == null || priceAvailabilityBackend.vintage == null)) {
                    vintageId = priceAvailabilityBackend.vintage.id;
                }
                QuantityPickerBottomSheetDialogFragment imagePicker = QuantityPickerBottomSheetDialogFragment.newInstanceWithScreen(showImageArgs.checkoutPrice, vintageId, showImageArgs.requestedVintageId, showImageArgs.merchantId, showImageArgs.screenName, showImageArgs.trackingSource, null);
                // Unlike kind 5, the minimum order message is copied straight from the launch
                // arguments rather than derived from an image URI.
                imagePicker.minimumOrderMessage = showImageArgs.minimumOrderMessage;
                imagePicker.show(showImageActivity.getSupportFragmentManager(), imagePicker.getTag());
                return;
            case 8:
                SmartOrderChangeValuesActivity smartOrderChangeValuesActivity = (SmartOrderChangeValuesActivity) this.target;
                SmartOrderChangeHolder smartOrderChangeHolder = (SmartOrderChangeHolder) this.data;
                // Empty weight text is rejected before parsing, with the same message used below
                // for text that does not parse.
                if (TextUtils.isEmpty(((EditText) smartOrderChangeHolder.weightInput).getText().toString())) {
                    AppLog.show(smartOrderChangeValuesActivity, "weight field needs to be valid");
                    return;
                }
                float weight;
                try {
                    // Float.parseFloat accepts text such as "1.5" or "2"; text such as "abc"
                    // throws NumberFormatException, which the catch turns into the same validation
                    // message and an early return, so nothing is written.
                    weight = Float.parseFloat(((EditText) smartOrderChangeHolder.weightInput).getText().toString());
                } catch (Exception unused) {
                    AppLog.show(smartOrderChangeValuesActivity, "weight field needs to be valid");
                    return;
                }
                // Calendar.getInstance starts at the current time; fields 1, 2, 5, 11 and 12 are
                // YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE, so seconds and milliseconds
                // keep their current values. DatePicker months are 0-based like Calendar's, so the
                // month passes through unchanged.
                Calendar instance = Calendar.getInstance();
                instance.set(1, ((DatePicker) smartOrderChangeHolder.datePicker).getYear());
                instance.set(2, ((DatePicker) smartOrderChangeHolder.datePicker).getMonth());
                instance.set(5, ((DatePicker) smartOrderChangeHolder.datePicker).getDayOfMonth());
                instance.set(11, ((TimePicker) smartOrderChangeHolder.timePicker).getHour());
                instance.set(12, ((TimePicker) smartOrderChangeHolder.timePicker).getMinute());
                // The spinner's selected position indexes smartOrderTypes directly, so the spinner
                // must list the types in the same order as that list.
                BannerType bannerType = smartOrderChangeValuesActivity.smartOrderTypes.get(((Spinner) smartOrderChangeHolder.typeSpinner).getSelectedItemPosition());
                QueryBuilder<SmartOrder> queryBuilder = DaoSession.getSmartOrderDao().queryBuilder();
                queryBuilder.where(SmartOrderDao.Properties.Type.eq(bannerType), new WhereCondition[0]);
                // greenDAO's unique() returns null when no row has this type, which leads to the
                // "not found in DB!" message instead of an update.
                SmartOrder smartOrder = (SmartOrder) queryBuilder.unique();
                if (smartOrder != null) {
                    // Weight and interaction date are both set before a single update() call,
                    // which writes the changed entity back to its table.
                    smartOrder.setWeight(weight);
                    smartOrder.setInteractionDate(instance.getTime());
                    smartOrder.update();
                    AppLog.show(smartOrderChangeValuesActivity, "updated!");
                    return;
                }
                AppLog.show(smartOrderChangeValuesActivity, "not found in DB!");
                return;
            case 9:
                WineListResultActivity wineListResultActivity = (WineListResultActivity) this.target;
                TextView textView = (TextView) this.data;
                // A maxLines of 4 marks the collapsed state: the text is given unlimited lines and
                // the header's layout height is set to -2 (WRAP_CONTENT) so the container can grow
                // with it.
                if (textView.getMaxLines() == 4) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    wineListResultActivity.headerContainer.getLayoutParams().height = -2;
                    return;
                }
                // Any other maxLines means the text is already expanded; it stops taking clicks
                // and the toggle button's own click handler is run through performClick.
                textView.setClickable(false);
                wineListResultActivity.toggleButton.performClick();
                return;
            case 10:
                FlavorGroupAdapter flavorGroupAdapter = (FlavorGroupAdapter) this.target;
                FlavorGroupAdapter.FlavourViewHolder flavourViewHolder = (FlavorGroupAdapter.FlavourViewHolder) this.data;
                // View type 1 is a group header row; any other type is treated as a keyword row
                // and handled after this block.
                if (flavourViewHolder.getItemViewType() == 1) {
                    int bindingAdapterPosition = flavourViewHolder.getBindingAdapterPosition();
                    FlavorGroup flavorGroup = flavorGroupAdapter.getGroupAt(bindingAdapterPosition);
                    // Membership is read before the set changes, so contains describes the state
                    // before this tap and drives both the notify call and the animation direction.
                    boolean contains = flavorGroupAdapter.expandedGroups.contains(flavorGroup);
                    if (contains) {
                        flavorGroupAdapter.expandedGroups.remove(flavorGroup);
                        // A group's keywords sit directly below its header, so the range starts at
                        // header position + 1 and spans that group's keyword count; for example a
                        // header at 2 with 4 keywords removes or inserts positions 3 to 6.
                        flavorGroupAdapter.notifyItemRangeRemoved(bindingAdapterPosition + 1, flavorGroupAdapter.groupedKeywords.get(flavorGroup).size());
                    } else {
                        flavorGroupAdapter.expandedGroups.add(flavorGroup);
                        flavorGroupAdapter.notifyItemRangeInserted(bindingAdapterPosition + 1, flavorGroupAdapter.groupedKeywords.get(flavorGroup).size());
                    }
                    // Collapsing rotates from 180 to 0 degrees and expanding from 0 to 180; type 1
                    // with 0.5 pivots is Animation.RELATIVE_TO_SELF, so the chevron turns about
                    // its own centre.
                    RotateAnimation rotateAnimation = new RotateAnimation(contains ? 180.0f : 0.0f, contains ? 0.0f : 180.0f, 1, 0.5f, 1, 0.5f);
                    rotateAnimation.setDuration(250);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    // setFillAfter keeps the chevron at its end angle after the 250 ms linear
                    // animation, so it stays flipped while the group is expanded.
                    rotateAnimation.setFillAfter(true);
                    flavourViewHolder.binding.chevron.startAnimation(rotateAnimation);
                    return;
                }
                // For keyword rows the item listener is cast to ReviewTabChangeListener to reach
                // its review fragment, so this path requires that listener type.
                FlavorGroupAdapter.OnItemClickListener onItemClickListener = flavorGroupAdapter.itemClickListener;
                String flavorName = flavorGroupAdapter.getKeywordAt(flavourViewHolder.getBindingAdapterPosition()).flavorKeyword.name;
                DecimalReviewFragment decimalReviewFragment = ((ReviewTabChangeListener) onItemClickListener).reviewFragment;
                // Inserts the flavour keyword's name into the review input via MentionHelper,
                // passing 512 and true with it, then records a rating action of type "Flavour
                // selected".
                MentionHelper.getInstance().insertMention((EditText) ((MentionBinding) decimalReviewFragment.binding.inputLayout).reviewInput, 512, flavorName, true);
                Analytics.getInstance().track(analyticsEvent2, "Type", "Flavour selected");
                return;
            case 11:
                MediaImageAdapter mediaImageAdapter = (MediaImageAdapter) this.target;
                MediaImageAdapter.MediaImageViewHolder mediaImageViewHolder = (MediaImageAdapter.MediaImageViewHolder) this.data;
                // The image is looked up by the holder's current adapter position, so it reflects
                // the row as currently bound rather than its position when the holder was created.
                Img img = mediaImageAdapter.images.get(mediaImageViewHolder.getAdapterPosition());
                img.getContentUrl();
                FragmentActivity fragmentActivity = mediaImageAdapter.activity;
                // Only a hosting activity that implements MediaStoreFragment.MediaCallback is told
                // about the selection; with any other activity the click has no effect.
                if (fragmentActivity instanceof MediaStoreFragment.MediaCallback) {
                    ((MediaStoreFragment.MediaCallback) fragmentActivity).onImageSelected(img.getContentUrl());
                    return;
                }
                return;
            case 12:
                MentionUserAdapter mentionUserAdapter = (MentionUserAdapter) this.target;
                MentionUserAdapter.MentionUserViewHolder mentionUserViewHolder = (MentionUserAdapter.MentionUserViewHolder) this.data;
                MentionUserAdapter.MentionUserListener mentionUserListener = mentionUserAdapter.listener;
                // The mention list's listener is cast to ReviewTabChangeListener to reach the
                // review fragment, and the user at the clicked position is inserted as a mention
                // there.
                BasicUser basicUser = mentionUserAdapter.users.get(mentionUserViewHolder.getBindingAdapterPosition());
                DecimalReviewFragment mentionReviewFragment = ((ReviewTabChangeListener) mentionUserListener).reviewFragment;
                mentionReviewFragment.mentionSuggester.insertMention(basicUser);
                // After inserting, the suggestion list is emptied and marked dismissed, and
                // check(-1) on the ChipGroup clears any checked chip.
                mentionReviewFragment.suggestionAdapter.setItems(null);
                mentionReviewFragment.suggestionAdapter.setDismissed(true);
                ((ChipGroup) ((ChipWrapper) ((BindingWrapper) mentionReviewFragment.binding.tagsSection).chipsLayout).chipGroup).check(-1);
                WineDetailViewModel wineDetailViewModel = mentionReviewFragment.viewModel;
                String inputText = ((EditText) ((MentionBinding) mentionReviewFragment.binding.inputLayout).reviewInput).getText().toString();
                // postValue hands the current input text to the view model's LiveData
                // asynchronously, so observers see it on a later main-thread pass, not within this
                // handler.
                wineDetailViewModel.reviewText.postValue(inputText);
                // The combined review text is rebuilt after the insert; if it exceeds 512
                // characters, the alert reports the overflow, for example 530 characters gives 530
                // - 512 = 18, and the counter is forced to 0.
                String reviewText = mentionReviewFragment.buildReviewText();
                if (reviewText.length() > 512) {
                    // The positive button has no click listener of its own; the work on closing
                    // happens in DecimalReviewDismissListener, which receives the fragment and the
                    // overlong text.
                    new AlertDialog.Builder(mentionReviewFragment.getContext()).setTitle(R.string.no_characters_left).setMessage(mentionReviewFragment.getString(R.string.mention_alert_message, new Object[]{Integer.valueOf(reviewText.length() - 512)})).setPositiveButton(R.string.remove_mention, null).setOnDismissListener(new DecimalReviewDismissListener(mentionReviewFragment, reviewText)).show();
                    ((TextView) ((MentionBinding) mentionReviewFragment.binding.inputLayout).charactersLeft).setText(String.valueOf(0));
                }
                Analytics.getInstance().track(analyticsEvent2, "Type", "Mention someone selected");
                return;
            case 13:
                ResultsAdapter resultsAdapter = (ResultsAdapter) this.target;
                BasicUser suggestedUser = (BasicUser) this.data;
                // The results adapter's listener is cast to EventDispatcher and its target to
                // MentionSuggester, so this path relies on the listener being built that way.
                MentionSuggester mentionSuggester = (MentionSuggester) ((EventDispatcher) resultsAdapter.listener).target;
                // A null user or one with an empty alias is not inserted, but the popup is
                // dismissed in every case, so tapping an unusable row still closes the
                // suggestions.
                if (suggestedUser != null && !TextUtils.isEmpty(suggestedUser.alias)) {
                    mentionSuggester.insertMention(suggestedUser);
                }
                mentionSuggester.dismissPopup();
                return;
            case 14:
                FeatureFlagAdapter featureFlagAdapter = (FeatureFlagAdapter) this.target;
                FeatureFlagAdapter.FeatureFlagViewHolder featureFlagViewHolder = (FeatureFlagAdapter.FeatureFlagViewHolder) this.data;
                RemoteConfigTweaks remoteConfigTweaks = RemoteConfigTweaks.getInstance();
                String flagKey = featureFlagAdapter.getKey(featureFlagViewHolder.getAdapterPosition());
                // Loads the whole override map, removes only this row's key and saves the map
                // back, so overrides for other flags survive; removing a key that is absent still
                // rewrites the same map.
                Map<String, String> loadOverrides = remoteConfigTweaks.loadOverrides();
                loadOverrides.remove(flagKey);
                remoteConfigTweaks.saveOverrides(loadOverrides);
                // The row's value text is cleared directly rather than through a rebind, so only
                // this holder's view changes.
                featureFlagViewHolder.valueView.setText(null);
                return;
            case 15:
                BaseVintageAdapter baseVintageAdapter = (BaseVintageAdapter) this.target;
                WineRatingViewHolder wineRatingViewHolder = (WineRatingViewHolder) this.data;
                // A null vintage skips the price handling but still falls through to banner click
                // tracking below.
                Vintage ratedVintage = baseVintageAdapter.getVintage(wineRatingViewHolder.getAdapterPosition());
                if (ratedVintage != null) {
                    // Without a fragment manager the adapter cannot show a dialog itself, so it
                    // posts a PriceTappedEvent on the default EventBus for a subscriber to handle;
                    // with one, it tracks PRICE_TAPPED and shows the picker directly.
                    if (baseVintageAdapter.fragmentManager == null) {
                        // The vintage id is passed in both the vintage and requested-vintage
                        // slots, and the price is looked up by that id among the adapter's prices.
                        EventBus.getDefault().post(new PriceTappedEvent(ActionKeyHelper.findPrice(ratedVintage.getId(), baseVintageAdapter.prices), ratedVintage.getId(), ratedVintage.getId(), baseVintageAdapter.merchantId, baseVintageAdapter.screenName, baseVintageAdapter.bannerType));
                    } else {
                        AppInitializer.Event.PRICE_TAPPED.track(baseVintageAdapter.bannerType);
                        QuantityPickerBottomSheetDialogFragment sourcePicker = QuantityPickerBottomSheetDialogFragment.newInstanceWithSource(ActionKeyHelper.findPrice(ratedVintage.getId(), baseVintageAdapter.prices), ratedVintage.getId(), ratedVintage.getId(), baseVintageAdapter.merchantId, baseVintageAdapter.screenName, baseVintageAdapter.bannerType);
                        sourcePicker.show(baseVintageAdapter.fragmentManager, sourcePicker.getTag());
                    }
                }
                // Banner clicks are tracked whenever the adapter has a banner type, independently
                // of whether a vintage was found or which price path ran.
                BannerType adapterBannerType = baseVintageAdapter.bannerType;
                if (adapterBannerType != null) {
                    BannerTracker.trackClick(adapterBannerType);
                    return;
                }
                return;
            case 16:
                OnboardingAdapter onboardingAdapter = (OnboardingAdapter) this.target;
                OnboardingAdapter.OnboardingViewHolder onboardingViewHolder = (OnboardingAdapter.OnboardingViewHolder) this.data;
                // The same position serves as the onboarding screen's "initial page" extra and as
                // the index into items for tracking, so the list rows and the onboarding pages
                // must be in the same order.
                int adapterPosition = onboardingViewHolder.getAdapterPosition();
                Intent onboardingIntent = new Intent(onboardingAdapter.activity, ProfileOnboardingActivity.class);
                onboardingIntent.putExtra("initial page", adapterPosition);
                onboardingIntent.putExtra("onboarding type", onboardingAdapter.onboardingType);
                onboardingAdapter.activity.startActivity(onboardingIntent);
                // The slide-in-from-bottom transition replaces the default one and must be applied
                // right after startActivity to affect that launch.
                onboardingAdapter.activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
                OnboardingAdapter.Item onboardingItem = onboardingAdapter.items.get(adapterPosition);
                // Tracking arguments alternate key and value; the Type value is the onboarding
                // type's label followed by " expanded", or an empty string when the adapter has no
                // onboarding type.
                Object[] trackingArgs = new Object[6];
                trackingArgs[0] = "Type";
                trackingArgs[1] = onboardingAdapter.onboardingType != null ? onboardingAdapter.onboardingType.label + " expanded" : "";
                trackingArgs[2] = "Action";
                trackingArgs[3] = "Item list tap";
                trackingArgs[4] = "Item";
                trackingArgs[5] = onboardingItem.name;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, trackingArgs);
                return;
            case 17:
                RatingOptions ratingOptions = (RatingOptions) this.target;
                RatingOptions.RemovableHolder removableHolder = (RatingOptions.RemovableHolder) this.data;
                // Only the first two positions map to listener calls; any other position,
                // including NO_POSITION (-1) while the holder is detached, does nothing.
                int optionPosition = removableHolder.getBindingAdapterPosition();
                if (optionPosition == 0) {
                    ratingOptions.listener.onFirstOptionSelected();
                    return;
                } else if (optionPosition == 1) {
                    ratingOptions.listener.onSecondOptionSelected();
                    return;
                } else {
                    return;
                }
            case 18:
                FilterAdapter filterAdapter = (FilterAdapter) this.target;
                FilterAdapter.FilterViewHolder filterViewHolder = (FilterAdapter.FilterViewHolder) this.data;
                int filterPosition = filterViewHolder.getAdapterPosition();
                // The adapter position indexes FilterOption.values(), so rows are expected to
                // appear in the enum's declaration order.
                FilterAdapter.FilterOption filterOption = FilterAdapter.FilterOption.values()[filterPosition];
                FilterAdapter.FilterOption previousOption = filterAdapter.selectedOption;
                // changedSelection is true only when a different option was already selected; the
                // first selection and tapping the current option again both leave it false, so
                // other rows are not refreshed then.
                boolean changedSelection = previousOption != null && !filterOption.equals(previousOption);
                // Tapping the selected option deselects it, so the listener may receive null;
                // tapping any other option makes it the selection.
                if (filterOption.equals(filterAdapter.selectedOption)) {
                    filterAdapter.selectedOption = null;
                } else {
                    filterAdapter.selectedOption = filterOption;
                }
                filterAdapter.listener.onFilterSelected(filterAdapter.selectedOption);
                // The tapped row is rebound directly, and other rows are refreshed only when a
                // previous selection might still be drawn on one of them.
                filterAdapter.bindSelection(filterViewHolder, filterOption);
                if (changedSelection) {
                    // Refreshes every row except the tapped one in two ranges; with 5 items and
                    // position 2 that is range (0, 2) and range (3, 2). Position 0 skips the first
                    // range and the last position skips the second.
                    if (filterPosition != 0 && filterAdapter.getItemCount() > 1) {
                        filterAdapter.notifyItemRangeChanged(0, filterPosition);
                    }
                    int nextPosition = filterPosition + 1;
                    if (nextPosition < filterAdapter.getItemCount()) {
                        filterAdapter.notifyItemRangeChanged(nextPosition, filterAdapter.getItemCount() - nextPosition);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                SectionToggler sectionToggler = (SectionToggler) this.target;
                ToggleView toggleView = (ToggleView) this.data;
                // getAndSet(false) reads and clears the flag in one atomic step, so reset(0) runs
                // once per time the flag is set even if clicks overlap.
                if (sectionToggler.needsReset.getAndSet(false)) {
                    sectionToggler.reset(0);
                }
                toggleView.expanded = true;
                // The first three items are treated as already shown; the rest are announced as
                // inserted from index 3, for example 8 items in total gives 5 inserted at index 3.
                int remainingCount = toggleView.getTotalCount() - 3;
                toggleView.rangeListener.onItemsInserted(toggleView, 3, remainingCount);
                return;
            case 20:
                SelectionAdapter surveyAnswerAdapter = (SelectionAdapter) this.target;
                SelectionAdapter.SurveyAnswerViewHolder surveyAnswerViewHolder = (SelectionAdapter.SurveyAnswerViewHolder) this.data;
                SelectionAdapter.Listener surveyAnswerListener = surveyAnswerAdapter.listener;
                AnswerOption answerOption = surveyAnswerAdapter.options.get(surveyAnswerViewHolder.getAdapterPosition());
                // The survey adapter's listener is cast to EventDispatcher and its target to
                // SurveyFragment, so the same dispatcher type is reused here as in kind 13.
                SurveyFragment surveyFragment = (SurveyFragment) ((EventDispatcher) surveyAnswerListener).target;
                // Looks up the takeover message for the answer location and the chosen option; its
                // action button text, answer text, markdown bodies and top image all drive the
                // fragment's views.
                TakeoverMessage takeoverMessage = TakeoverBannerHelper.getMessage(surveyFragment.takeover, MessageLocation.answer, answerOption.option);
                surveyFragment.actionButton.setText(takeoverMessage.action_button);
                Banner banner = surveyFragment.banner;
                // The banner is updated with the takeover's question and the given answer before
                // trackBanner, so the tracked banner carries this answer.
                banner.question = surveyFragment.takeover.question;
                banner.answer = takeoverMessage.answer_given;
                surveyFragment.trackBanner(banner);
                // Empty or null texts clear the view instead of leaving it alone, so picking
                // another answer never shows text or an image left over from the previous answer.
                if (!TextUtils.isEmpty(takeoverMessage.title_message)) {
                    ContentRenderer.renderMarkdown(surveyFragment.titleView, takeoverMessage.title_message);
                } else {
                    surveyFragment.titleView.setText(null);
                }
                if (!TextUtils.isEmpty(takeoverMessage.message)) {
                    ContentRenderer.renderMarkdown(surveyFragment.messageView, takeoverMessage.message);
                } else {
                    surveyFragment.messageView.setText(null);
                }
                Image image = takeoverMessage.top_image_url;
                if (image != null) {
                    surveyFragment.loadImage(surveyFragment.topImageView, image);
                    return;
                } else {
                    surveyFragment.topImageView.setImageDrawable(null);
                    return;
                }
            case 21:
                ReviewExpandAdapter reviewExpandAdapter = (ReviewExpandAdapter) this.target;
                WineViewHolder wineViewHolder = (WineViewHolder) this.data;
                // Flips a Boolean tag on the toggle icon: no tag or FALSE becomes TRUE, and TRUE
                // becomes FALSE. This happens and the Expand event is tracked before any of the
                // checks below.
                wineViewHolder.toggleIcon.setTag(Boolean.valueOf(wineViewHolder.toggleIcon.getTag() == null || !((Boolean) wineViewHolder.toggleIcon.getTag()).booleanValue()));
                Analytics.getInstance().track(analyticsEvent, "List", reviewExpandAdapter.getListName(), "Button", "Expand");
                UserVintageUnifiedBackend userVintageBackend = reviewExpandAdapter.getUserVintage(wineViewHolder);
                Review review = userVintageBackend.review;
                // The expand and collapse animations are shared by the whole adapter; the toggle
                // is ignored while either is running and for wines without a review, which avoids
                // starting one row's animation over another's.
                if (review != null && (!reviewExpandAdapter.expandAnimation.hasStarted() || reviewExpandAdapter.expandAnimation.hasEnded())) {
                    if ((reviewExpandAdapter.collapseAnimation.hasStarted() && !reviewExpandAdapter.collapseAnimation.hasEnded()) || review == null) {
                        return;
                    }
                    // Edit button visibility decides the animation: GONE (8) plays the expand
                    // animation on the clicked view, anything else the collapse animation.
                    if (wineViewHolder.editButton.getVisibility() == 8) {
                        view.startAnimation(reviewExpandAdapter.expandAnimation);
                    } else {
                        view.startAnimation(reviewExpandAdapter.collapseAnimation);
                    }
                    wineViewHolder.likesAndComments.setVisibility(0);
                    // A null tag on the personal info section marks the row as collapsed;
                    // expanding stores the adapter position there, and collapsing sets it back to
                    // null, so this tag holds the row's expanded state.
                    if (wineViewHolder.personalInfoSection.getTag() == null) {
                        if (review.getId() != null) {
                            // The full review is fetched only when it has a server id;
                            // ReviewCallback receives the adapter, backend item and holder to fill
                            // in the row when the response arrives, while the notes expand
                            // straight away.
                            ApiClient.getInstance().getService().getReview(review.getId()).enqueue(new ReviewCallback(reviewExpandAdapter, userVintageBackend, wineViewHolder));
                        }
                        wineViewHolder.reviewNote.setLines(-1);
                        wineViewHolder.reviewNote.setMaxLines(Integer.MAX_VALUE);
                        wineViewHolder.personalInfoSection.setTag(Integer.valueOf(wineViewHolder.getAdapterPosition()));
                        wineViewHolder.personalNote.setLines(-1);
                        wineViewHolder.personalNote.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        // Collapsing limits both notes to one line and hides likes and comments,
                        // undoing the expanded layout.
                        wineViewHolder.reviewNote.setLines(1);
                        wineViewHolder.personalInfoSection.setTag(null);
                        wineViewHolder.likesAndComments.setVisibility(8);
                        wineViewHolder.personalNote.setLines(1);
                    }
                    return;
                }
                return;
            case 22:
                ReviewExpandAdapter openReviewAdapter = (ReviewExpandAdapter) this.target;
                UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend) this.data;
                // The open-review event is tracked only when tracking is enabled and the list has
                // a name; the screen opens either way.
                if (openReviewAdapter.isTrackingEnabled() && openReviewAdapter.getListName() != null) {
                    Analytics.getInstance().track(analyticsEvent, "List", openReviewAdapter.getListName(), "Button", "Open review");
                }
                Intent commentIntent = new Intent(openReviewAdapter.activity, CommentFeedActivity.class);
                Review openedReview = userVintageUnifiedBackend.review;
                // review_id is added only when the item has a review with a non-null id;
                // activity_id is always added, so the comment feed can open from the activity
                // alone.
                if (!(openedReview == null || openedReview.getId() == null)) {
                    commentIntent.putExtra("review_id", userVintageUnifiedBackend.review.getId());
                }
                commentIntent.putExtra("activity_id", userVintageUnifiedBackend.activityId);
                Fragment fragment = openReviewAdapter.fragment;
                // When the adapter belongs to a fragment, the feed is started for a result with
                // request code 1007 so that fragment receives it; otherwise the activity starts it
                // without a result.
                if (fragment != null) {
                    fragment.startActivityForResult(commentIntent, 1007);
                    return;
                } else {
                    openReviewAdapter.activity.startActivity(commentIntent);
                    return;
                }
            case 23:
                TasteProfileAdapter tasteProfileAdapter = (TasteProfileAdapter) this.target;
                TasteProfileAdapter.TasteProfileViewHolder tasteProfileViewHolder = (TasteProfileAdapter.TasteProfileViewHolder) this.data;
                Intent preferenceIntent = new Intent(tasteProfileAdapter.activity, UserPreferenceActivity.class);
                // makeSceneTransitionAnimation pairs the holder's user image with the transition
                // name "shared_profile_image", letting the started screen animate from that image.
                ActivityOptions transitionOptions = ActivityOptions.makeSceneTransitionAnimation(tasteProfileAdapter.activity, tasteProfileViewHolder.userImage, "shared_profile_image");
                tasteProfileAdapter.activity.startActivity(preferenceIntent, transitionOptions.toBundle());
                return;
            case 24:
                ToggleView toggleAdapter = (ToggleView) this.target;
                ToggleView.ToggleItemViewHolder toggleItemViewHolder = (ToggleView.ToggleItemViewHolder) this.data;
                // The holder's adapter position goes through indexMapper before indexing items, so
                // the list position and the item index can differ.
                int itemIndex = toggleAdapter.indexMapper.toItemIndex(toggleItemViewHolder.getAdapterPosition());
                // In single-select mode tapping the already selected item changes nothing, so one
                // item stays selected; otherwise every item is cleared and the views refreshed
                // before the tapped box is toggled on.
                if (!toggleAdapter.multiSelect) {
                    if (toggleAdapter.items.get(itemIndex).selected) {
                        return;
                    }
                    for (FilterItem toggleItem : toggleAdapter.items) {
                        toggleItem.selected = false;
                    }
                    toggleAdapter.refreshItems();
                }
                // The checkbox is toggled first and its resulting checked state copied to the
                // item, so in multi-select mode a second tap deselects it.
                toggleItemViewHolder.checkBox.toggle();
                toggleAdapter.items.get(itemIndex).selected = toggleItemViewHolder.checkBox.isChecked();
                return;
            case 25:
                WineDetailSectionAdapter.SectionHolder sectionHolder = (WineDetailSectionAdapter.SectionHolder) this.target;
                Vintage vintage = (Vintage) this.data;
                // The vintage id fills both vintage slots, with null for the price and merchant
                // arguments and 5 as the last argument; the picker is shown through the parent
                // adapter's activity.
                QuantityPickerBottomSheetDialogFragment bottleCountPicker = QuantityPickerBottomSheetDialogFragment.newInstanceForBottleCount(null, vintage.getId(), vintage.getId(), null, 5);
                bottleCountPicker.show(sectionHolder.parent.activity.getSupportFragmentManager(), bottleCountPicker.getTag());
                return;
            case 26:
                GrapeAdapter.GrapeViewHolder grapeViewHolder = (GrapeAdapter.GrapeViewHolder) this.target;
                Grape grape = (Grape) this.data;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_GRAPES, new Object[0]);
                // The grape page is started from the item view's own context and identified by the
                // grape id in "object_id"; the grapes button event is tracked first with no
                // properties.
                Intent grapeIntent = new Intent(grapeViewHolder.itemView.getContext(), GrapePageDetailActivity.class);
                grapeIntent.putExtra("object_id", grape.getId());
                grapeViewHolder.itemView.getContext().startActivity(grapeIntent);
                return;
            case 27:
                CurrentUserReviewAdapter currentUserReviewAdapter = (CurrentUserReviewAdapter) this.target;
                Review currentReview = (Review) this.data;
                // Finds the UserVintage row whose review id matches the review's local id;
                // limit(1) caps the query at one row, and with no match unique() returns null,
                // which is passed on as-is.
                QueryBuilder<UserVintage> userVintageQuery = DaoSession.getUserVintageDao().queryBuilder();
                userVintageQuery.where(UserVintageDao.Properties.Review_id.eq(currentReview.getLocal_id()), new WhereCondition[0]);
                userVintageQuery.limit(1);
                UserVintage userVintage = (UserVintage) userVintageQuery.unique();
                // Opens the rating screen with the found user vintage, the adapter's vintage and
                // the review's current rating.
                AccountNavigator.openRating(currentUserReviewAdapter.activity, userVintage, currentUserReviewAdapter.vintage, currentReview.getRating());
                return;
            case 28:
                HighlightsPanel highlightsPanel = (HighlightsPanel) this.target;
                HighlightsPanel.HighlightsItemHolder highlightsItemHolder = (HighlightsPanel.HighlightsItemHolder) this.data;
                // Both highlight handlers pass the holder's item view to onHighlightClicked: kind
                // 28 on this panel, the default branch on the button's parent panel.
                highlightsPanel.onHighlightClicked(highlightsItemHolder.itemView);
                return;
            // Only kind 29 reaches this branch, because no constructor sets a kind outside 0 to 29
            // and the cases above cover 0 to 28.
            default:
                HighlightsPanel.HighlightsPanelButton highlightsPanelButton = (HighlightsPanel.HighlightsPanelButton) this.target;
                HighlightsPanel.HighlightsPanelButton.ButtonHolder buttonHolder = (HighlightsPanel.HighlightsPanelButton.ButtonHolder) this.data;
                highlightsPanelButton.parent.onHighlightClicked(buttonHolder.itemView);
                return;
        }
    }
}
