/*
 * Shows the user's notifications as a list of grouped rows and loads more pages from the backend
 * while the user scrolls. onCreate deletes local rows older than 180 days and then shows what is
 * stored locally. The paging scroll helper calls loadNextPage with the id of the last fetched
 * item. A background task downloads a page of 50, fetches any missing linked stories or comment
 * activities, and hands the result to addNotifications on the main thread. When the list is empty,
 * refreshEmptyState asks the backend for notification settings once and picks between a "no new
 * notifications" view and an "enable notifications" prompt.
 */
package com.soltator.activities;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ActivityCache;
import app.support.DateUtil;
import converters.StoryConverter;

import app.actions.ClickHandler;
import app.callbacks.CallbackDispatcher;
import app.callbacks2.CallbackHub;
import app.callbacks3.NotificationsLoadHandler;
import app.callbacks3.NoOpMessageHandler;
import callbacks.NotificationsRunnable;
import app.injection.ListValueMultimap;
import adapters.NotificationsAdapter;
import adapters.ItemStore;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.AnimationUtils;
import com.soltator.views.IdPagingScrollHelper;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import args.ArgumentType;
import analytics.Analytics;
import grouping.GroupMap;
import events.NotificationsEvent;
import handlers.ErrorHandlers;
import org.greenrobot.greendao.rx.RxQuery;
import rx.android.schedulers.AndroidSchedulers;

import pj.DaoSession;

