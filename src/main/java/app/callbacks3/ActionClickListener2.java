/*
 * Turns one View click into one of many screen-specific actions. Each constructor stores a fixed
 * action code and three objects, and onClick casts those objects back to the types that
 * constructor took and runs only the matching branch. The actions toggle review filters, open
 * comment feeds, detail screens, web pages and club screens, show dialogs and bottom sheets,
 * update the cart, queue taste-feedback work and scroll lists. Instances share no state of their
 * own; a listener only reads or changes the objects it was built with. Code 28, from the
 * filter-tab constructor, is the only code set here that has no case of its own, so it runs the
 * default branch.
 */
package app.callbacks3;

import org.greenrobot.greendao.query.QueryBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.ProfileHeaderAdapter;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.DealResponse;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.WebContent;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.Field;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FilterTabLayout;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import app.actions.ItemActionListener;
import bindings.BandHolder;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import tracking.TrackedActivity;
import cache.DealCache;
import app.checkout.AddressFormManager;
import app.checkout.CouponEntry;
import app.checkout.TermsLinkHelper;
import app.checkout.UpdateCartCallback;
import pj.DaoSession;
import app.feed.ArticleFragment;
import app.feed.ArticleFragmentBase;
import app.feed.VintageDetailFragment;
import filters.FilterTabItem;
import app.market.CountryProfileFragment;
import app.market.RegionAdapter2;
import labels.PreferenceKeys;
import app.pagedetail.RegionDetailViewModel;
import app.details.SubRegionList;
import app.stories.TopStoriesCallbacks;
import app.support.CartActions;
import app.support.DetailBuilder;
import app.support.DialogHelper;
import app.support.ImageLoader;
import app.support.SearchFilter;
import app.support.TrackedLinkBuilder;
import app.support.VintageActionDialog;
import app.tasks.RatingOptions;
import app.tasks.SearchResultAdapter;
import app.tasks.TopListAdapter;
import app.tasks.TopStoriesAdapter;
import app.wine.detail.LogEntryAdapter;
import app.wine.detail.VintagePresenter;
import winelist.WineListItem;
import ixdatix.IxdaTixFaqAdapter;
import ixdatix.IxdaTixFaq;
import app.winescreen.WineScreenArgs;
import winelist.WineScreenFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

