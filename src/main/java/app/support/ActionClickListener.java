/*
 * Routes taps from many lists and screens through one View.OnClickListener. Each constructor
 * stores a fixed actionType from 0 to 29, along with a target (the adapter, fragment, activity or
 * view holder that owns the context, lists and callbacks) and a data object (the row's model, view
 * holder or image). onClick switches on actionType, casts target and data back to that
 * constructor's parameter types and runs one action. These actions include opening detail or
 * search screens, showing quantity pickers, sending signals or reports, expanding and collapsing
 * region rows, and advancing a quiz. Several cases read the holder's adapter position only at
 * click time, so they act on whatever row the holder is bound to then.
 */
package app.support;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.NegativeSignalActivity;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.SignalPriceRangeSelectorActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.models.BannerGrid;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.ProgressRunnable;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.workers.DeleteWinePreferenceWorker;

import app.adventure.AdventureListAdapter;
import app.adventure.QuizOptionAdapter;
import app.adventure.AdventureRepository;
import analytics.Analytics;
import app.callbacks3.AppUtils;
import bands.MerchantAdapter;
import com.soltator.fragments.ProfileHeaderAdapter;
import app.cards.SignalsHelper;
import app.cards.SimilarWinesAdapter;
import pj.DaoSession;
import app.details.GrapeListAdapter;
import app.details.StyleListAdapter;
import app.details.SubRegionList;
import app.details.TopListAdapter;
import app.explore.binders.BannerGridBinder;
import app.feed.ActivityFeedAdapter;
import app.feed.CommentAdapter;
import app.listeners.ItemClickListener;
import app.listitems.ChoiceListener;
import winelist.WineListItem;
import models.ListItemModel;
import adventures.AdventureFragment;
import app.lists.ChoiceAdapter;
import app.market.BottleAdapter;
import app.market.CountryProfileFragment;
import app.market.ExploreSortListener;
import app.market.PreferenceListAdapter;
import app.market.PurchaseItemAdapter;
import app.market.RegionAdapter2;
import app.market.WineVintageAdapter;
import app.pricing.PriceRangeStore;
import app.sheets.ReportTypeItem;
import app.market.ReasonsAdapter;
import app.tasteprofile.PriceRangeOption;
import app.views.ViewActions;
import app.wines.WineListAdapter;
import market.callbacks.ReportSubmitCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Click listener shared by many list items; {@code actionType} selects the behaviour.
 */
public final class ActionClickListener implements View.OnClickListener
{

    /**
     * Source of the context, collections and callbacks for the chosen case; its runtime type must
     * be the one that case casts it to, or onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * Second constructor argument: a model such as Vintage, Grape or User, or a view holder or
     * ImageView whose current state is read when the click happens.
     */
    public final Object data;
    /**
     * Fixed per constructor (0 to 29) and never changed, so one listener instance always performs
     * the same action; it selects the branch in onClick.
     */
    public final int actionType;

    /**
     * Case 0: opens the vintage's detail screen with the comparison source; the holder supplies
     * the context.
     */
    public ActionClickListener(VintageDetailHost.VintageViewHolder holder, Vintage vintage) {
        actionType = 0;
        target = holder;
        data = vintage;
    }