import soltator.web.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsActivity extends BaseActivity implements PagingScrollHelper.Callbacks {

    public static final int INITIAL_INDEX = 0;

    public RecyclerView notificationsList;

    public Button enableNotificationsButton;

    public View noNewNotificationsView;

    public View askNotificationsView;

    public NotificationsAdapter adapter;

    public SoltatorSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Non-null only while a page download is running; loadNextPage uses it as a guard so at most
     * one page loads at a time, and onPostExecute clears it.
     */
    public AsyncTask<Void, Void, List<UserNotification>> loadTask;

    public View progressBarContainer;

    public IdPagingScrollHelper pagingScrollHelper;

    /**
     * True only after a settings event that carries at least one entry and none of them delivers
     * to the device; refreshEmptyState uses it to show the enable-notifications prompt instead of
     * the plain empty view.
     */
    public boolean hasPendingDeviceNotifications = false;

    public boolean contentLoaded;
    /**
     * Set before the first settings request so the backend is asked at most once per activity
     * instance; later empty-state refreshes reuse the current flag.
     */
    public boolean settingsRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        EventBus.getDefault().register(this);

        notificationsList = (RecyclerView) findViewById(R.id.notifications);
        enableNotificationsButton = (Button) findViewById(R.id.enable_notifications);
        noNewNotificationsView = findViewById(R.id.no_new_notifications);
        askNotificationsView = findViewById(R.id.ask_notifications);
        progressBarContainer = findViewById(R.id.progressBarContainer);

        // The helper gets savedInstanceState so its paging position survives recreation;
        // onSaveInstanceState writes that position back.
        pagingScrollHelper = new IdPagingScrollHelper(this, savedInstanceState);
        notificationsList.addOnScrollListener(pagingScrollHelper);

        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher(this));

        if (getSupportActionBar() != null) {
            ViewUtils.setActionBarTypeface(this);
        }

        int defaultFormat = DateUtil.DEFAULT_FORMAT;

        // Prune old notifications and user notifications
        Date sixMonthsAgo = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(180));
        QueryBuilder notificationQuery = DaoSession.getNotificationDao().queryBuilder();
        WhereCondition notificationCondition = NotificationDao.Properties.Created.lt(sixMonthsAgo);
        notificationQuery.where(notificationCondition, new WhereCondition[0]);
        // Deletes matching rows straight in the database; entities already held in the session are
        // not detached by this call.
        notificationQuery.buildDelete().executeDeleteWithoutDetachingEntities();
        QueryBuilder userNotificationQuery = DaoSession.getUserNotificationDao().queryBuilder();
        WhereCondition userNotificationCondition = UserNotificationDao.Properties.Created_at.lt(sixMonthsAgo);
        userNotificationQuery.where(userNotificationCondition, new WhereCondition[0]);
        userNotificationQuery.buildDelete().executeDeleteWithoutDetachingEntities();

        // Remember the last visit to the notifications screen
        long currentTime = System.currentTimeMillis();
        // Stores the visit time in milliseconds under "last_visit_to_notifications" before the
        // list loads.
        CoreApplication.instance.getPreferences().edit().putLong("last_visit_to_notifications", currentTime).apply();
        DateUtil.onNotificationsVisited();

        adapter = new NotificationsAdapter(this, new ItemStore.Listener() {});
        notificationsList.setAdapter(adapter);

        enableNotificationsButton.setOnClickListener(new ClickHandler(this));

        Analytics.getInstance().track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_SCREEN_SHOW);

        progressBarContainer.post(new NotificationsRunnable(this, 0));

        contentLoaded = true;

        // First fill comes from the local database; network pages arrive later through
        // loadNextPage.
        loadLocalNotifications(new NotificationsLoadHandler(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Required so the IdPagingScrollHelper constructed in onCreate can restore its state from
        // the same bundle.
        pagingScrollHelper.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notifications, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the activity is gone so no NotificationsEvent reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (loadTask != null) {
            // Cancelling stops onPostExecute from running, so the field is cleared here instead.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NotificationsEvent event) {
        // Null or empty lists leave the flag unchanged. Otherwise the flag ends true only when no
        // entry delivers to the device: [web, email] gives true, [web, device] gives false at the
        // first device entry.
        if (event.notifications != null && !event.notifications.isEmpty()) {
            hasPendingDeviceNotifications = true;
            for (Notification notification : event.notifications) {
                if (notification.isDeliverDevice()) {
                    hasPendingDeviceNotifications = false;
                    return;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_markread:
                QueryBuilder<UserNotification> queryBuilder = DaoSession.getUserNotificationDao().queryBuilder();
                // Joins each UserNotification to the NotificationStatus with the same id so only
                // notifications whose status is unread are selected.
                Join join = queryBuilder.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id);
                WhereCondition unreadCondition = NotificationStatusDao.Properties.Read.eq(Boolean.FALSE);
                join.where(unreadCondition, new WhereCondition[0]);
                List<UserNotification> unreadNotifications = queryBuilder.list();
                // All status updates share one transaction; if any update throws, endTransaction
                // runs without setTransactionSuccessful and the changes are rolled back.
                DaoSession.beginTransaction();
                try {
                    for (UserNotification unreadNotification : unreadNotifications) {
                        unreadNotification.getNotificationStatus().setRead(true);
                        unreadNotification.getNotificationStatus().update();
                        // Detaching drops the cached entity so a later query reads the updated
                        // status from the database.
                        DaoSession.getUserNotificationDao().detach(unreadNotification);
                    }
                    DaoSession.setTransactionSuccessful();
                } finally {
                    DaoSession.endTransaction();
                }
                // The store is changed under the adapter lock, the same lock addNotifications
                // holds while appending.
                synchronized (adapter) {
                    adapter.store.updateNotifications(unreadNotifications);
                }

                Analytics.getInstance().track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ);
                return true;
            case R.id.action_remove:
                // Clears the visible list before wiping the Notification and UserNotification
                // tables, then reloads the now empty local data with a handler that does nothing.
                adapter.clear();
                DaoSession.getNotificationDao().deleteAll();
                DaoSession.getUserNotificationDao().deleteAll();

                loadLocalNotifications(NoOpMessageHandler.INSTANCE);
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));

                Analytics.getInstance().track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_SETTINGS);
                return true;
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        int defaultFormat = DateUtil.DEFAULT_FORMAT;
        // Runs the same unread join as mark-all-as-read but only counts, so the mark-read item is
        // shown only while at least one unread notification exists; invalidateOptionsMenu after a
        // page load triggers this again.
        QueryBuilder<UserNotification> queryBuilder = DaoSession.getUserNotificationDao().queryBuilder();
        Join join = queryBuilder.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id);
        WhereCondition unreadCondition = NotificationStatusDao.Properties.Read.eq(Boolean.FALSE);
        join.where(unreadCondition, new WhereCondition[0]);
        long unreadCount = queryBuilder.count();
        if (unreadCount == 0) {
            menu.findItem(R.id.action_markread).setVisible(false);
        } else {
            menu.findItem(R.id.action_markread).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnimationUtils.hideView(progressBarContainer);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!contentLoaded) {
            refreshEmptyState();
        }
    }

    /**
     * Called by PagingScrollHelper when the next page needs to be loaded
     * @param offset the identifier of the last fetched entity
     */
    @Override
    public void loadNextPage(final long offset) {
        // A second scroll callback during a running load is ignored; the helper asks again after
        // setAdded.
        if (loadTask != null) {
            return;
        }
        notificationsList.post(new NotificationsRunnable(this, 1));

        loadTask = new AsyncTask<Void, Void, List<UserNotification>>() {
            @Override
            public List<UserNotification> doInBackground(Void... params) {
                List<UserNotification> userNotifications = null;
                try {
                    // Runs synchronously on the background thread, requesting 50 notifications
                    // starting after the given offset id for the current user token.
                    List<UserNotificationBackend> items = ApiClient.getInstance().getService().getUserNotifications(
                            CoreApplication.getUserToken(),
                            offset,
                            50
                    ).execute().body();
                    if (items != null && !items.isEmpty()) {
                        // Offset 0 is the first page, so the stored user notifications and their
                        // statuses are wiped before the fresh page replaces them; a failing delete
                        // is ignored and the page is still processed.
                        if (offset == 0) {
                            try {
                                DaoSession.getUserNotificationDao().deleteAll();
                                DaoSession.getNotificationStatusDao().deleteAll();
                            } catch (Exception e) {

                            }
                        }
                        List<UserNotification> fetchedNotifications = DateUtil.toUserNotifications(items);
                        int index = INITIAL_INDEX;
                        fetchedNotifications.toString();

                        // Eager loading of linked soltator models
                        for (UserNotificationBackend item : items) {
                            // Looks up the activity each notification refers to, so linked content
                            // can be downloaded now rather than while the list draws.
                            final Activity item_activity = DaoSession.getActivityDao().load(item.parameters.getActivity_id());
                            // Fetch the story if it is missing locally or has no wine image
                            if (item_activity != null && ActivityObjectType.story.equals(item_activity.getObject_type())) {
                                Story story = DaoSession.getStoryDao().load(item_activity.getObject_id());
                                if (story == null || story.getWineImage() == null) {
                                    // Blocking story request; the story is saved only on a
                                    // successful response, otherwise the row keeps whatever is
                                    // stored locally.
                                    retrofit2.Response<StoryBackend> momentBackendResponse = ApiClient.getInstance().getService().getStory(item_activity.getObject_id()).execute();
                                    if (momentBackendResponse.isSuccessful()) {
                                        StoryConverter.saveStory(momentBackendResponse.body());
                                    }
                                }
                            }

                            // Comment notifications whose activity is not stored yet get their
                            // activity fetched and cached; any failure there is swallowed so one
                            // bad item does not drop the page.
                            if (item_activity == null && NotificationActivityType.ACOMMENT.equals(item.parameters.getActivity())) {
                                try {
                                    retrofit2.Response<ActivityItem> activityItemResponse =
                                            ApiClient.getInstance().getService().getActivityDetail(
                                                    item.parameters.getActivity_id()
                                            ).execute();
                                    if (activityItemResponse.isSuccessful()) {
                                        ActivityItem activityItem = activityItemResponse.body();
                                        if (activityItem != null) {
                                            ActivityCache.saveActivity(activityItem, null);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        userNotifications = fetchedNotifications;
                    }
                } catch (Exception exception) {
                    // Any other failure is recorded to Crashlytics and the task returns null,
                    // which onPostExecute treats like an empty page.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
                }
                return userNotifications;
            }

            @Override
            public void onPostExecute(List<UserNotification> userNotifications) {
                if (NotificationsActivity.this.hasItems(userNotifications)) {
                    // A first page (offset 0) replaces the list contents; later pages are
                    // appended.
                    addNotifications(userNotifications, offset == 0);
                    invalidateOptionsMenu();

                    if (offset == 0) {
                        notificationsList.scrollToPosition(0);
                    }
                } else {
                    // Posted to the list so the empty-state check runs after pending layout work.
                    notificationsList.post(NotificationsActivity.this::refreshEmptyState);
                }

                if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                    swipeRefreshLayout.setInRefreshState(false);
                }

                // Cleared before setAdded so the helper can trigger the next loadNextPage right
                // away.
                loadTask = null;

                // Tell @PagingScrollHelper we have new entities
                final int receivedCount = !NotificationsActivity.this.hasItems(userNotifications) ? 0 : userNotifications.size();
                // An empty or failed page reports (0, 0); a full page whose last item has id 812
                // reports (50, 812), and 812 becomes the next offset.
                final long id = !NotificationsActivity.this.hasItems(userNotifications) ? 0 : userNotifications.get(userNotifications.size() - 1).getId();
                pagingScrollHelper.setAdded(receivedCount, id);
            }
        };

        loadTask.execute();
    }

    public boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Reads up to 1000 stored notifications, newest first, and delivers the list on the main
     * thread to the given callback through CallbackHub; errors go to the default error handler.
     */
    public final void loadLocalNotifications(Handler.Callback callback) {
        QueryBuilder<UserNotification> queryBuilder = DaoSession.getUserNotificationDao().queryBuilder();
        queryBuilder.orderDesc(UserNotificationDao.Properties.Created_at);
        queryBuilder.limit(1000);
        RxQuery<UserNotification> userNotificationQueryObservable = queryBuilder.rx();
        userNotificationQueryObservable
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandlers.DEFAULT)
                .subscribe(new CallbackHub(this, callback));
    }

    public final void addNotifications(List<UserNotification> userNotifications, boolean reload) {
        if (userNotifications != null) {
            // The multimap is backed by a LinkedHashMap, so groups keep the order in which their
            // first notification appeared.
            GroupMap<Map<Long, String>, UserNotification> multimap = new ListValueMultimap<>(new LinkedHashMap<>());
            for (UserNotification userNotification: userNotifications) {
                // Group notifications by activity id (or their own id) and activity type
                final Map<Long, String> key = new LinkedHashMap<>(1);
                // The activity id is used when parameters exist and it is positive; otherwise the
                // notification's own id keeps it in a group of its own. Example: A(activity 7,
                // like), B(activity 7, like), C(activity 7, comment) yield groups [A, B] and [C].
                final long id = userNotification.getNotificationParameters() != null && userNotification.getNotificationParameters().getActivity_id() > 0 ? userNotification.getNotificationParameters().getActivity_id() : userNotification.getId();
                final String value = userNotification.getNotificationParameters() != null ? userNotification.getNotificationParameters().getActivity() : null;
                key.put(id, value);

                multimap.put(key, userNotification);
            }
            final List<List<UserNotification>> listNotification = new ArrayList<>();
            for (Map<Long, String> key : multimap.keySet()) {
                Collection<UserNotification> values;
                synchronized (multimap) {
                    values = (Collection<UserNotification>) multimap.map.get(key);
                }
                listNotification.add((List<UserNotification>) values);
            }

            // On reload the adapter is emptied and set on the list again so the old rows are
            // dropped before the new groups are appended.
            if (reload) {
                adapter.clear();
                notificationsList.setAdapter(adapter);
            }
            synchronized (adapter) {
                ItemStore store = adapter.store;
                int previousSize = store.items.size();
                store.items.addAll(listNotification);
                int addedCount = listNotification.size();
                // Announces the appended range; with 10 groups already present and 3 new ones it
                // reports start 10, count 3.
                store.listener.onItemRangeInserted(store, previousSize, addedCount);
            }

            // State 1 shows the list and hides both empty views.
            showState(1);
        }

        // Runs even for a null list so an empty adapter still gets the right empty view.
        refreshEmptyState();
    }

    public final void refreshEmptyState() {
        if (adapter.getItemCount() == 0) {
            // Ask for notifications if appropriate
            if (!settingsRequested) {
                settingsRequested = true;

                // Check settings from backend:
                ApiClient.getInstance().getService().getUserNotificationsSettings(CoreApplication.getUserToken()).enqueue(new retrofit2.Callback<List<Notification>>() {
                    @Override
                    public void onFailure(retrofit2.Call<List<Notification>> call, Throwable t) {
                        int index = INITIAL_INDEX;
                        // Fall back to the empty state
                        showState(2);
                    }

                    @Override
                    public void onResponse(retrofit2.Call<List<Notification>> call, retrofit2.Response<List<Notification>> response) {
                        // Transfer settings to all interested parties
                        if (response.isSuccessful()) {
                            // The activity itself subscribes to this event, so posting it first
                            // updates hasPendingDeviceNotifications before the check below reads
                            // it.
                            EventBus.getDefault().post(new NotificationsEvent(response.body()));
                        }

                        // Check the current state and refresh
                        if (hasPendingDeviceNotifications) {
                            showState(3);
                        }
                        else {
                            showState(2);
                        }
                    }
                });
            } else {
                // Show new state
                if (hasPendingDeviceNotifications) {
                    showState(3);
                }
                else {
                    showState(2);
                }
            }
        } else {
            showState(1);
        }
    }

    /**
     * State 1 shows the list, 2 the no-new-notifications view and 3 the enable-notifications
     * prompt; each view is visible only when ArgumentType.matches pairs its code with the given
     * state.
     */
    public final void showState(int state) {
        setVisible2(notificationsList, ArgumentType.matches(1, state));
        setVisible2(noNewNotificationsView, ArgumentType.matches(2, state));
        setVisible2(askNotificationsView, ArgumentType.matches(3, state));
    }

    public final void setVisible2(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden views take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