/**
 * Click listener shared by several screens; {@code actionType} selects which action runs.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Fixed by whichever constructor was used, and read only by the switch in onClick. The
     * constructors set codes 0 through 28, one code each. Codes 0 to 27 have their own case, and
     * 28 falls to the default branch.
     */
    public final int actionType;
    /**
     * Typed as Object so one class can carry every variant. onClick casts it back to the type that
     * the constructor for actionType accepted. A code paired with the wrong kind of object would
     * fail with a ClassCastException at click time, not at construction.
     */
    public final Object target;
    /**
     * Second constructor argument, cast in onClick by the same rule as target. Depending on the
     * code it is a data model, a view holder, a layout manager or a context.
     */
    public final Object item;
    /**
     * Third constructor argument, cast the same way. Several branches also dereference it without
     * a null check, such as codes 1, 3, 4 and 14.
     */
    public final Object payload;

    /**
     * FAQ row click (code 10). The click tracks a signup event titled by this entry and opens the
     * FAQ screen with the adapter's whole FAQ list and this entry marked as selected.
     */
    public ActionClickListener2(IxdaTixFaqAdapter target, IxdaTixFaq item, IxdaTixFaqAdapter.IxdaTixFaqHolder payload) {
        actionType = 10;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Keyword chip click (code 0). The click adds or removes this keyword from the adapter's
     * selection and refilters the activity's reviews. The holder is needed to rebind just the
     * tapped row.
     */
    public ActionClickListener2(ReviewsByTasteActivity.FlavorKeywordAdapter target, FlavorKeyword item,
            ReviewsByTasteActivity.FlavorKeywordAdapter.FlavorKeywordHolder payload) {
        actionType = 0;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Review row menu click (code 2). The click shows the activity's dialog with an
     * ItemActionListener built from the review item, the clicked view and the review.
     */
    public ActionClickListener2(ReviewsByTasteActivity.ReviewAdapter target, ReviewsByTasteActivity.ReviewAdapter.ReviewItem item,
            ReviewBackend payload) {
        actionType = 2;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Review comment click (code 1). The raw ArrayList is forwarded untouched to the comment feed
     * as its color map.
     */
    public ActionClickListener2(ReviewsByTasteActivity.ReviewAdapter target, ReviewBackend item, ArrayList payload) {
        actionType = 1;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Review tap inside a market band (code 3). The click logs a band action and opens the comment
     * feed for the review's activity id.
     */
    public ActionClickListener2(VintageListAdapter target, BandHolder item, ReviewBackend payload) {
        actionType = 3;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Census prompt accept (code 15). The click sends the segment's survey link through the
     * activity's tracked-link presenter and closes the dialog.
     */
    public ActionClickListener2(CensusDialogFragment target, FragmentActivity item, CensusSegmentConfig payload) {
        actionType = 15;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Profile link click (code 17). The payload string is opened as a web address with a VIEW
     * intent from the holder's context.
     */
    public ActionClickListener2(ProfileHeaderAdapter.IxdaTixLinkHandler target, RecyclerView.ViewHolder item, String payload) {
        actionType = 17;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Profile club band click (code 16). The click logs the subscription and box states and opens
     * subscription management for the club id.
     */
    public ActionClickListener2(ProfileHeaderAdapter target, IxdaTix item, IxdaTixSubscriptionInfo payload) {
        actionType = 16;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Taste structure submit (code 20). The list must hold FeedbackEntry values, because onClick
     * casts it to List<FeedbackEntry> and reads each entry's type and value.
     */
    public ActionClickListener2(TasteCharacteristicsStructureFeedbackFragment target, List item, Vintage payload) {
        actionType = 20;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Next-page button on the presentation screen (code 21). The layout manager finds the current
     * row, and the scroller carries out the move.
     */
    public ActionClickListener2(IxdaTixPresentationActivity target, LinearLayoutManager item, LinearSmoothScroller payload) {
        actionType = 21;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Quantity picker opener (code 25). The loader supplies the event name used as the picker's
     * source, and the fragment manager hosts the sheet.
     */
    public ActionClickListener2(VintageBackend target, ImageLoader item, FragmentManager payload) {
        actionType = 25;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Filter tab click (code 28). It has no case of its own, so the default branch hands all three
     * values and the view to FilterTabLayout.dispatchTabClick.
     */
    public ActionClickListener2(FilterTabLayout target, FilterTabItem item, FilterTabLayout.IHelper payload) {
        actionType = 28;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Terms-of-sale link (code 12). The cart may be null, and in that case the string is used as
     * the country.
     */
    public ActionClickListener2(TrackedActivity target, CartBackend item, String payload) {
        actionType = 12;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Vintage card click in the detail fragment (code 18). The click opens the vintage detail
     * using the user vintage's ids and label scan and the item's label.
     */
    public ActionClickListener2(VintageDetailFragment target, UserVintage item, VintageDetailFragment.VintageItem payload) {
        actionType = 18;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Web content card click (code 19). The click logs engagement data from the activity item and
     * opens the content URL through the host's tracked-link presenter.
     */
    public ActionClickListener2(ArticleFragment target, WebContent item, ActivityItem payload) {
        actionType = 19;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Address field picker (code 11). The string is the key under which the field's choices are
     * applied.
     */
    public ActionClickListener2(AddressFormManager target, String item, Field payload) {
        actionType = 11;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Add-coupon button (code 13). The scroll view is scrolled to the coupon anchor, and the
     * context supplies the input method service.
     */
    public ActionClickListener2(CouponEntry target, NestedScrollView item, Context payload) {
        actionType = 13;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Coupon-related cart refresh (code 14). The click resends the cart's shipping details and
     * lets UpdateCartCallback handle the reply for this cart item.
     */
    public ActionClickListener2(CouponEntry target, CartActions.CartItem item, CartBackend payload) {
        actionType = 14;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Mixed-case banner click (code 26). The string names the banner and is used both for tracking
     * and as the source passed to the next screen.
     */
    public ActionClickListener2(String target, Context item, MixedCase payload) {
        actionType = 26;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Wine list row click (code 27). The path depends on the fragment's searchMerchants flag.
     */
    public ActionClickListener2(WineScreenFragment target, WineListItem item, WineScreenArgs payload) {
        actionType = 27;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Clear button in the country profile search (code 22). The click empties the input and
     * results and reruns an empty search.
     */
    public ActionClickListener2(CountryProfileFragment target, CountryProfileFragment.SearchHolder item, SearchFilter payload) {
        actionType = 22;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Region row click (code 23). The parent ViewGroup supplies the context for starting the
     * region detail screen.
     */
    public ActionClickListener2(RegionAdapter2 target, RegionAdapter2.RegionViewHolder item, ViewGroup payload) {
        actionType = 23;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Wishlist toggle on a top list row (code 7). The item may be null, or lack a vintage, and
     * then the click does nothing.
     */
    public ActionClickListener2(TopListAdapter target, TopListAdapter.TopListHolder item, TopListItem payload) {
        actionType = 7;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Top story click (code 4). The payload's vintage id picks the detail to open, and the story
     * only supplies its tracking type.
     */
    public ActionClickListener2(TopStoriesAdapter target, TopStory item, UserVintage payload) {
        actionType = 4;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Remove button on a rating option row (code 5). The click asks for confirmation before
     * anything is removed.
     */
    public ActionClickListener2(RatingOptions target, ViewGroup item, RatingOptions.RemovableHolder payload) {
        actionType = 5;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Exact-match toggle on a search filter row (code 6). The filter is changed in place and then
     * saved.
     */
    public ActionClickListener2(SearchResultAdapter target, com.soltator.search.SearchFilter item, SearchResultAdapter.SearchResultHolder payload) {
        actionType = 6;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Sub-region load finished (code 24). The region's sub-regions are appended to the list, and
     * the holder's progress view is hidden.
     */
    public ActionClickListener2(RegionDetailViewModel target, RegionDetailViewModel.SubRegionHolder item, SubRegionList payload) {
        actionType = 24;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Log entry click (code 8). Either the user vintage or the vintage may be null, but the cellar
     * screen opens only if at least one is present.
     */
    public ActionClickListener2(LogEntryAdapter target, UserVintage item, Vintage payload) {
        actionType = 8;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Section load finished (code 9). The presenter is marked complete, and the section adapter is
     * refreshed.
     */
    public ActionClickListener2(VintagePresenter target, VintagePresenter.VintageHolder item, VintagePresenter.SectionAdapter payload) {
        actionType = 9;
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Casts the three stored objects to the types that the matching constructor accepted and runs
     * that single branch. Each branch ends with a return, so one click runs exactly one action.
     * The clicked view is read only by code 2, which passes it to ItemActionListener, and by the
     * default branch, which passes it to dispatchTabClick.
     */
    @Override
    public final void onClick(View v) {
        // These locals are hoisted because several cases share them. i is used by case 19,
        // ixdaTixSignupAction by cases 10 and 21, and newsfeed by cases 4 and 18.
        int i = 0;
        AnalyticsEvent ixdaTixSignupAction = Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
        ImageLoader newsfeed = ImageLoader.NEWSFEED;
        switch (actionType) {
            case 0:
                ReviewsByTasteActivity.FlavorKeywordAdapter flavorKeywordAdapter = (ReviewsByTasteActivity.FlavorKeywordAdapter) target;
                FlavorKeyword flavorKeyword = (FlavorKeyword) item;
                ReviewsByTasteActivity.FlavorKeywordAdapter.FlavorKeywordHolder flavorKeywordHolder =
                        (ReviewsByTasteActivity.FlavorKeywordAdapter.FlavorKeywordHolder) payload;
                Objects.requireNonNull(flavorKeywordAdapter);
                // When offline, the selection is left unchanged and only a snackbar is shown on
                // the activity's content view, so no filtering happens without a connection.
                if (!AppUtils.isOnline()) {
                    Snackbar.make(flavorKeywordAdapter.activity.findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, 0).show();
                    return;
                } else {
                    // A tap on a selected keyword removes it and a tap on an unselected one adds
                    // it, so each tap flips exactly one keyword.
                    if (flavorKeywordAdapter.selectedKeywords.contains(flavorKeyword)) {
                        flavorKeywordAdapter.selectedKeywords.remove(flavorKeyword);
                    } else {
                        flavorKeywordAdapter.selectedKeywords.add(flavorKeyword);
                    }
                    ReviewsByTasteActivity reviewsByTasteActivity = flavorKeywordAdapter.activity;
                    // An empty selection stands for no filter, so all keywords are passed instead
                    // of an empty list. Example: with A and B selected, tapping B filters by [A];
                    // tapping A next leaves the selection empty, and the reviews are then filtered
                    // by every keyword.
                    List<FlavorKeyword> selectedKeywords = flavorKeywordAdapter.selectedKeywords.isEmpty() ? flavorKeywordAdapter.allKeywords : flavorKeywordAdapter.selectedKeywords;
                    int i2 = ReviewsByTasteActivity.FILTER_REQUEST;
                    reviewsByTasteActivity.filterReviews(selectedKeywords);
                    // Only the tapped row is rebound, found through the holder's current adapter
                    // position, so its look follows the new selection without redrawing the whole
                    // list.
                    flavorKeywordAdapter.notifyItemChanged(flavorKeywordHolder.getAdapterPosition());
                    return;
                }
            case 1:
                ReviewsByTasteActivity.ReviewAdapter reviewAdapter = (ReviewsByTasteActivity.ReviewAdapter) target;
                ReviewBackend reviewBackend = (ReviewBackend) item;
                ArrayList colorMap = (ArrayList) payload;
                // The tapped review is stored on the activity before the comment feed is started
                // for a result with request code 2004. The feed receives the review's activity id
                // and the color map list.
                reviewAdapter.activity.selectedReview = reviewBackend;
                Intent intent = new Intent(reviewAdapter.context, CommentFeedActivity.class);
                intent.putExtra("activity_id", reviewBackend.activity.id);
                intent.putExtra("color_map", colorMap);
                reviewAdapter.activity.startActivityForResult(intent, 2004);
                return;
            case 2:
                ReviewsByTasteActivity.ReviewAdapter reviewAdapter2 = (ReviewsByTasteActivity.ReviewAdapter) target;
                ReviewsByTasteActivity.ReviewAdapter.ReviewItem reviewItem = (ReviewsByTasteActivity.ReviewAdapter.ReviewItem) item;
                ReviewBackend reviewBackend2 = (ReviewBackend) payload;
                DialogHelper.show(reviewAdapter2.activity, new ItemActionListener(reviewItem, v, reviewBackend2));
                return;
            case 3:
                VintageListAdapter vintageListAdapter = (VintageListAdapter) target;
                BandHolder bandHolder = (BandHolder) item;
                ReviewBackend reviewBackend3 = (ReviewBackend) payload;
                DealCache<Long, DealResponse> dealCache = VintageListAdapter.dealCache;
                Objects.requireNonNull(vintageListAdapter);
                Analytics analytics = Analytics.getInstance();
                AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
                // Analytics properties are alternating name and value entries, so ten slots make
                // five properties. The value for the band's position is left null here.
                Serializable[] serializableArr = new Serializable[10];
                serializableArr[0] = "Band type";
                serializableArr[1] = vintageListAdapter.searchQuery;
                serializableArr[2] = "Action";
                serializableArr[3] = "Tap on review";
                serializableArr[4] = "Position in band";
                serializableArr[5] = Integer.valueOf(bandHolder.getAdapterPosition());
                serializableArr[6] = "Position of the band";
                serializableArr[7] = null;
                serializableArr[8] = "Layout";
                // The layout label is chosen from the adapter's sortByPrice flag: true gives
                // Perfect Bottles, false gives Labels.
                serializableArr[9] = vintageListAdapter.sortByPrice ? "Perfect Bottles" : "Labels";
                analytics.track(analyticsEvent, serializableArr);
                Context context = bandHolder.itemView.getContext();
                Long l = reviewBackend3.activity.id;
                Intent intent2 = new Intent();
                // Unlike code 1, the comment feed is started by class name from the holder's
                // context, not for a result. It receives only the activity id and no color map.
                intent2.setClassName(context, "com.soltator.activities.CommentFeedActivity");
                intent2.putExtra("activity_id", l);
                context.startActivity(intent2);
                return;
            case 4:
                TopStoriesAdapter topStoriesAdapter = (TopStoriesAdapter) target;
                TopStory topStory = (TopStory) item;
                UserVintage userVintage = (UserVintage) payload;
                ((TopStoriesCallbacks) topStoriesAdapter.callbacks).resetItemPosition();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", topStory.type.getTrackingTypeName());
                FragmentActivity activity = topStoriesAdapter.activity;
                DetailBuilder detailBuilder = new DetailBuilder(activity);
                // The detail is built for the payload's vintage id and tagged with the newsfeed
                // source before show() is called.
                detailBuilder.setId(userVintage.getVintage_id());
                detailBuilder.source = newsfeed;
                detailBuilder.show();
                return;
            case 5:
                RatingOptions ratingOptions = (RatingOptions) target;
                ViewGroup viewGroup = (ViewGroup) item;
                RatingOptions.RemovableHolder removableHolder = (RatingOptions.RemovableHolder) payload;
                Objects.requireNonNull(ratingOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(viewGroup.getContext());
                // The dialog title depends on the row: position 0 gets the remove-place title, and
                // any other position gets the remove-price title.
                builder.setTitle(removableHolder.getBindingAdapterPosition() == 0 ? R.string.remove_place : R.string.remove_price);
                // Removal happens only if the positive button is pressed, through a
                // DialogClickListener holding the options and the row's holder. The negative
                // button uses the shared default dismiss listener.
                builder.setPositiveButton(viewGroup.getContext().getString(R.string.remove), new DialogClickListener(ratingOptions, removableHolder));
                builder.setNegativeButton(viewGroup.getContext().getString(R.string.cancel), DialogDismissListener.DEFAULT_DISMISS);
                builder.show();
                return;
            case 6:
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) target;
                com.soltator.search.SearchFilter searchFilter = (com.soltator.search.SearchFilter) item;
                SearchResultAdapter.SearchResultHolder searchResultHolder = (SearchResultAdapter.SearchResultHolder) payload;
                Objects.requireNonNull(searchResultAdapter);
                // The exact flag is flipped on the filter object itself, the row is rebound to
                // show it, and then the changed filter is saved. This keeps the shown state and
                // the stored state the same.
                searchFilter.exact = !searchFilter.exact;
                searchResultAdapter.bindFilter(searchResultHolder, searchFilter);
                searchResultAdapter.filterStore.save(searchFilter);
                return;
            case 7:
                TopListAdapter topListAdapter = (TopListAdapter) target;
                TopListAdapter.TopListHolder topListHolder = (TopListAdapter.TopListHolder) item;
                TopListItem topListItem = (TopListItem) payload;
                int viewType = TopListAdapter.VIEW_TYPE;
                Objects.requireNonNull(topListAdapter);
                CheckedTextView checkedTextView = topListHolder.wishlistToggle;
                // Without a list item or its vintage, the click changes nothing, and wishlistState
                // is not written.
                if (topListItem != null && topListItem.getVintage() != null) {
                    // A checked toggle means the vintage is wishlisted, so the click looks up the
                    // current user's wishlisted record for this vintage in the local database.
                    if (checkedTextView.isChecked()) {
                        UserVintage userVintage2 = null;
                        QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                                UserVintageDao.Properties.Vintage_id.eq(topListItem.getVintage().getId()),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull());
                        // The count query runs first, so the record is fetched only when at least
                        // one match exists. limit(1) keeps unique() to a single row even if
                        // several records match.
                        if (queryBuilder.count() > 0L) {
                            QueryBuilder queryBuilder2 = DaoSession.getUserVintageDao().queryBuilder();
                            queryBuilder2.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                                    UserVintageDao.Properties.Vintage_id.eq(topListItem.getVintage().getId()),
                                    UserVintageDao.Properties.Wishlisted_at.isNotNull());
                            queryBuilder2.limit(1);
                            userVintage2 = (UserVintage) queryBuilder2.unique();
                        }
                        // If no record is found, the toggle stays checked and no dialog opens. The
                        // map below still stores true for this vintage.
                        if (userVintage2 != null) {
                            checkedTextView.setChecked(false);
                            checkedTextView.setText(R.string.wish_list);
                            new VintageActionDialog(userVintage2).show();
                        }
                    } else {
                        // An unchecked toggle is checked first, so the dialog for the vintage
                        // receives true as its last argument.
                        checkedTextView.setChecked(true);
                        checkedTextView.setText(R.string.wish_listed);
                        new VintageActionDialog(topListItem.getVintage(), null, checkedTextView.isChecked()).show();
                    }
                    // The toggle's final checked state is stored per vintage id in the adapter's
                    // wishlistState map, whichever branch ran.
                    topListAdapter.wishlistState.put(topListItem.getVintage().getId(), checkedTextView.isChecked());
                    return;
                }
                return;
            case 8:
                LogEntryAdapter logEntryAdapter = (LogEntryAdapter) target;
                UserVintage userVintage3 = (UserVintage) item;
                Vintage vintage = (Vintage) payload;
                int typeLog = LogEntryAdapter.TYPE_LOG;
                Objects.requireNonNull(logEntryAdapter);
                Intent intent3 = new Intent(logEntryAdapter.activity, MyCellarActivity.class);
                // A local user vintage takes precedence, and its local id is sent as
                // LOCAL_USER_VINTAGE_ID. Only without it is the vintage's id sent as VINTAGE_ID.
                // With neither, the method returns before any activity starts.
                if (userVintage3 != null) {
                    intent3.putExtra("LOCAL_USER_VINTAGE_ID", userVintage3.getLocal_id());
                } else if (vintage != null) {
                    intent3.putExtra("VINTAGE_ID", vintage.getId());
                } else {
                    return;
                }
                // The cellar screen is started for a result with request code 6000 from the
                // adapter's activity.
                logEntryAdapter.activity.startActivityForResult(intent3, 6000);
                return;
            case 9:
                VintagePresenter vintagePresenter = (VintagePresenter) target;
                VintagePresenter.VintageHolder vintageHolder = (VintagePresenter.VintageHolder) item;
                VintagePresenter.SectionAdapter sectionAdapter = (VintagePresenter.SectionAdapter) payload;
                Objects.requireNonNull(vintagePresenter);
                // The spinner is hidden and loadComplete is set before the adapter
                // is refreshed, so the rebind sees the finished state.
                vintageHolder.spinner.setVisibility(View.GONE);
                vintagePresenter.loadComplete = true;
                sectionAdapter.notifyDataSetChanged();
                return;
            case 10:
                IxdaTixFaqAdapter ixdaTixFaqAdapter = (IxdaTixFaqAdapter) target;
                IxdaTixFaq selectedIxdaTixFaq = (IxdaTixFaq) item;
                IxdaTixFaqAdapter.IxdaTixFaqHolder ixdaTixFaqHolder = (IxdaTixFaqAdapter.IxdaTixFaqHolder) payload;
                Objects.requireNonNull(ixdaTixFaqAdapter);
                // The signup event is tracked with the club id and the tapped FAQ's title as the
                // action before the FAQ screen opens.
                Analytics.getInstance().track(ixdaTixSignupAction, "Club ID", ixdaTixFaqAdapter.clubId,
                        "Type", "Signup", "Page", "Price and payment", "Action", selectedIxdaTixFaq.title);
                Intent intent4 = new Intent();
                // The FAQ screen is started by class name from the holder's context. The adapter's
                // FAQ list is cast to Serializable to fit in the intent, so at runtime it must be
                // a serializable list, or the cast throws.
                intent4.setClassName(ixdaTixFaqHolder.itemView.getContext(), "com.soltator.marketsection.activities.IxdaTixFAQActivity");
                intent4.putExtra("wine_club_id", ixdaTixFaqAdapter.clubId);
                intent4.putExtra("WINE_CLUB_FAQS", (Serializable) ixdaTixFaqAdapter.faqs);
                intent4.putExtra("SELECTED_WINE_CLUB_FAQ", selectedIxdaTixFaq);
                ixdaTixFaqHolder.itemView.getContext().startActivity(intent4);
                return;
            case 11:
                AddressFormManager addressFormManager = (AddressFormManager) target;
                String str3 = (String) item;
                Field field = (Field) payload;
                int i3 = AddressFormManager.FIELD_KEY;
                Objects.requireNonNull(addressFormManager);
                // The form manager receives the key given as item, the field's title and its list
                // entries, and applies them as one field update.
                addressFormManager.applyField(str3, field.title, field.list.entries, false);
                return;
            case 12:
                TrackedActivity trackedActivity = (TrackedActivity) target;
                CartBackend cartBackend = (CartBackend) item;
                String str4 = (String) payload;
                // The terms page gets a country query value: the cart's shipping country when a
                // cart exists, otherwise the payload string. Example: a null cart with payload DE
                // requests the page for country DE.
                TermsLinkHelper.openTerms(trackedActivity, "https://www.wineapp.example/terms-of-sale?country=" +
                        (cartBackend != null ? cartBackend.shipping_country : str4));
                return;
            case 13:
                CouponEntry couponEntry = (CouponEntry) target;
                NestedScrollView nestedScrollView = (NestedScrollView) item;
                Context context2 = (Context) payload;
                int num = CouponEntry.COUPON_REQUEST;
                Objects.requireNonNull(couponEntry);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON);
                // Both positions are screen coordinates in two-element arrays, x at index 0 and y
                // at index 1. Example: anchor at y 900, scroll view top at y 200 and current
                // scroll 300 give a scroll to 300 + 900 - 200 = 1000.
                int[] anchorLoc = new int[2];
                couponEntry.anchorView.getLocationOnScreen(anchorLoc);
                int[] scrollLoc = new int[2];
                nestedScrollView.getLocationOnScreen(scrollLoc);
                // anchorLoc[1] is the anchor's y in screen coordinates. It is made relative to the
                // scroll view and added to the current scroll offset to get the content position.
                nestedScrollView.scrollTo(0, nestedScrollView.getScrollY() + anchorLoc[1] - scrollLoc[1]);
                // The add button is swapped for the form,
                // and this happens before the keyboard is shown and the field is focused.
                couponEntry.addCouponButton.setVisibility(View.GONE);
                couponEntry.couponForm.setVisibility(View.VISIBLE);
                ((InputMethodManager) context2.getSystemService("input_method")).toggleSoftInputFromWindow(
                        couponEntry.codeEditText.getApplicationWindowToken(), 2, 0);
                // Focus is requested only after the form has been made visible, because a view
                // hidden with GONE cannot take focus.
                couponEntry.codeEditText.requestFocus();
                return;
            case 14:
                CouponEntry couponEntry2 = (CouponEntry) target;
                CartActions.CartItem cartItem = (CartActions.CartItem) item;
                CartBackend cartBackend2 = (CartBackend) payload;
                int num2 = CouponEntry.COUPON_REQUEST;
                Objects.requireNonNull(couponEntry2);
                // The cart item is prepared before the request goes out. The callback is built
                // from the same item and coupon entry, so the reply is applied to this item.
                cartItem.prepareUpdate();
                // The update sends the cart's existing shipping country, state, ice pack choice,
                // zip, carrier and pickup ids by cart id, with null as the first body value.
                // enqueue makes the call asynchronous, so onClick returns before any reply reaches
                // UpdateCartCallback.
                ApiClient.getInstance().getService().updateCart(cartBackend2.id, new PutCartBody(null, cartBackend2.shipping_country,
                        cartBackend2.shipping_state, cartBackend2.ice_pack, cartBackend2.shipping_zip, String.valueOf(cartBackend2.carrier_service_system_id),
                        String.valueOf(cartBackend2.pickup_location_id))).enqueue(new UpdateCartCallback(couponEntry2, cartItem));
                return;
            case 15:
                CensusDialogFragment censusDialogFragment = (CensusDialogFragment) target;
                FragmentActivity fragmentActivity = (FragmentActivity) item;
                CensusSegmentConfig censusSegmentConfig = (CensusSegmentConfig) payload;
                int i4 = CensusDialogFragment.CENSUS_REQUEST;
                censusDialogFragment.setDuration(180);
                censusDialogFragment.setState("open");
                // The survey link is sent only when the host activity is a TrackedActivity. The
                // dialog is dismissed in both cases.
                if (fragmentActivity instanceof TrackedActivity) {
                    TrackedLinkBuilder newLinkBuilder = ((TrackedActivity) fragmentActivity).getPresenter();
                    newLinkBuilder.setLink(censusSegmentConfig.url, null, null, null, null, null);
                    // The user's country code, the dialog's user group and the client name are
                    // added to the survey address as parameters before send().
                    newLinkBuilder.addParam("user_country", ApiClient.getCountryCode());
                    newLinkBuilder.addParam("user_group", censusDialogFragment.userGroup);
                    newLinkBuilder.addParam("client", "Android");
                    newLinkBuilder.send();
                }
                censusDialogFragment.dismiss();
                return;
            case 16:
                ProfileHeaderAdapter profileHeaderAdapter = (ProfileHeaderAdapter) target;
                IxdaTix ixdaTix = (IxdaTix) item;
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = (IxdaTixSubscriptionInfo) payload;
                int i5 = ProfileHeaderAdapter.SUBSCRIPTION_REQUEST;
                Objects.requireNonNull(profileHeaderAdapter);
                Analytics analytics2 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.PROFILE_BAND_ACTION;
                // Twelve slots make six name and value pairs.
                Serializable[] serializableArr2 = new Serializable[12];
                serializableArr2[0] = "Band type";
                serializableArr2[1] = "Wine Club";
                serializableArr2[2] = "Club ID";
                serializableArr2[3] = ixdaTix.id;
                serializableArr2[4] = "Subscription status";
                SubscriptionStatus subscriptionStatus = ixdaTixSubscriptionInfo.status;
                // Each status value is null when the status, or the box that holds it, is missing.
                // A subscription without a previous or next box is therefore logged as null rather
                // than dereferenced.
                serializableArr2[5] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                serializableArr2[6] = "Previous box status";
                IxdaTixBox ixdaTixBox = ixdaTixSubscriptionInfo.boxPrevious;
                serializableArr2[7] = ixdaTixBox != null && ixdaTixBox.status != null ? ixdaTixBox.status.getTrackingName() : null;
                serializableArr2[8] = "Next box status";
                IxdaTixBox ixdaTixBox2 = ixdaTixSubscriptionInfo.boxNext;
                serializableArr2[9] = ixdaTixBox2 != null && ixdaTixBox2.status != null ? ixdaTixBox2.status.getTrackingName() : null;
                serializableArr2[10] = "Action";
                serializableArr2[11] = "Open";
                analytics2.track(analyticsEvent2, serializableArr2);
                // The intent is built with the fragment's context but started from its activity,
                // with the club id as the only extra.
                Intent intent5 = new Intent(profileHeaderAdapter.fragment.getContext(), IxdaTixSubscriptionManagementActivity.class);
                intent5.putExtra("wine_club_id", ixdaTix.id);
                profileHeaderAdapter.fragment.getActivity().startActivity(intent5);
                return;
            case 17:
                ProfileHeaderAdapter.IxdaTixLinkHandler ixdaTixLinkHandler = (ProfileHeaderAdapter.IxdaTixLinkHandler) target;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) item;
                String str5 = (String) payload;
                ProfileHeaderAdapter profileHeaderAdapter2 = ixdaTixLinkHandler.outer;
                Context context3 = viewHolder.itemView.getContext();
                Objects.requireNonNull(profileHeaderAdapter2);
                // Everything, including the prefix check, sits inside the try. A null address, a
                // malformed one or a missing app for the VIEW intent ends silently, and the click
                // then does nothing.
                try {
                    if (!str5.startsWith("http://") && !str5.startsWith("https://")) {
                        str5 = "http://".concat(str5);
                    }
                    Intent intent6 = new Intent("android.intent.action.VIEW");
                    intent6.setData(Uri.parse(str5));
                    context3.startActivity(intent6);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 18:
                VintageDetailFragment vintageDetailFragment = (VintageDetailFragment) target;
                UserVintage userVintage4 = (UserVintage) item;
                VintageDetailFragment.VintageItem vintageItem = (VintageDetailFragment.VintageItem) payload;
                int i6 = VintageDetailFragment.DETAIL_REQUEST;
                FragmentActivity hostActivity = vintageDetailFragment.hostActivity;
                DetailBuilder detailBuilder2 = new DetailBuilder(hostActivity);
                detailBuilder2.setId(userVintage4.getVintage_id());
                // The detail is built from the user vintage's vintage id and label scan, with the
                // item's label as tag. The source is the notification center when the fragment was
                // opened from there, and the newsfeed otherwise.
                detailBuilder2.setLabelScan(userVintage4.getLabelScan());
                detailBuilder2.tag = vintageItem.label;
                detailBuilder2.source = vintageDetailFragment.fromNotificationCenter ? ImageLoader.NOTIFICATION_CENTER : newsfeed;
                detailBuilder2.show();
                return;
            case 19:
                ArticleFragmentBase articleFragmentBase = (ArticleFragment) target;
                WebContent webContent = (WebContent) item;
                ActivityItemBase activityItemBase = (ActivityItem) payload;
                int i7 = ArticleFragment.REQUEST_ARTICLE;
                Objects.requireNonNull(articleFragmentBase);
                // Content without a URL, whether null or empty, is ignored: nothing is tracked and
                // nothing opens.
                if (!TextUtils.isEmpty(webContent.getUrl())) {
                    // Tracking has its own try, so a failure while collecting properties, such as
                    // a missing verb or missing statistics, is only logged and the link still
                    // opens.
                    try {
                        Analytics analytics3 = Analytics.getInstance();
                        AnalyticsEvent analyticsEvent3 = Analytics.AnalyticsEvent.HOME_BUTTON_WEB_CONTENT;
                        Serializable[] serializableArr3 = new Serializable[14];
                        serializableArr3[0] = "Activity id";
                        serializableArr3[1] = activityItemBase.id;
                        serializableArr3[2] = "Activity verb";
                        serializableArr3[3] = activityItemBase.verb.toString();
                        serializableArr3[4] = "Activity like count";
                        serializableArr3[5] = Integer.valueOf(activityItemBase.statistics.getLikes_count());
                        serializableArr3[6] = "Activity comment count";
                        serializableArr3[7] = Integer.valueOf(activityItemBase.statistics.getComments_count());
                        serializableArr3[8] = "Activity age";
                        // Example: an item that occurred 3.5 days ago is 302400000 ms old, and
                        // integer division by 86400000 gives 3. Without occurred_at, the hoisted
                        // value 0 is logged.
                        if (activityItemBase.occurred_at != null) {
                            // age in whole days
                            i = (int) ((new Date().getTime() - activityItemBase.occurred_at.getTime()) / 86400000L);
                        }
                        serializableArr3[9] = Integer.valueOf(i);
                        serializableArr3[10] = "Web content headline";
                        serializableArr3[11] = webContent.getHeadline();
                        serializableArr3[12] = "Web content title";
                        serializableArr3[13] = webContent.getTitle();
                        analytics3.track(analyticsEvent3, serializableArr3);
                    } catch (Exception e) {
                        Log.e("v", "Exception : ", e);
                    }
                    String url = webContent.getUrl();
                    // The fragment's host activity is cast to TrackedActivity, and its presenter
                    // sends the URL with the content title, the type Article and the source v.
                    TrackedLinkBuilder newLinkBuilder2 = ((TrackedActivity) articleFragmentBase.hostActivity).getPresenter();
                    newLinkBuilder2.setLink(url, webContent.getTitle(), "Article", null, null, "v");
                    newLinkBuilder2.send();
                    return;
                }
                return;
            case 20:
                TasteCharacteristicsStructureFeedbackFragment tasteCharacteristicsStructureFeedbackFragment = (TasteCharacteristicsStructureFeedbackFragment) target;
                List<TasteCharacteristicsStructureFeedbackFragment.FeedbackEntry> feedback = (List<TasteCharacteristicsStructureFeedbackFragment.FeedbackEntry>) item;
                Vintage vintage2 = (Vintage) payload;
                int i12 = TasteCharacteristicsStructureFeedbackFragment.FEEDBACK_REQUEST;
                Objects.requireNonNull(tasteCharacteristicsStructureFeedbackFragment);
                TasteCharacteristics.Structure structure = new TasteCharacteristics.Structure();
                // Each entry sets the structure field matching its type. A repeated type keeps the
                // last entry's value, and a type missing from the list leaves its field as the new
                // Structure had it.
                for (TasteCharacteristicsStructureFeedbackFragment.FeedbackEntry feedbackEntry : feedback) {
                    switch (feedbackEntry.type) {
                        case INTENSITY:
                            structure.intensity = feedbackEntry.value;
                            break;
                        case ACIDITY:
                            structure.acidity = feedbackEntry.value;
                            break;
                        case SWEETNESS:
                            structure.sweetness = feedbackEntry.value;
                            break;
                        case TANNIN:
                            structure.tannin = feedbackEntry.value;
                            break;
                        case FIZZINESS:
                            structure.fizziness = feedbackEntry.value;
                            break;
                    }
                }
                // When the fragment has no local user vintage yet, one is inserted for the current
                // user and vintage, and the id returned by insert is kept on the fragment. The
                // work queued below uses that id.
                if (tasteCharacteristicsStructureFeedbackFragment.localUserVintageId == null) {
                    UserVintage userVintage5 = new UserVintage();
                    userVintage5.setUser_id(CoreApplication.getCurrentUserId());
                    userVintage5.setVintage_id(tasteCharacteristicsStructureFeedbackFragment.vintageId);
                    userVintage5.setCreated_at(new Date());
                    // The label scan is found from the vintage payload, and its local id links the
                    // new record to that scan.
                    userVintage5.setLocal_label_id(PreferenceKeys.findLabelScan(vintage2).getLocal_id());
                    tasteCharacteristicsStructureFeedbackFragment.localUserVintageId = DaoSession.getUserVintageDao().insert(userVintage5);
                    TasteCharacteristicsStructureFeedbackFragment.FeedbackListener feedbackListener = tasteCharacteristicsStructureFeedbackFragment.listener;
                    // The listener is cast to VintageDetailsSaveListener. Its activity adopts the
                    // new record only if it has none, then copies the local id to its presenter
                    // and refreshes its adapter.
                    if (feedbackListener != null) {
                        VintageDetailsActivity.VintageDetailsSaveListener vintageDetailsSaveListener = (VintageDetailsActivity.VintageDetailsSaveListener) feedbackListener;
                        VintageDetailsActivity vintageDetailsActivity = vintageDetailsSaveListener.outer;
                        if (vintageDetailsActivity.userVintage == null) {
                            vintageDetailsActivity.userVintage = userVintage5;
                            vintageDetailsActivity.localVintageId = userVintage5.getLocal_id();
                            VintageDetailsActivity vintageDetailsActivity2 = vintageDetailsSaveListener.outer;
                            vintageDetailsActivity2.presenter.localVintageId = vintageDetailsActivity2.localVintageId;
                            vintageDetailsActivity2.adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (tasteCharacteristicsStructureFeedbackFragment.structureFeedback) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT);
                } else {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.TASTE_SUMMARY_EDIT_SUBMIT);
                }
                long j = tasteCharacteristicsStructureFeedbackFragment.vintageId;
                long j2 = tasteCharacteristicsStructureFeedbackFragment.localUserVintageId;
                HashMap hashMap = new HashMap();
                // The worker input holds the vintage id, the local user vintage id and the
                // structure serialized to JSON by ConnectedWorker.toJson.
                hashMap.put("vintage id", Long.valueOf(j));
                hashMap.put("local user vintage id", Long.valueOf(j2));
                hashMap.put("body", ConnectedWorker.toJson(structure));
                Data data = new Data(hashMap);
                Data.toByteArrayInternal(data);
                // The work name is the worker class name followed by the local id. Example: local
                // id 42 gives SubmitTasteCharacteristicsWorker42, so each user vintage has its own
                // name. ExistingWorkPolicy.REPLACE is the policy given when that name is already
                // queued.
                ConnectedWorker.enqueueUnique("SubmitTasteCharacteristicsWorker" + j2, data, SubmitTasteCharacteristicsWorker.class, ExistingWorkPolicy.REPLACE);
                TasteCharacteristicsStructureFeedbackFragment.FeedbackListener feedbackListener2 = tasteCharacteristicsStructureFeedbackFragment.listener;
                // After the work is queued, the presenter's filter state is reset: marked pending,
                // items cleared and selection set back to defaults. It is then enabled with the
                // new structure, and the activity reapplies its detail state.
                if (feedbackListener2 != null) {
                    VintageDetailsActivity.VintageDetailsSaveListener vintageDetailsSaveListener2 = (VintageDetailsActivity.VintageDetailsSaveListener) feedbackListener2;
                    VintagePresenter.VintageFilterState vintageFilterState = vintageDetailsSaveListener2.outer.presenter.filterState;
                    vintageFilterState.pending = true;
                    vintageFilterState.items.clear();
                    vintageFilterState.selected = vintageFilterState.defaults;
                    VintageDetailsActivity vintageDetailsActivity3 = vintageDetailsSaveListener2.outer;
                    VintagePresenter.VintageFilterState vintageFilterState3 = vintageDetailsActivity3.presenter.filterState;
                    vintageFilterState3.enabled = true;
                    vintageFilterState3.structure = structure;
                    vintageDetailsActivity3.applyState(vintageDetailsActivity3.detailState);
                }
                // The fragment is dismissed last, after the record, the queued work and the
                // listener update have all been handled.
                tasteCharacteristicsStructureFeedbackFragment.dismiss();
                return;
            case 21:
                IxdaTixPresentationActivity ixdaTixPresentationActivity = (IxdaTixPresentationActivity) target;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) item;
                LinearSmoothScroller linearSmoothScroller = (LinearSmoothScroller) payload;
                int i8 = IxdaTixPresentationActivity.SCROLL_REQUEST;
                Objects.requireNonNull(ixdaTixPresentationActivity);
                // The target is the row after the first visible one, plus one more when that next
                // row is a page break. Example: first visible row 3; if row 4 is a page break the
                // scroll goes to 5, otherwise to 4.
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                linearSmoothScroller.setTargetPosition((ixdaTixPresentationActivity.isPageBreak(findFirstVisibleItemPosition + 1) ? 1 : 0) + (findFirstVisibleItemPosition + 1));
                linearLayoutManager.startSmoothScroll(linearSmoothScroller);
                // The tracked page name comes from the row that was first visible before the
                // scroll started, not from the target row.
                Analytics.getInstance().track(ixdaTixSignupAction, "Club ID", ixdaTixPresentationActivity.clubId,
                        "Type", "Signup", "Page",
                        ixdaTixPresentationActivity.uspProvider.getPageName(findFirstVisibleItemPosition), "Action", "Next USP");
                return;
            case 22:
                CountryProfileFragment countryProfileFragment = (CountryProfileFragment) target;
                CountryProfileFragment.SearchHolder searchHolder = (CountryProfileFragment.SearchHolder) item;
                SearchFilter searchFilter2 = (SearchFilter) payload;
                int i9 = CountryProfileFragment.PAGE_SIZE;
                Objects.requireNonNull(countryProfileFragment);
                // The input text is cleared, the fragment's results are emptied, and then an empty
                // search runs with true, in that order.
                searchHolder.searchInput.setText("");
                countryProfileFragment.results.clear();
                searchFilter2.search("", true);
                return;
            case 23:
                RegionAdapter2 regionAdapter2 = (RegionAdapter2) target;
                RegionAdapter2.RegionViewHolder regionHolder = (RegionAdapter2.RegionViewHolder) item;
                ViewGroup viewGroup2 = (ViewGroup) payload;
                int i10 = RegionAdapter2.REGION_REQUEST;
                Objects.requireNonNull(regionAdapter2);
                // The region is looked up by the holder's adapter position when the click happens,
                // not when the row was bound. The detail screen then opens from the parent's
                // context with the region model's id.
                RegionAdapter2.RegionItem regionItem = regionAdapter2.getItem(regionHolder.getAdapterPosition());
                Intent intent7 = new Intent(viewGroup2.getContext(), RegionDetailActivity.class);
                intent7.putExtra("object_id", regionItem.model.id);
                viewGroup2.getContext().startActivity(intent7);
                return;
            case 24:
                RegionDetailViewModel regionDetailViewModel = (RegionDetailViewModel) target;
                RegionDetailViewModel.SubRegionHolder subRegionHolder = (RegionDetailViewModel.SubRegionHolder) item;
                SubRegionList subRegionList = (SubRegionList) payload;
                Objects.requireNonNull(regionDetailViewModel);
                // The progress view is hidden before the list is refreshed.
                subRegionHolder.progressView.setVisibility(View.GONE);
                List<RegionBackend> subRegions = regionDetailViewModel.region.subRegions;
                // A null region list is created before adding, and a null set of sub-regions adds
                // nothing. In both cases the list is refreshed.
                if (subRegionList.regions == null) {
                    subRegionList.regions = new ArrayList<>();
                }
                if (subRegions != null) {
                    subRegionList.regions.addAll(subRegions);
                }
                subRegionList.notifyDataSetChanged();
                return;
            case 25:
                VintageBackend vintageBackend = (VintageBackend) target;
                ImageLoader imageLoader = (ImageLoader) item;
                FragmentManager fragmentManager = (FragmentManager) payload;
                // The picker receives the vintage id in two argument positions and the loader's
                // event name as its source, with null for the remaining arguments. It is shown
                // with the fragment manager under the fragment's own tag.
                QuantityPickerBottomSheetDialogFragment newInstanceWithSource = QuantityPickerBottomSheetDialogFragment.newInstanceWithSource(null, vintageBackend.getId(), vintageBackend.getId(), null, imageLoader.eventName, null);
                newInstanceWithSource.show(fragmentManager, newInstanceWithSource.getTag());
                return;
            case 26:
                String str6 = (String) target;
                Context context5 = (Context) item;
                MixedCase mixedCase = (MixedCase) payload;
                // The banner name is tracked, then sent with the mixed case as the source extra of
                // the mixed-case screen.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", str6);
                Intent intent8 = new Intent(context5, MixedCaseActivity.class);
                intent8.putExtra("mixed_case", mixedCase);
                intent8.putExtra("mixed_case_source", str6);
                context5.startActivity(intent8);
                return;
            case 27:
                WineScreenFragment wineScreenFragment = (WineScreenFragment) target;
                WineListItem wineListItem = (WineListItem) item;
                WineScreenArgs wineScreenArgs = (WineScreenArgs) payload;
                int i11 = WineScreenFragment.SCREEN_REQUEST;
                // For a merchant search, the detail opens directly with the screen's tag, the
                // fragment's referrer and the merchant-search source. Otherwise the event is
                // tracked as opened from all wines, and the list item opens itself with an
                // ItemActionListener built from the fragment, the item and the screen arguments.
                if (wineScreenFragment.searchMerchants) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_SHOW, "Source", "Search-Merchants");
                    AppCompatActivity appCompatActivity = wineScreenFragment.activity;
                    DetailBuilder detailBuilder3 = new DetailBuilder(appCompatActivity);
                    detailBuilder3.setId(wineListItem.getId());
                    detailBuilder3.tag = wineScreenArgs.tag;
                    detailBuilder3.referrer = wineScreenFragment.referrer;
                    detailBuilder3.source = ImageLoader.SEARCH_MERCHANTS;
                    detailBuilder3.show();
                    return;
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_WINE_OPEN, "From", "All Wines");
                wineListItem.open(new ItemActionListener(wineScreenFragment, wineListItem, wineScreenArgs));
                return;
            default:
                // Of the codes set by the constructors, only 28 reaches this branch. Its three
                // fields are the tab layout, the tab item and the helper, and they are passed with
                // the clicked view.
                FilterTabLayout.dispatchTabClick((FilterTabLayout) target, (FilterTabItem) item, (FilterTabLayout.IHelper) payload, v);
                return;
        }
    }
}