    /**
     * Case 1: copies the comment text shown in the holder to the clipboard through the adapter's
     * listener.
     */
    public ActionClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        actionType = 1;
        target = commentAdapter;
        data = commentViewHolder;
    }

    /**
     * Case 2: asks the feed adapter to open the item by its id.
     */
    public ActionClickListener(ActivityFeedAdapter activityFeedAdapter, ActivityItem activityItem) {
        actionType = 2;
        target = activityFeedAdapter;
        data = activityItem;
    }

    /**
     * Case 3: submits the holder's signal, or first asks for a price range when it is a price
     * signal.
     */
    public ActionClickListener(NegativeSignalActivity.SignalAdapter signalAdapter, NegativeSignalActivity.SignalAdapter.SignalViewHolder signalViewHolder) {
        actionType = 3;
        target = signalAdapter;
        data = signalViewHolder;
    }

    /**
     * Case 4: queues deletion of the preference and closes the activity with RESULT_OK.
     */
    public ActionClickListener(TasteProfileSearchUserWinePreferenceActivity activity, UserWinePreference userWinePreference) {
        actionType = 4;
        target = activity;
        data = userWinePreference;
    }

    /**
     * Case 5: shows the sort popup anchored to the holder's sort anchor.
     */
    public ActionClickListener(CountryProfileFragment fragment, CountryProfileFragment.SearchHolder holder) {
        actionType = 5;
        target = fragment;
        data = holder;
    }

    /**
     * Case 6: opens the vintage of the purchase item at the holder's position.
     */
    public ActionClickListener(PurchaseItemAdapter adapter, BottleAdapter.BottleViewHolder holder) {
        actionType = 6;
        target = adapter;
        data = holder;
    }

    /**
     * Case 7: opens a search filtered by the preference's style, grape or region, plus a stored
     * price range.
     */
    public ActionClickListener(PreferenceListAdapter adapter, UserWinePreferenceBackend userWinePreferenceBackend) {
        actionType = 7;
        target = adapter;
        data = userWinePreferenceBackend;
    }

    /**
     * Case 8: expands or collapses a country row's regions in place.
     */
    public ActionClickListener(RegionAdapter2 adapter, RegionAdapter2.RegionViewHolder holder) {
        actionType = 8;
        target = adapter;
        data = holder;
    }

    /**
     * Case 9: opens the user vintage at the holder's position.
     */
    public ActionClickListener(WineVintageAdapter wineVintageAdapter, WineVintageAdapter.VintageViewHolder holder) {
        actionType = 9;
        target = wineVintageAdapter;
        data = holder;
    }

    /**
     * Case 10: returns the tapped reason as the activity result.
     */
    public ActionClickListener(ReasonsAdapter adapter, ReasonsAdapter.ReasonViewHolder holder) {
        actionType = 10;
        target = adapter;
        data = holder;
    }

    /**
     * Case 11: sends a content report of the tapped type.
     */
    public ActionClickListener(ReportTypeItem adapter, ReportTypeItem.ReportTypeViewHolder holder) {
        actionType = 11;
        target = adapter;
        data = holder;
    }

    /**
     * Case 12: opens the grape detail screen.
     */
    public ActionClickListener(GrapeListAdapter grapeListAdapter, Grape grape) {
        actionType = 12;
        target = grapeListAdapter;
        data = grape;
    }

    /**
     * Case 13: opens the region detail screen using the holder's item view context.
     */
    public ActionClickListener(SubRegionList.RegionBackendViewHolder holder, RegionBackend regionBackend) {
        actionType = 13;
        target = holder;
        data = regionBackend;
    }

    /**
     * Case 14: opens the related style at the holder's position.
     */
    public ActionClickListener(StyleListAdapter adapter, StyleListAdapter.StyleViewHolder holder) {
        actionType = 14;
        target = adapter;
        data = holder;
    }

    /**
     * Case 15: opens the top list at the holder's position with a scene transition.
     */
    public ActionClickListener(TopListAdapter topListAdapter, TopListAdapter.TopListViewHolder topListViewHolder) {
        actionType = 15;
        target = topListAdapter;
        data = topListViewHolder;
    }

    /**
     * Case 16: opens the merchant's search results, using the image as a shared element.
     */
    public ActionClickListener(MerchantAdapter merchantAdapter, ImageView imageView) {
        actionType = 16;
        target = merchantAdapter;
        data = imageView;
    }

    /**
     * Case 17: opens the preference screen, using the avatar as a shared element.
     */
    public ActionClickListener(ProfileHeaderAdapter adapter, ImageView avatar) {
        actionType = 17;
        target = adapter;
        data = avatar;
    }

    /**
     * Case 18: opens the adapter's user vintage, handing over the tapped image.
     */
    public ActionClickListener(SimilarWinesAdapter similarWinesAdapter, ImageView imageView) {
        actionType = 18;
        target = similarWinesAdapter;
        data = imageView;
    }

    /**
     * Case 19: shows a quantity picker for the price entry's vintage.
     */
    public ActionClickListener(SignalsHelper adapter, PriceAvailabilityBackend holder) {
        actionType = 19;
        target = adapter;
        data = holder;
    }

    /**
     * Case 20: opens the user's profile.
     */
    public ActionClickListener(MixedCaseFragment.ItemAdapter handler, User user) {
        actionType = 20;
        target = handler;
        data = user;
    }

    /**
     * Case 21: opens the comment feed of the review's activity.
     */
    public ActionClickListener(MixedCaseFragment.ItemAdapter handler, ReviewBackend user) {
        actionType = 21;
        target = handler;
        data = user;
    }

    /**
     * Case 22: hands the price range option to an ItemClickListener through ViewActions.
     */
    public ActionClickListener(TasteProfileQuestionnairePriceRangeFragment adapter, PriceRangeOption holder) {
        actionType = 22;
        target = adapter;
        data = holder;
    }

    /**
     * Case 23: shows a bottle count picker for the wine list item.
     */
    public ActionClickListener(WineListAdapter adapter, WineListItem holder) {
        actionType = 23;
        target = adapter;
        data = holder;
    }
    
    /**
     * Case 24: opens the adventure item at the holder's position.
     */
    public ActionClickListener(AdventureFragment adventureFragment, RecyclerView.ViewHolder holder) {
        actionType = 24;
        target = adventureFragment;
        data = holder;
    }

    /**
     * Case 25: selects the tapped choice after an access check.
     */
    public ActionClickListener(ChoiceAdapter adapter, ChoiceAdapter.ChoiceViewHolder holder) {
        actionType = 25;
        target = adapter;
        data = holder;
    }

    /**
     * Case 26: advances the quiz, or shows its results and saves completion.
     */
    public ActionClickListener(QuizActivity activity, Adventure adventure) {
        actionType = 26;
        target = activity;
        data = adventure;
    }

    /**
     * Case 27: opens the adventure at the holder's position.
     */
    public ActionClickListener(AdventureListAdapter adapter, AdventureListAdapter.AdventureViewHolder holder) {
        actionType = 27;
        target = adapter;
        data = holder;
    }

    /**
     * Case 28: records the tapped option as the answer to the adapter's question.
     */
    public ActionClickListener(QuizOptionAdapter adapter, Option holder) {
        actionType = 28;
        target = adapter;
        data = holder;
    }
    
    /**
     * Case 29: opens the banner's link with ACTION_VIEW.
     */
    public ActionClickListener(BannerGridBinder.BannerAdapter adapter, BannerGrid.Banner holder) {
        actionType = 29;
        target = adapter;
        data = holder;
    }

    /**
     * Casts target and data to the types that the constructor for actionType accepted, then
     * performs that action; all work runs on the calling thread, and the network and worker calls
     * only enqueue work.
     */
    @Override
    public void onClick(View v) {
        // Shared tracking event, used only by the band tracking calls in cases 7 and 16.
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        switch (actionType) {
            case 0:
                @SuppressWarnings("unchecked") VintageDetailHost.VintageViewHolder holder1 = (VintageDetailHost.VintageViewHolder) target;
                Vintage vintage1 = (Vintage) data;
                // The holder's item view context must be an AppCompatActivity for this cast to
                // succeed.
                DetailBuilder navigator = new DetailBuilder((AppCompatActivity) holder1.itemView.getContext());
                navigator.setVintageId(vintage1.getId());
                // Source tag passed to the builder so the detail screen knows the tap came from a
                // vintage comparison.
                navigator.source = ImageLoader.VINTAGE_COMPARISON;
                navigator.start();
                break;
            case 1:
                @SuppressWarnings("unchecked") CommentAdapter commentAdapter = (CommentAdapter) target;
                // The adapter's listener must be a CommentFeedActivity; the text copied is what
                // the row currently displays.
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) data;
                ((CommentFeedActivity) commentAdapter.listener).copyToClipboard(commentViewHolder.commentText.getText().toString());
                break;
            case 2:
                @SuppressWarnings("unchecked") ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) target;
                ActivityItem activityItem = (ActivityItem) data;
                // The adapter opens the item itself, given its host and the item's id.
                activityFeedAdapter.openActivityItem(activityFeedAdapter.host, activityItem.id);
                break;
            case 3:
                final NegativeSignalActivity.SignalAdapter signalAdapter = (NegativeSignalActivity.SignalAdapter) target;
                NegativeSignalActivity.SignalAdapter.SignalViewHolder signalHolder = (NegativeSignalActivity.SignalAdapter.SignalViewHolder) data;
                SignalInput signal = signalHolder.signal;
                // Price signals cannot be sent directly because they need a range chosen by the
                // user first; every other type is submitted immediately.
                switch (signal.type_name) {
                    case UWP_WINE_PRICE:
                        // The holder is kept on the activity before the selector starts, so it is
                        // still available when the result for request code 9002 returns.
                        signalAdapter.activity.pendingSignal = signalHolder;
                        // Started from parentActivity with startActivityForResult, so the result
                        // returns to that activity's onActivityResult.
                        signalAdapter.parentActivity.startActivityForResult(new Intent(signalAdapter.parentActivity, SignalPriceRangeSelectorActivity.class), 9002);
                        break;
                    default:
                        final NegativeSignalActivity activity = signalAdapter.activity;
                        // Non-price signals are sent at once with the data already on the holder.
                        activity.submitSignal(signal);
                        break;
                }
                break;
            case 4:
                final TasteProfileSearchUserWinePreferenceActivity activity1 = (TasteProfileSearchUserWinePreferenceActivity) target;
                UserWinePreference userWinePreference = (UserWinePreference) data;
                // Tracking runs before the removal is queued, using keys and values supplied by
                // the activity for its current screen.
                Analytics.getInstance().track(activity1.getTrackingEvent(), "Type", activity1.getTrackingType(), "Action", "Remove", activity1.getExtraTrackingKey(), activity1.getExtraTrackingValue(), "Name", activity1.preferenceName, "Page", activity1.getTrackingPage());
                // Deletion is handed to a background worker with the APPEND existing-work policy,
                // so the screen can close without waiting for it.
                DeleteWinePreferenceWorker.enqueue(userWinePreference, ExistingWorkPolicy.APPEND);
                // RESULT_OK tells the calling screen that a preference was removed before this one
                // finishes with its exit transition.
                activity1.setResult(Activity.RESULT_OK);
                activity1.supportFinishAfterTransition();
                break;
            case 5:
                CountryProfileFragment fragment10 = (CountryProfileFragment) target;
                CountryProfileFragment.SearchHolder holder = (CountryProfileFragment.SearchHolder) data;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT, "Action", "Open");
                // The popup is anchored to the holder's sort anchor view; gravity 0 is
                // Gravity.NO_GRAVITY.
                final PopupMenu popupMenu = new PopupMenu(fragment10.context, holder.sortAnchor, 0);
                popupMenu.getMenuInflater().inflate(com.soltator.marketsection.R.menu.we_sort_options, popupMenu.getMenu());
                // The selected sort option is handled by ExploreSortListener, which receives the
                // fragment and the value 1.
                popupMenu.setOnMenuItemClickListener(new ExploreSortListener(fragment10, 1));
                popupMenu.show();
                break;
            case 6:
                final PurchaseItemAdapter purchaseItemAdapter = (PurchaseItemAdapter) target;
                BottleAdapter.BottleViewHolder holder2 = (BottleAdapter.BottleViewHolder) data;
                // The position is read now and not when the row was bound, so the item matches the
                // row as currently laid out.
                PurchaseItem purchaseItem = purchaseItemAdapter.getPurchaseItem(holder2.getAdapterPosition());
                Context context = purchaseItemAdapter.context;
                // The tap is ignored unless the adapter context is an Activity and the purchase
                // has a vintage; the context is then cast to FragmentActivity.
                if (context instanceof Activity) {
                    if (purchaseItem.vintage != null) {
                        DetailBuilder navigator2 = new DetailBuilder((FragmentActivity) context);
                        navigator2.setVintageId(purchaseItem.vintage.getId());
                        // The row's bottle image is handed to the builder together with the order
                        // history source.
                        navigator2.imageView = holder2.bottleImage;
                        navigator2.source = ImageLoader.ORDER_HISTORY;
                        navigator2.start();
                    }
                }
                break;
            case 7:
                // Boxed Float so that null can mean no price range is known; in that case no price
                // extras are sent.
                Float pricemin, pricemax;
                PreferenceListAdapter adapter = (PreferenceListAdapter)target;

                // data is read as UserWinePreferenceBasicBackend, the type from which objectTypeId
                // and objectId are taken.
                UserWinePreferenceBasicBackend preference =  (UserWinePreferenceBasicBackend)data;
                // Records the tap for the adapter's tracking screen before the search intent is
                // built.
                AppInitializer.Event.PREFERENCE_LIST_ITEM_TAPPED.track(adapter.trackingScreen);

                Intent intent = new Intent();
                // The results activity is named by a class name string and resolved against the
                // adapter's context when started.
                intent.setClassName(adapter.context, "com.soltator.activities.ExploreResultsActivity");
                // Only one of the style, grape or region filters is added, chosen by objectTypeId,
                // and each is a one-element ArrayList<Long>. For a type matching none of them, the
                // search opens with at most the price filter.
                if(ObjectTypeId.STYLE.equals(preference.objectTypeId)){
                    ArrayList<Long> StyleList = new ArrayList<Long>();
                    StyleList.add(preference.objectId);
                    intent.putExtra("styles", StyleList);
                }

                if(ObjectTypeId.GRAPE.equals(preference.objectTypeId)){
                    ArrayList<Long> GrapeList = new ArrayList<Long>();
                    GrapeList.add(preference.objectId);
                    intent.putExtra("grapes", GrapeList);
                }

                if(ObjectTypeId.REGION.equals(preference.objectTypeId)){
                    ArrayList<Long> RegionList = new ArrayList<Long>();
                    RegionList.add(preference.objectId);
                    intent.putExtra("regions", RegionList);
                }

                // Stored price range; null leads to no price extras at all.
                PriceRange priceRange = PriceRangeStore.getPriceRange(true);
                Float prices[];
                if(priceRange != null){
                    pricemin = (float)priceRange.price_range.minimum;
                    pricemax = (float)priceRange.price_range.maximum;

                    // If either stored bound is 0, both bounds are replaced by the defaults. For
                    // example, a stored 0 to 50 with defaults 10 to 40 sends 10 and 40.
                    if(pricemin == 0 || pricemax == 0){
                        pricemin = (float)priceRange.defaults.minimum;
                        pricemax = (float)priceRange.defaults.maximum;
                    }
                } else {
                    // Both bounds become null together, so the check below drops both extras.
                    pricemin=pricemax=null;
                }
                // Packs the bounds into a two-element array: index 0 is the minimum and index 1
                // the maximum.
                prices = new Float[] {pricemin, pricemax};

                // The price extras are added only as a pair, never one bound alone.
                if (prices[0] != null && prices[1] != null) {
                    intent.putExtra("price_min", prices[0]);
                    intent.putExtra("price_max", prices[1]);
                }
                // Tracks the band type and the open search action just before the search screen is
                // launched.
                Analytics.getInstance().track(event, "Band type", (((PreferenceListAdapter)adapter).bandType), "Action", "Open search");
                adapter.context.startActivity(intent);
                break;
            case 8:
                RegionAdapter2 adapter1 = (RegionAdapter2)target;
                RegionAdapter2.RegionViewHolder holder3 = (RegionAdapter2.RegionViewHolder)data;

                // The tapped row's current position, used both as the parent's index and as the
                // base for child positions.
                int index = holder3.getAdapterPosition();
                RegionAdapter2.RegionItem holderItem = adapter1.getItem(index);

                // A positive childCount means the row is currently expanded, so this tap collapses
                // it; zero means it expands.
                int childItems = holderItem.childCount;
                if (childItems > 0) {
                    // Collapse: remove the expanded children together with their own expanded children
                    for (int i = 0; i < holderItem.childCount; i++) {
                        // Direct children sit at index+1 to index+childCount. Each child's own
                        // expanded rows are added to childItems so the notification covers them
                        // too. For example, a parent at 3 with 2 children, where the first child
                        // has 4 children, gives childItems 6.
                        RegionAdapter2.RegionItem child = adapter1.getItem(index + i + 1);
                        int n = child.childCount;
                        childItems += n;
                        // Grandchildren are removed only when the child is itself expanded;
                        // removeItems receives the child's position and its count.
                        if (n > 0)
                            adapter1.removeItems(index + i + 1, n);
                    }

                    // Removes the parent's direct children after their expanded descendants are
                    // gone.
                    adapter1.removeItems(index, holderItem.childCount);

                    // One removal notification covers every row under the parent, starting just
                    // below it.
                    adapter1.notifyItemRangeRemoved(index + 1, childItems);

                    // Marks the row as collapsed, so the next tap takes the expand branch.
                    holderItem.childCount = 0;
                }
                else {
                    // Scrolls smoothly to the tapped row so the rows inserted below it come into
                    // view.
                    adapter1.smoothScroller.setTargetPosition(index);
                    adapter1.recyclerView.getLayoutManager().startSmoothScroll(adapter1.smoothScroller);

                    // Expand: load the country's top-level regions ordered by name and insert them below
                    QueryBuilder queryBuilder = DaoSession.getRegionDao().queryBuilder();
                    // Loads only the country's top-level regions: those with a matching country
                    // code and no parent.
                    queryBuilder.where(RegionDao.Properties.Country.eq(holderItem.model.countryCode), new WhereCondition[] {RegionDao.Properties.Parent_id.isNull()});
                    // Sorted by name, so rows appear alphabetically below the country.
                    queryBuilder.orderAsc(RegionDao.Properties.Name);
                    List<Region> subContinents = queryBuilder.list();

                    // Count before insertion; the difference afterwards gives the number of rows
                    // added.
                    int previousItemCount = adapter1.getItemCount();

                    int position = 0;

                    for (Region child : subContinents) {
                        // Pre-incremented, so the first region goes at index+1, directly under the
                        // country row, and later ones follow in order.
                        position++;
                        int insertAt = index + position;

                        Long id = child.getId();
                        ListItemModel existing = adapter1.itemsById.get(id);
                        // Reuses the average rating and ratings count of a model already held in
                        // itemsById for this region id; otherwise both start at 0.
                        ListItemModel model = new ListItemModel(child.getId().longValue(), child.getName(), existing != null ? existing.averageRating : 0.0F, existing != null ? existing.ratingsCount : 0, TypeOf.INFERRED, holderItem.model.countryCode, child.getId());

                        // Each row is linked to the tapped row as its parent and carries the
                        // region's sub-region count; its id is the parent model's id plus the
                        // insert position.
                        RegionAdapter2.RegionItem newChild = new RegionAdapter2.RegionItem(2, holderItem.model.id + insertAt, holderItem, child.getSub_regions_count(), model);
                        // Both lists are changed under the adapter's monitor so they stay in step
                        // for any code synchronizing on the adapter.
                        synchronized (adapter1) {
                            adapter1.items.add(insertAt, newChild);
                            adapter1.allItems.add(insertAt, newChild);
                        }
                    }

                    // Stored as the growth in getItemCount; the collapse branch later uses this
                    // number of rows to remove.
                    holderItem.childCount = adapter1.getItemCount() - previousItemCount;
                }

                // Runs after both branches; after a collapse childCount has just been set to 0, so
                // this notifies zero insertions.
                adapter1.notifyItemRangeInserted(index + 1, holderItem.childCount);
                break;
            case 9:
                WineVintageAdapter wineVintageAdapter = (WineVintageAdapter)target;
                WineVintageAdapter.VintageViewHolder vintageViewHolder = (WineVintageAdapter.VintageViewHolder)data;
                // The vintage is chosen by the holder's current position, and the row's wine image
                // is handed to the builder.
                DetailBuilder navigator3 = new DetailBuilder(wineVintageAdapter.activity);
                navigator3.setUserVintage(wineVintageAdapter.vintages.get(vintageViewHolder.getAdapterPosition()));
                navigator3.imageView = vintageViewHolder.wineImage;
                navigator3.start();
                break;
            case 10:
                ReasonsAdapter reasonAdapter = (ReasonsAdapter)target;
                ReasonsAdapter.ReasonViewHolder viewHolder = (ReasonsAdapter.ReasonViewHolder)data;
                // indexMapper turns the adapter position into an index into reasons.
                IxdaTixReason reason = reasonAdapter.reasons.get(reasonAdapter.indexMapper.toItemIndex(viewHolder.getAdapterPosition()));
                // The adapter's listener must be the bottom sheet reason activity; it supplies the
                // reason type and receives the result.
                ReasonActivityWithBottomSheetBehaviour reasonActivity = (ReasonActivityWithBottomSheetBehaviour) reasonAdapter.listener;
                Intent resultIntent = new Intent();
                // The result carries the reason type and the chosen reason; RESULT_OK is set
                // before the activity finishes.
                resultIntent.putExtra("WINE_CLUB_REASON_TYPE", reasonActivity.reasonType);
                resultIntent.putExtra("WINE_CLUB_SELECTED_REASON", reason);
                reasonActivity.setResult(Activity.RESULT_OK, resultIntent);
                reasonActivity.supportFinishAfterTransition();
                break;
            case 11:
                ReportTypeItem reportTypeAdapter = (ReportTypeItem) target;
                ReportTypeItem.ReportTypeViewHolder typeViewHolder = (ReportTypeItem.ReportTypeViewHolder) data;
                // The same position-to-index mapping as the reasons list is used to choose the
                // report type.
                UGCReportType type = reportTypeAdapter.reportTypes.get(reportTypeAdapter.indexMapper.toItemIndex(typeViewHolder.getAdapterPosition()));
                UGCReportTypeWithBottomSheetBehaviour reportActivity = (UGCReportTypeWithBottomSheetBehaviour) reportTypeAdapter.listener;
                // Tracks the entity name, object id and reason text before the report is sent.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Submit", "Entity", reportActivity.objectType.getEntityNameForTracking(), "ID", reportActivity.objectId, "Reason", type.description);
                HashMap<String, Object> map = new HashMap<>();
                map.put("object_type", reportActivity.objectType.getKey());
                map.put("object_id", reportActivity.objectId);
                // Builds a UGC report signal from the report type's id and a map holding the
                // reported object's type key and id.
                SignalInput input = new SignalInput(SignalType.Name.UGC_REPORT, Integer.valueOf(type.id), map);
                // Sent asynchronously through Retrofit; ReportSubmitCallback receives the activity
                // to handle the response.
                ApiClient.getInstance().getService().sendSignal(input).enqueue(new ReportSubmitCallback(reportActivity));
                break;
            case 12:
                GrapeListAdapter grapeListAdapter = (GrapeListAdapter)target;
                Grape grape = (Grape)data;
                // Explicit intent to the grape detail screen, keyed by object_id.
                Intent i1 = new Intent(grapeListAdapter.context, GrapePageDetailActivity.class);
                i1.putExtra("object_id", grape.getId());
                grapeListAdapter.context.startActivity(i1);
                break;
            case 13:
                SubRegionList.RegionBackendViewHolder holder4 = (SubRegionList.RegionBackendViewHolder)target;
                RegionBackend region = (RegionBackend)data;
                // The holder's own item view supplies the context for both building and starting
                // the intent.
                Intent i = new Intent(holder4.itemView.getContext(), RegionPageDetailActivity.class);
                i.putExtra("object_id", region.getId());
                holder4.itemView.getContext().startActivity(i);
                break;
            case 14:
                StyleListAdapter styleListAdapter = (StyleListAdapter)target;
                StyleListAdapter.StyleViewHolder styleViewHolder = (StyleListAdapter.StyleViewHolder)data;
                // Looks up the related style at the holder's position and passes its related id as
                // object_id.
                WineStyleRelated wineStyleRelated = styleListAdapter.relatedStyles.get(styleViewHolder.getAdapterPosition());
                Intent intent1 = new Intent(styleListAdapter.context, StylePageDetailActivity.class);
                intent1.putExtra("object_id", wineStyleRelated.getRelated_id());
                styleListAdapter.context.startActivity(intent1);
                break;
            case 15:
                TopListAdapter topListAdapter = (TopListAdapter)target;
                TopListAdapter.TopListViewHolder topListViewHolder = (TopListAdapter.TopListViewHolder)data;
                // The top list is chosen by the holder's current position, and its id goes in
                // TopListId.
                TopList topList = topListAdapter.topLists.get(topListViewHolder.getAdapterPosition());
                Intent intent2 = new Intent();
                intent2.setClassName(topListAdapter.context, "com.soltator.activities.TopListsDetailsActivity");
                intent2.putExtra("TopListId", topList.getId());
                Context activityLauncher = topListAdapter.context;
                // Starts only when the adapter context is an Activity, because the scene
                // transition needs one; otherwise the tap does nothing.
                if (activityLauncher instanceof Activity) {
                    Bundle bundle = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)activityLauncher).toBundle();
                    androidx.core.content.ContextCompat.startActivity(topListAdapter.context, intent2, bundle);
                }
                break;
            case 16:
                MerchantAdapter merchantAdapter = (MerchantAdapter)target;
                ImageView avatar = (ImageView)data;
                Intent intent3 = new Intent();
                // Class name resolved within the avatar context's own package.
                intent3.setClassName(avatar.getContext().getPackageName(),
                    "com.soltator.activities.ExploreResultsActivity");
                intent3.putExtra("merchant_id", merchantAdapter.merchant.getId());
                // The avatar is shared with the next screen under the transition name
                // merchant_logo.
                androidx.core.app.ActivityOptionsCompat activityTransitionOptions = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(merchantAdapter.activity,
                    avatar, "merchant_logo");
                merchantAdapter.activity.startActivity(intent3, activityTransitionOptions.toBundle());
                // Tracked after the activity is started, with a fixed band type label.
                Analytics.getInstance().track(event, "Band type", "Complete your cart from merchant", "Action", "See all");
                break;
            case 17:
                ProfileHeaderAdapter adapter2 = (ProfileHeaderAdapter) target;
                ImageView avatar2 = (ImageView)data;
                Intent intent4 = new Intent(adapter2.fragment.getActivity(), UserPreferenceActivity.class);
                // The avatar is shared under shared_profile_image; the fragment must be attached,
                // because getActivity is used for the intent, the options and the launch.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(adapter2.fragment.getActivity(), avatar2, "shared_profile_image");
                adapter2.fragment.getActivity().startActivity(intent4, options.toBundle());
                break;
            case 18:
                SimilarWinesAdapter similarWinesAdapter = (SimilarWinesAdapter)target;
                ImageView imageView = (ImageView)data;
                DetailBuilder navigator4 = new DetailBuilder(similarWinesAdapter.activity);
                // Always opens the adapter's single userVintage, whichever image was tapped, using
                // the similar wines source.
                navigator4.setUserVintage(similarWinesAdapter.userVintage);
                navigator4.imageView = imageView;
                navigator4.source = ImageLoader.MARKET_SIMILAR_WINES_TO_LAST_SCANNED;
                navigator4.start();
                break;
            case 19:
                SignalsHelper adapter3 = (SignalsHelper)target;
                PriceAvailabilityBackend holder7 = (PriceAvailabilityBackend)data;
                // Records the price tap for the helper's tracking screen before the picker opens.
                AppInitializer.Event.PRICE_TAPPED.track(adapter3.getTrackingScreen());
                // The price entry's vintage id is passed to the picker twice, with a fixed source
                // name and the helper's tracking screen.
                long userVintageId = holder7.vintage.id;
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetFragment5 = QuantityPickerBottomSheetDialogFragment.newInstanceWithSource(null, userVintageId, userVintageId, null, "MARKET_TODAY_SUPER_CARD", adapter3.getTrackingScreen());
                // Shown on the helper activity's support fragment manager, using the fragment's
                // own tag.
                quantityPickerBottomSheetFragment5.show(adapter3.activity.getSupportFragmentManager(), quantityPickerBottomSheetFragment5.getTag());
                break;
            case 20:
                final MixedCaseFragment.ItemAdapter userHandler = (MixedCaseFragment.ItemAdapter) target;
                User user = (User) data;
                final Activity activity2 = userHandler.fragment.getActivity();
                // Skipped when the fragment is detached or its activity is finishing, so no
                // activity is started from a dead host.
                if (activity2 != null && !activity2.isFinishing()) {
                    Intent intent5 = new Intent();
                    intent5.setClassName(activity2, "com.soltator.profile.UserProfileActivity");
                    // The profile screen is opened by class name with the user's id in
                    // arg_user_id.
                    intent5.putExtra("arg_user_id", user.getId());
                    activity2.startActivity(intent5);
                }

                break;
            case 21:
                final MixedCaseFragment.ItemAdapter userHandler3 = (MixedCaseFragment.ItemAdapter) target;
                ReviewBackend user3 = (ReviewBackend) data;
                final Activity activity3 = userHandler3.fragment.getActivity();
                if (activity3 != null && !activity3.isFinishing()) {
                    Intent intent6 = new Intent();
                    intent6.setClassName(activity3, "com.soltator.activities.CommentFeedActivity");
                    // Opens the comment feed for the activity the review belongs to, under
                    // activity_id.
                    intent6.putExtra("activity_id", user3.activity.id);
                    activity3.startActivity(intent6);
                }

                break;
            case 22:
                TasteProfileQuestionnairePriceRangeFragment fragment = (TasteProfileQuestionnairePriceRangeFragment) target;
                PriceRangeOption temp9 = (PriceRangeOption) data;
                // Clears this listener from the view first, so further taps do nothing until a
                // listener is set again.
                v.setOnClickListener(null);
                // The actual handling is delegated to ItemClickListener, which is built from the
                // fragment and the option.
                ViewActions.perform(v, new ItemClickListener(fragment, temp9));
                break;
            case 23:
                WineListAdapter wineListAdapter = (WineListAdapter)target;
                WineListItem item = (WineListItem)data;
                CheckoutPriceBackend price = null;
                // The picker gets a CheckoutPriceBackend copy of the item's price id, amount and
                // currency, or null when the item has no price.
                if (item.getPrice() != null) {
                    price = new CheckoutPriceBackend();
                    price.id = item.getPrice().id;
                    price.amount = item.getPrice().amount;
                    price.currency = item.getPrice().currency;
                }
                // The item's id is passed twice, along with the adapter's source and 24.
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment = QuantityPickerBottomSheetDialogFragment.newInstanceForBottleCount(price, item.getId(), item.getId(), wineListAdapter.source, 24);
                quantityPickerBottomSheetDialogFragment.show(wineListAdapter.activity.getSupportFragmentManager(), quantityPickerBottomSheetDialogFragment.getTag());
                break;
            case 24:
                AdventureFragment adventureFragment = (AdventureFragment)target;
                RecyclerView.ViewHolder holder10 = (RecyclerView.ViewHolder)data;
                // The position must be valid: not negative, as it is for an unbound holder, and
                // within items. Otherwise the tap is ignored.
                if(holder10.getAdapterPosition() >= 0 && adventureFragment.items.size() > holder10.getAdapterPosition()) {
                    WineListItem mbwi = adventureFragment.items.get(holder10.getAdapterPosition());
                    if (mbwi != null) {
                        // The item opens itself through an ItemClickListener built from the
                        // fragment and the item.
                        mbwi.open(new ItemClickListener(adventureFragment, mbwi));
                    }
                }
                break;
            case 25:
                ChoiceAdapter choiceAdapter = (ChoiceAdapter)target;
                ChoiceAdapter.ChoiceViewHolder choiceViewHolder = (ChoiceAdapter.ChoiceViewHolder)data;
                // Without access, access is requested and the selection is left unchanged.
                if(!AppUtils.checkAccess()){
                    CoreApplication.requestAccess(choiceAdapter.context);
                    break;
                }
                // The choice value comes from the holder's current position.
                int value = choiceAdapter.choices.get(choiceViewHolder.getAdapterPosition());
                // Re-tapping the current choice does nothing; otherwise the old choice's row is
                // refreshed and this row is checked directly.
                if(value != choiceAdapter.selected){
                    int last = choiceAdapter.selected;
                    choiceAdapter.selected = value;
                    // The row to refresh is found by looking up the previous value in choices.
                    choiceAdapter.notifyItemChanged(choiceAdapter.choices.indexOf(last));
                    // The adapter context must implement ChoiceListener, which is then told the
                    // new value.
                    choiceViewHolder.radioButton.setChecked(true);
                    ((ChoiceListener)choiceAdapter.context).onChoiceSelected(value);
                }
                break;
            case 26:
                final QuizActivity quizActivity = (QuizActivity)target;
                Adventure adventure1 = (Adventure)data;
                // Both are hidden first; each branch below shows again only what its state needs.
                quizActivity.continueButton.setVisibility(View.GONE);
                quizActivity.progressView.setVisibility(View.GONE);
                // An index outside the questions means results mode. Case 28 sets it to -1 and
                // then to one past the answered question, so answering the last question makes it
                // equal to the length.
                if(quizActivity.currentQuestionIndex < 0 || quizActivity.currentQuestionIndex >= quizActivity.questions.length){
                    quizActivity.counterText.setText("");
                    quizActivity.updateProgress(quizActivity.questions.length);
                    quizActivity.resultsView.setVisibility(View.VISIBLE);
                    quizActivity.progressView.setVisibility(View.VISIBLE);
                    // Completion is saved once, guarded by completed, and only when enough answers
                    // meet the challenge's answersRequired.
                    if(!quizActivity.completed && quizActivity.getAnsweredCount() >= quizActivity.challenge.answersRequired){
                        quizActivity.completed = true;
                        UserAdventure userAdventure = AdventureRepository.getInstance().getUserAdventure(quizActivity.adventureId);
                        AdventureRepository repository = AdventureRepository.getInstance();
                        // The completion date is set on the challenge before progress is saved for
                        // the user adventure.
                        quizActivity.challenge.completedDate = new Date();
                        repository.saveProgress(userAdventure, new ProgressBackend(quizActivity.challenge.id));
                        // Shows the adventure's completedProgress, and a ProgressRunnable is
                        // posted to the root view to run after pending layout.
                        quizActivity.progressView.setPercentage(adventure1.completedProgress);
                        quizActivity.rootView.post(new ProgressRunnable(quizActivity));
                    }
                }else{
                    // The counter is one-based: index 2 of 5 questions passes 3 and 5 to the
                    // x_of_y string.
                    quizActivity.updateProgress(quizActivity.currentQuestionIndex);
                    quizActivity.counterText.setText(quizActivity.getString(R.string.x_of_y, quizActivity.currentQuestionIndex + 1, quizActivity.questions.length));
                    // Continue appears, and the index moves to the next question, only when the
                    // current question already has an answer.
                    if(quizActivity.answers.containsKey(quizActivity.questions[quizActivity.currentQuestionIndex])){
                        quizActivity.continueButton.setVisibility(View.VISIBLE);
                        ++quizActivity.currentQuestionIndex;
                    }
                }
                break;
            case 27:
                AdventureListAdapter adventureListAdapter = (AdventureListAdapter)target;
                AdventureListAdapter.AdventureViewHolder viewHolder1 = (AdventureListAdapter.AdventureViewHolder)data;
                int pos = viewHolder1.getAdapterPosition();
                // The adventure is chosen by the holder's current position and opened by the id of
                // its linked Adventure.
                UserAdventure userAdventure = adventureListAdapter.items.get(pos);
                Intent intent8 = new Intent(adventureListAdapter.context, WineAdventureActivity.class);
                intent8.putExtra("ARG_ADVENTURE_ID", userAdventure.getAdventure().getId());
                adventureListAdapter.context.startActivity(intent8);
                break;
            case 28:
                QuizOptionAdapter quizOptionAdapter = (QuizOptionAdapter)target;
                Option option = (Option)data;
                // The host must be a QuizActivity; the answer is stored against the adapter's
                // question and the options list is redrawn.
                QuizOptionAdapter.QuizHost quizHost = quizOptionAdapter.host;
                Question question = quizOptionAdapter.question;
                ((QuizActivity)quizHost).answers.put(question, option);
                ((QuizActivity)quizHost).optionsAdapter.notifyDataSetChanged();
                ((QuizActivity)quizHost).currentQuestionIndex = -1;
                // Finds the answered question and points the index at the next one; if it is not
                // found, the index stays -1, which case 26 treats as results.
                for(int i2=0;i2<((QuizActivity)quizHost).questions.length;i2++){
                    if(((QuizActivity)quizHost).questions[i2].equals(question)){
                        ((QuizActivity)quizHost).currentQuestionIndex = i2 + 1;
                        break;
                    }
                }
                ((QuizActivity)quizHost).continueButton.setText(((QuizActivity)quizHost).currentQuestionIndex == ((QuizActivity)quizHost).questions.length ? R.string.see_your_results : R.string.continue_button);
                ((QuizActivity)quizHost).continueButton.setVisibility(View.VISIBLE);
                // Tracks the answer with the adventure and chapter ids from the quiz activity.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", "answer_question_quiz", "adventure_id", ((QuizActivity)quizHost).adventureId, "chapter_id", ((QuizActivity)quizHost).chapterId);
                break;
            case 29:
                BannerGridBinder.BannerAdapter adapter4 = (BannerGridBinder.BannerAdapter)target;
                BannerGrid.Banner banner = (BannerGrid.Banner) data;
                try {
                    // The banner's link is opened with ACTION_VIEW. Any exception, such as no app
                    // being able to handle the URI, is logged and the tap is ignored.
                    Intent i4 = new Intent(Intent.ACTION_VIEW, Uri.parse( banner.link ));
                    adapter4.binder.context.startActivity(i4);
                }
                catch (Exception e) {
                    Log.e("a", "Exception", e);
                }
                break;
        }
    }
}
