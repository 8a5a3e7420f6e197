/*
 * Routes androidx.lifecycle Observer emissions to one of twelve screens or adapters, with the
 * branch picked by the index each constructor fixes for its receiver type. Each onChanged call
 * casts both the stored target and the emitted value to the types its branch expects, so an
 * instance must only observe a source that emits that type. The branches page stories into an
 * adapter after syncing them with the local database inside a transaction, and show address
 * validation errors. Others start a subscription load, update rating chips, diff merchant maps,
 * refresh profile sections, or rebuild notification settings. Apart from one static flag on
 * UserPreferenceActivity, no state is kept beyond the two final fields, and all effects land on
 * the target's own fields and views.
 */
package app.callbacks3;

import org.greenrobot.greendao.Property;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.StoriesActivity;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.checkout.activities.IxdaTixIntermediateActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.MerchantDiffCallback;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.DecimalRatingView;
import com.soltator.views.R;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.Util;

import analytics.Analytics;
import checkout.viewmodels.IxdaTixIntermediateViewModel;
import checkout.viewmodels.IxdaTixSubscriptionsCoroutine;
import common.ActivityItemHelper;
import app.support.Result;
import pj.DaoSession;
import app.checkout.AddressFormManager;
import app.ui.settings.DeviceDeliveryChangeListener;
import app.ui.settings.EmailDeliveryChangeListener;
import common.Resource;
import app.taltavo.UserTasteQueries;
import market.callbacks.PreferenceRunnable;
import state.DownloadState;
import ui.ActivitySection;
import app.tasks.ChangeObserver;
import ui.StoryAdapter;
import ui.TasteSection;
import ui.WineSection;
import app.viewmodels.StoriesViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SwitchObserver implements Observer {
    /**
     * Selects the branch in onChanged. Each constructor sets it to a value from 0 to 11 that
     * matches the receiver type passed in, and it never changes after construction.
     */
    public final int index;

    /**
     * The receiver the branch acts on. It is stored untyped and cast back in the branch the index
     * selects, so a mismatched index and target would fail with a ClassCastException.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                StoriesActivity storiesActivity = (StoriesActivity) this.target;
                Resource storiesCase = (Resource) obj;
                // A Success emission appends a page and a Failure only stops the loading
                // indicators. Any other Resource state falls through to the return with no effect.
                if (storiesCase instanceof Resource.Success) {
                    ((ContentLoadingProgressBar) storiesActivity.binding.progressBar).hide();
                    storiesActivity.loadMoreListener.finishLoading();
                    // The offset advances by 25 per successful page however many stories came
                    // back, e.g. after two successful pages it is 50.
                    storiesActivity.offset += 25;
                    List stories = (List) ((Resource.Success) storiesCase).getData();
                    StoriesViewModel viewModel = storiesActivity.viewModel;
                    ArrayList activities = new ArrayList();
                    Object outcome;
                    try {
                        // All lookups and updates for the page run inside one database
                        // transaction, and any throwable from the loop is captured as a Kotlin
                        // Result failure instead of propagating.
                        DaoSession.beginTransaction();
                        Iterator it = stories.iterator();
                        while (it.hasNext()) {
                            StoryBackend story = (StoryBackend) it.next();

                            // A story without an activity is reported to Crashlytics and left out
                            // of the page, so the added count can be smaller than the number of
                            // stories received.
                            if (story.activity == null) {
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Story is missing activity"));
                            } else {
                                Activity localActivity = DaoSession.getActivityDao().load(story.activity.id);
                                ActivityItem activityItem = new ActivityItem();
                                activityItem.setObject(story);
                                // When the activity is already stored locally, its type, ids and
                                // timestamp are used; otherwise the story's own id, author and
                                // creation time are used with the story object type.
                                if (localActivity != null) {
                                    activityItem.object_type = localActivity.getObject_type();
                                    activityItem.object_id = localActivity.getObject_id().longValue();
                                    activityItem.subject_id = localActivity.getSubject_id().longValue();
                                    activityItem.occurred_at = localActivity.getCreated_at();
                                } else {
                                    activityItem.object_type = ActivityObjectType.story;
                                    activityItem.object_id = story.id;
                                    activityItem.subject_id = story.userId;
                                    activityItem.occurred_at = story.createdAt;
                                }
                                // Id, user context and statistics always come from the backend
                                // activity, even when a local row exists.
                                activityItem.id = story.activity.id;
                                activityItem.user_context = story.activity.user_context;
                                activityItem.statistics = story.activity.statistics;
                                ActivityItemHelper.applyViewType(activityItem, ViewToActivity.ViewType.USER);

                                // The local row is given its stored statistics and written back,
                                // which is why this work sits inside the open transaction.
                                if (localActivity != null) {
                                    localActivity.setActivityStatistics(DaoSession.getActivityStatisticsDao().load(localActivity.getId()));
                                    localActivity.update();
                                }
                                activities.add(activityItem);
                            }
                        }
                        DaoSession.setTransactionSuccessful();
                        outcome = kotlin.Unit.INSTANCE;
                    } catch (Throwable throwable) {
                        outcome = kotlin.ResultKt.createFailure(throwable);
                    }
                    // The transaction is closed whether the update failed or succeeded.
                    Throwable error = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
                    // For any outcome exactly one of these two branches runs, so endTransaction is
                    // called once per page.
                    if (error != null) {
                        Log.e(viewModel.tag, "Exception while updating DB! Error:" + error.getMessage());
                        DaoSession.endTransaction();
                    }
                    if (!(outcome instanceof kotlin.Result.Failure)) {
                        DaoSession.endTransaction();
                    }

                    Iterator it = activities.iterator();
                    while (true) {
                        while (it.hasNext()) {
                            ActivityItem activityItem = (ActivityItem) it.next();

                            storiesActivity.adapter.addStory(activityItem);
                        }

                        StoryAdapter adapter = storiesActivity.adapter;
                        // The start position is the new count minus the added count; e.g. 20 items
                        // before and 5 added give a count of 25 and an insert range starting at 20
                        // with length 5.
                        adapter.notifyItemRangeInserted(adapter.getItemCount() - activities.size(), activities.size());

                        // If the adapter is still empty after this page, e.g. no story in it had
                        // an activity, the activity finishes with its transition.
                        if (storiesActivity.adapter.getItemCount() != 0) return;


                        storiesActivity.supportFinishAfterTransition();

                        return;
                    }
                } else if (storiesCase instanceof Resource.Failure) {
                    storiesActivity.loadMoreListener.finishLoading();
                    ((ContentLoadingProgressBar) storiesActivity.binding.progressBar).hide();
                    // On failure the screen closes only when nothing has been shown yet; stories
                    // already loaded stay visible.
                    if (storiesActivity.adapter.getItemCount() == 0) {
                        storiesActivity.supportFinishAfterTransition();
                    }
                }
                return;
            case 1:
                ConfirmAddressActivity confirmAddressActivity = (ConfirmAddressActivity) this.target;
                List errorList = (List) obj;
                // A null or empty error list means validation passed, so the result is set to
                // RESULT_OK (-1) and the screen finishes.
                if (errorList == null || errorList.isEmpty()) {
                    confirmAddressActivity.setResult(-1);
                    confirmAddressActivity.supportFinishAfterTransition();
                } else {
                    StringBuilder notErrorsTitle = new StringBuilder();
                    HashSet hashSet = new HashSet();
                    Iterator it2 = errorList.iterator();
                    while (it2.hasNext()) {
                        FieldError errorItem = (FieldError) it2.next();
                        // Each error gets its own inflated row, full width and wrap-content height
                        // with a 4 dp margin on every side, appended to the error container.
                        TextView errorFieldView = (TextView) LayoutInflater.from(confirmAddressActivity).inflate(R.layout.field_error_item_view, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        int margin = Util.dpToPx(confirmAddressActivity.getBaseContext(), 4.0f);
                        params.setMargins(margin, margin, margin, margin);
                        errorFieldView.setLayoutParams(params);
                        errorFieldView.setText(errorItem.message);
                        confirmAddressActivity.binding.containerErrorFields.addView(errorFieldView);
                        // The set drops duplicate field names, so a field with two errors is
                        // reported once in the event; non-empty messages are joined one per line.
                        hashSet.add(errorItem.field);
                        if (!TextUtils.isEmpty(errorItem.message)) {
                            notErrorsTitle.append(errorItem.message).append("\n");
                        }
                    }
                    // validationType is set before tracking because the event reports it under the
                    // "Type" key.
                    confirmAddressActivity.validationType = confirmAddressActivity.isShipping ? "Delivery" : "Billing";
                    // Event arguments alternate key and value: the joined error text, the distinct
                    // affected fields, and the address type.
                    AddressFormManager.trackEvent(confirmAddressActivity.cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_SHOW, "Error", notErrorsTitle.toString(), "Fields", new ArrayList(hashSet), "Type", confirmAddressActivity.validationType);

                }
                return;
            case 2:
                IxdaTixIntermediateActivity ixdaTixIntermediateActivity = (IxdaTixIntermediateActivity) this.target;
                Result ixdaTixResult = (Result) obj;

                // Any non-success result, including a failure, sends the user to the main
                // activity.
                if (!(ixdaTixResult instanceof Result.Success)) {
                    ixdaTixIntermediateActivity.openMainActivity();
                } else {
                    // The loaded value is handed both to the observer of the subscribed state and
                    // to the coroutine that loads subscriptions.
                    IxdaTix ixdaTix = (IxdaTix) ((Result.Success) ixdaTixResult).value;
                    ixdaTixIntermediateActivity.viewModel.getSubscribed().observe(ixdaTixIntermediateActivity, new ChangeObserver(ixdaTixIntermediateActivity, ixdaTix));
                    IxdaTixIntermediateViewModel intermediateViewModel = ixdaTixIntermediateActivity.viewModel;
                    // The subscription load starts after the club state observer is attached.
                    new IxdaTixSubscriptionsCoroutine(intermediateViewModel, ixdaTix).start();
                }
                return;
            case 3:
                DecimalRatingFragment decimalRatingFragment = (DecimalRatingFragment) this.target;
                Float rating = (Float) obj;

                // A null emission leaves all views unchanged.
                if (rating == null) {
                    return;
                }
                ((DecimalRatingView) decimalRatingFragment.binding.decimalRating).setRating(rating);
                ((Chip) decimalRatingFragment.binding.rating).setText(com.soltator.views.TextUtils.getRatingString(rating.floatValue()));
                // The chip's stroke and icon share one tint derived from the rating.
                ColorStateList tintForRating = ReviewViewHelper.getIconTintForRating(rating);
                ((Chip) decimalRatingFragment.binding.rating).setChipStrokeColor(tintForRating);
                ((Chip) decimalRatingFragment.binding.rating).setChipIconTint(tintForRating);
                // The label is only touched while the rated date is not shown; a rating of exactly
                // 5.0 gets the top-marks text, and any other value clears it.
                if (!decimalRatingFragment.ratedDateShown) {
                    if (rating.floatValue() == 5.0f) {
                        decimalRatingFragment.binding.ratingLabel.setText(soltator.web.app.R.string.decimal_top_marks);
                    } else {
                        decimalRatingFragment.binding.ratingLabel.setText((CharSequence) null);
                    }
                }
                // After the views are updated they are revealed, the callback is told the rating
                // is visible, bottom sheet dragging is turned off, and the debouncer runs with a
                // null query.
                AnimationUtils.showView((Chip) decimalRatingFragment.binding.rating, decimalRatingFragment.binding.ratingLabel, decimalRatingFragment.binding.whatDoYouThink, (Button) decimalRatingFragment.binding.addReview);
                decimalRatingFragment.callback.onRatingShown();
                decimalRatingFragment.bottomSheetBehaviour.setDraggable(false);
                decimalRatingFragment.debouncer.search(null, false);
                return;
            case 4:
                DecimalReviewFragment decimalReviewFragment = (DecimalReviewFragment) this.target;
                Float rating2 = (Float) obj;

                if (rating2 == null) {
                    return;
                }
                // Ratings from 1.0 up show their formatted value; anything lower, e.g. 0.0, shows
                // the add-your-rating prompt instead.
                if (rating2.floatValue() >= 1.0f) {
                    ((Chip) decimalReviewFragment.binding.ratingChip).setText(com.soltator.views.TextUtils.getRatingString(rating2.floatValue()));
                } else {
                    ((Chip) decimalReviewFragment.binding.ratingChip).setText(soltator.web.app.R.string.add_your_rating);
                }
                ColorStateList iconTintForRating = ReviewViewHelper.getIconTintForRating(rating2);
                ((Chip) decimalReviewFragment.binding.ratingChip).setChipStrokeColor(iconTintForRating);
                ((Chip) decimalReviewFragment.binding.ratingChip).setChipIconTint(iconTintForRating);
                return;
            case 5:
                FilterMerchantFragment.MerchantAdapter merchantAdapter = (FilterMerchantFragment.MerchantAdapter) this.target;
                Map<Long, Merchant> newMerchants = (Map) obj;
                // The new map is installed before diffing, so the adapter already reads the new
                // data when the dispatched updates reach it; the old map is kept only for the
                // comparison.
                Map<Long, Merchant> previousMerchants = merchantAdapter.merchantsById;
                merchantAdapter.merchantsById = newMerchants;
                // calculateDiff runs synchronously on the observing thread with move detection on,
                // then the resulting insert, remove, move and change events are applied to the
                // adapter.
                DiffUtil.calculateDiff(new MerchantDiffCallback(merchantAdapter, previousMerchants, newMerchants), true).dispatchUpdatesTo(new AdapterListUpdateCallback(merchantAdapter));
                return;
            case 6:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                // Each section is refreshed only if it exists; a null section is skipped.
                TasteSection tasteSection = profileFragment.tasteSection;
                if (tasteSection != null) {
                    // Taste items are re-read from the database for the profile's user before
                    // refresh redraws them.
                    tasteSection.setItems(UserTasteQueries.listUserWineStyles(profileFragment.user.getId()));
                    profileFragment.tasteSection.refresh();
                }
                WineSection wineSection = profileFragment.wineSection;
                if (wineSection != null) {
                    wineSection.reload();
                    // After reload the whole wine list is redrawn.
                    profileFragment.wineSection.adapter.notifyDataSetChanged();
                }
                ActivitySection activitySection = profileFragment.activitySection;
                if (activitySection != null) {

                    activitySection.initialized = false;
                    activitySection.refresh();
                    return;
                }
                return;
            case 7:
                ProfileFragment.UserCallback callback = (ProfileFragment.UserCallback) this.target;
                User result = (User) obj;
                ProfileFragment profileFragment2 = callback.profileFragment;
                // The user is stored before bindProfile() so that binding reads the new value.
                profileFragment2.user = result;
                profileFragment2.bindProfile();
                return;
            case 8:
                OrderHistoryParent orderHistoryParent = (OrderHistoryParent) this.target;
                Boolean shouldReload = (Boolean) obj;
                // Unboxing means a null emission would throw a NullPointerException. True retries
                // the load; false switches the flipper to its second child (index 1).
                if (shouldReload) {
                    orderHistoryParent.retryAfterNetwork();
                } else {
                    orderHistoryParent.viewFlipper.setDisplayedChild(1);
                }
                return;
            case 9:
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;

                // The flag is static and shared across instances, so only the first emission in
                // the process waits 1000 ms and posts variant 2; every later one posts variant 3
                // to the view's message queue.
                if (UserPreferenceActivity.delayFirstPage) {
                    UserPreferenceActivity.delayFirstPage = false;
                    ((ViewPager2) userPreferenceActivity.binding.viewPager).postDelayed(new PreferenceRunnable(userPreferenceActivity, 2), 1000);
                } else {
                    ((ViewPager2) userPreferenceActivity.binding.viewPager).post(new PreferenceRunnable(userPreferenceActivity, 3));
                }
                return;
            case 10:
                IxdaTixPresentationActivity presentationActivity = (IxdaTixPresentationActivity) this.target;
                DownloadState downloadState = (DownloadState) obj;

                // The taste tables are re-read on every emission, whatever the download state.
                // The order is styles, then regions, then grapes, each handled as interested first
                // and uninterested second.
                long currentUserId = CoreApplication.getCurrentUserId();
                WinePreferenceGroup interested = WinePreferenceGroup.INTERESTED;
                UserTasteQueries.findStylePreference(currentUserId, interested);
                String userStyleTable = DaoSession.getUserWineStyleDao().getTablename();
                String styleTable = DaoSession.getWineStyleDao().getTablename();
                Property userStylePref = UserWineStyleDao.Properties.Style_id;
                String wineIdColumn = userStylePref.columnName;
                long l = CoreApplication.getCurrentUserId();
                ObjectTypeId styleObject = ObjectTypeId.STYLE;
                UserTasteQueries.listInterestedTastes(userStyleTable, styleTable, wineIdColumn, l, styleObject);
                UserTasteQueries.findStylePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
                UserTasteQueries.listUninterestedTastes(DaoSession.getUserWineStyleDao().getTablename(), DaoSession.getWineStyleDao().getTablename(), userStylePref.columnName, CoreApplication.getCurrentUserId(), styleObject);
                UserTasteQueries.findRegionPreference(CoreApplication.getCurrentUserId(), interested);
                String userRatedRegionTable = DaoSession.getUserRatedRegionDao().getTablename();
                String regionTable = DaoSession.getRegionDao().getTablename();
                Property userRegionPref = UserRatedRegionDao.Properties.RegionId;
                String regionIdCol = userRegionPref.columnName;
                long l2 = CoreApplication.getCurrentUserId();
                ObjectTypeId regionObject = ObjectTypeId.REGION;

                UserTasteQueries.listInterestedTastes(userRatedRegionTable, regionTable, regionIdCol, l2, regionObject);
                UserTasteQueries.findRegionPreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
                UserTasteQueries.listUninterestedTastes(DaoSession.getUserRatedRegionDao().getTablename(), DaoSession.getRegionDao().getTablename(), userRegionPref.columnName, CoreApplication.getCurrentUserId(), regionObject);
                UserTasteQueries.findGrapePreference(CoreApplication.getCurrentUserId(), interested);
                String userRatedGrapeTable = DaoSession.getUserRatedGrapeDao().getTablename();
                String grapeTable = DaoSession.getGrapeDao().getTablename();
                Property userGrapePref = UserRatedGrapeDao.Properties.GrapeId;
                String grapeIdCol = userGrapePref.columnName;
                long l3 = CoreApplication.getCurrentUserId();
                ObjectTypeId grapeObject = ObjectTypeId.GRAPE;
                UserTasteQueries.listInterestedTastes(userRatedGrapeTable, grapeTable, grapeIdCol, l3, grapeObject);
                UserTasteQueries.findGrapePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
                UserTasteQueries.listUninterestedTastes(DaoSession.getUserRatedGrapeDao().getTablename(), DaoSession.getGrapeDao().getTablename(), userGrapePref.columnName, CoreApplication.getCurrentUserId(), grapeObject);

                // Only a SUCCESSFUL state can trigger the animation; other states stop after the
                // queries.
                if (DownloadState.SUCCESSFUL.equals(downloadState)) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) presentationActivity.binding.recyclerView).getLayoutManager();
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    // Item 2 is animated only while it is on screen and the activity allows it;
                    // e.g. a visible range of 0 to 4 animates it, while a range of 3 to 6 does
                    // not.
                    if (firstVisible <= 2 && lastVisible >= 2 && presentationActivity.canAnimateItem(2)) {
                        presentationActivity.animateItem(2);
                    }
                }
                return;
            default:
                SettingsBaseFragment settingsBaseFragment = (SettingsBaseFragment) this.target;
                List notifications = (List) obj;
                // A detached or finishing fragment ignores the emission, so no preferences are
                // built for a screen that is gone or closing.
                if (settingsBaseFragment.getActivity() == null || settingsBaseFragment.getActivity().isFinishing()) {
                    return;
                }
                Preference preference = settingsBaseFragment.findPreference("pref_key_notifications");
                // If the key is missing or does not name a category, nothing is rebuilt.
                if (preference instanceof PreferenceCategory) {
                    PreferenceCategory preferenceCategory = (PreferenceCategory) preference;

                    // Remove every child preference while holding the group's lock.
                    synchronized (preferenceCategory) {
                        // Index 0 is removed size times because each removal shifts the rest down;
                        // e.g. with three children, three removals of index 0 empty the list,
                        // while removing by i would skip children.
                        int size = preferenceCategory.getPreferenceCount();
                        for (int i = 0; i < size; i++) {
                            preferenceCategory.removePreference(preferenceCategory.getPreference(0));
                        }
                    }

                    // A null or empty list leaves the category empty after the clear.
                    if (notifications != null && !notifications.isEmpty()) {
                        // Screens are keyed by group id in a LinkedHashMap, so groups keep the
                        // order of their first notification.
                        LinkedHashMap<Integer, PreferenceScreen> preferenceScreenMap = new LinkedHashMap<>();
                        Iterator it3 = notifications.iterator();
                        while (true) {
                            while (it3.hasNext()) {
                                Notification notification = (Notification) it3.next();

                                // Notifications without a group are skipped entirely.
                                if (notification.getGroup() == null) continue;

                                int groupId = notification.getGroup().getId();
                                // The first notification of a group creates its screen, adds it to
                                // the category and gives it a header with the group's name and
                                // description; later ones reuse that screen.
                                if (!preferenceScreenMap.containsKey(groupId)) {
                                    PreferenceScreen screen = new PreferenceScreen(settingsBaseFragment.getPreferenceManager().getContext(), null);
                                    screen.setKey("pref_key_prefix_notification_group_id_" + groupId);
                                    screen.setLayoutResource(soltator.web.app.R.layout.my_custom_preference_material);
                                    screen.setTitle(notification.getGroup().getName());
                                    preferenceScreenMap.put(groupId, screen);
                                    preferenceCategory.addPreference(screen);
                                    Preference groupHeader = new Preference(settingsBaseFragment.getPreferenceManager().getContext());
                                    groupHeader.setLayoutResource(soltator.web.app.R.layout.preference_notification_group_header);
                                    groupHeader.setTitle(notification.getGroup().getName());
                                    groupHeader.setSummary(notification.getGroup().getDescription());
                                    screen.addPreference(groupHeader);
                                }
                                PreferenceCategory typeCategory = new PreferenceCategory(settingsBaseFragment.getPreferenceManager().getContext(), null);
                                // Keys nest, e.g. group 4 and type 7 give
                                // "pref_key_prefix_notification_group_id_4_pref_key_prefix_notification_type_id_7",
                                // and the switches append "_push_notification" or
                                // "_email_notification".
                                typeCategory.setKey(((PreferenceScreen) preferenceScreenMap.get(Integer.valueOf(groupId))).getKey() + "_pref_key_prefix_notification_type_id_" + notification.getTypeId());
                                typeCategory.setLayoutResource(soltator.web.app.R.layout.preference_notification_header);
                                typeCategory.setTitle(notification.getDescription());
                                preferenceScreenMap.get(Integer.valueOf(groupId)).addPreference(typeCategory);
                                // A switch is added only when the notification asks for that
                                // channel, so a type category may hold no switch, one switch, or
                                // two.
                                if (notification.displayDeviceNotificationCheckbox()) {
                                    SwitchPreferenceCompat pushPref = new SwitchPreferenceCompat(settingsBaseFragment.getPreferenceManager().getContext(), null);
                                    pushPref.setKey(typeCategory.getKey() + "_push_notification");
                                    pushPref.setLayoutResource(soltator.web.app.R.layout.preference_notification_item);
                                    pushPref.setTitle(soltator.web.app.R.string.push_notification);
                                    CoreApplication.instance.getDefaultPreferences().contains(pushPref.getKey());
                                    CoreApplication.instance.getDefaultPreferences().getBoolean(pushPref.getKey(), false);
                                    // The switch is seeded from the notification only when the
                                    // default preferences hold no entry under its key. Otherwise
                                    // this step is skipped.
                                    if (!CoreApplication.instance.getDefaultPreferences().contains(pushPref.getKey())) {
                                        pushPref.setChecked(notification.isDeliverDevice());
                                    }
                                    // The listener is given the fragment and this notification, so
                                    // each toggle is tied to its own notification type.
                                    pushPref.setOnPreferenceChangeListener(new DeviceDeliveryChangeListener(settingsBaseFragment, notification));
                                    typeCategory.addPreference(pushPref);
                                }
                                if (notification.displayEmailNotificationCheckbox()) {
                                    SwitchPreferenceCompat emailPref = new SwitchPreferenceCompat(settingsBaseFragment.getPreferenceManager().getContext(), null);
                                    emailPref.setKey(typeCategory.getKey() + "_email_notification");
                                    emailPref.setLayoutResource(soltator.web.app.R.layout.preference_notification_item);
                                    emailPref.setTitle(soltator.web.app.R.string.email_notification);
                                    CoreApplication.instance.getDefaultPreferences().contains(emailPref.getKey());
                                    CoreApplication.instance.getDefaultPreferences().getBoolean(emailPref.getKey(), false);
                                    // The same rule as the push switch applies: the notification's
                                    // email setting seeds the switch only when nothing is stored
                                    // under its key.
                                    if (!CoreApplication.instance.getDefaultPreferences().contains(emailPref.getKey())) {
                                        emailPref.setChecked(notification.isDeliverEmail());
                                    }
                                    emailPref.setOnPreferenceChangeListener(new EmailDeliveryChangeListener(settingsBaseFragment, notification));
                                    typeCategory.addPreference(emailPref);
                                }
                            }
                            return;
                        }
                    }
                    return;
                }

                return;
        }
    }



    /**
     * Each constructor pairs one receiver type with the index its branch in onChanged expects;
     * giving another type that index would break the casts.
     */
    public SwitchObserver(StoriesActivity storiesActivity) {
        this.index = 0;
        this.target = storiesActivity;
    }

    public SwitchObserver(ConfirmAddressActivity confirmAddressActivity) {
        this.index = 1;
        this.target = confirmAddressActivity;
    }

    public SwitchObserver(IxdaTixIntermediateActivity ixdaTixIntermediateActivity) {
        this.index = 2;
        this.target = ixdaTixIntermediateActivity;
    }

    public SwitchObserver(DecimalRatingFragment decimalRatingFragment) {
        this.index = 3;
        this.target = decimalRatingFragment;
    }

    public SwitchObserver(DecimalReviewFragment decimalReviewFragment) {
        this.index = 4;
        this.target = decimalReviewFragment;
    }

    public SwitchObserver(FilterMerchantFragment.MerchantAdapter merchantAdapter) {
        this.index = 5;
        this.target = merchantAdapter;
    }

    public SwitchObserver(ProfileFragment.UserCallback userCallback) {
        this.index = 7;
        this.target = userCallback;
    }

    public SwitchObserver(ProfileFragment profileFragment) {
        this.index = 6;
        this.target = profileFragment;
    }

    public SwitchObserver(OrderHistoryParent orderHistoryParent) {
        this.index = 8;
        this.target = orderHistoryParent;
    }

    public SwitchObserver(UserPreferenceActivity userPreferenceActivity) {
        this.index = 9;
        this.target = userPreferenceActivity;
    }

    public SwitchObserver(IxdaTixPresentationActivity ixdaTixPresentationActivity) {
        this.index = 10;
        this.target = ixdaTixPresentationActivity;
    }

    /**
     * Index 11 has no case of its own and reaches the default branch, which rebuilds the
     * notification preferences.
     */
    public SwitchObserver(SettingsBaseFragment settingsBaseFragment) {
        this.index = 11;
        this.target = settingsBaseFragment;
    }
}
