/*
 * Bundles many unrelated deferred actions into a single Runnable type: each constructor stores a
 * fixed kind number with two captured objects, and run() switches on that number, casts target and
 * argument back to the types that constructor accepted, and performs the matching action. The
 * actions include dependency-injection plumbing, event delivery and job completion, blocking
 * network calls, and view updates in several activities. The casts depend on every constructor's
 * kind matching its case, so adding an action means adding both. The class itself never chooses a
 * thread; whoever posts the Runnable decides where it runs.
 */
package app.tasks2;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import b7.s_2;

import app.support.ImageFileFactory;
import app.sync.PostLoginTasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.components.LazySet;
import com.google.firebase.components.OptionalProvider;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.activities.SendgridActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.firebase.FcmListenerService;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.CustomHorizontalScroll;
import com.soltator.views.PicassoHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import inject.Deferred;
import inject.Provider;

import me.relex.circleindicator.CircleIndicator3;

import app.callbacks3.PreviewImageCallback;
import app.callbacks3.ProfileHeaderHolder;

import retrofit2.Response;

import soltator.web.app.R;

/**
 * Runs one of several small callbacks; {@link #kind} selects which one and
 * {@link #target} / {@link #argument} carry its two captured values.
 */
public final class TaskDispatcher implements Runnable {
    public final Object target;
    public final Object argument;
    /**
     * Set only by the constructors and read once per run(); its value decides how target and
     * argument are cast.
     */
    public final int kind;

    @Override
    public final void run() {
        // Each case casts target and argument without checking, so a kind paired with the wrong
        // objects throws ClassCastException.
        switch (kind) {
            case 0: {
                ViewTransition animator = (ViewTransition) target;
                View[] views = (View[]) argument;
                // Both ids are read by reflection; -1 from either read skips its step below.
                int setsTag = viewTransitionTag(animator, "mSetsTag");
                int clearsTag = viewTransitionTag(animator, "mClearsTag");
                if (setsTag != -1) {
                    for (View view : views) {
                        // Each view gets its own System.nanoTime() reading, boxed as a Long, under
                        // the sets tag.
                        view.setTag(setsTag, Long.valueOf(System.nanoTime()));
                    }
                }
                // Clearing runs after setting, so if both ids are equal the views end up with a
                // null tag.
                if (clearsTag != -1) {
                    int n = views.length;
                    for (int i = 0; i < n; i++) {
                        views[i].setTag(clearsTag, (Object) null);
                    }
                }
                break;
            }
            case 1: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false tells the scheduler not to reschedule the job.
                service.jobFinished(params, false);
                break;
            }
            case 2: {
                OptionalProvider factory = (OptionalProvider) target;
                Provider inputSupplier = (Provider) argument;
                // Only one provide is allowed: a delegate other than s_2.a throws
                // IllegalStateException before any state changes.
                if (factory.delegate != s_2.a) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler source = null;
                // The handler is taken and cleared and the delegate replaced together under the
                // factory's lock, but handle() is called after the lock is released, so the
                // handler runs without holding the factory's monitor.
                synchronized (factory) {
                    source = factory.handler;
                    factory.handler = null;
                    factory.delegate = inputSupplier;
                }
                source.handle(inputSupplier);
                break;
            }
            case 3: {
                LazySet deferred = (LazySet) target;
                Provider inputSupplier = (Provider) argument;
                // Until actualSet exists, providers are queued unresolved; after that, each one is
                // resolved with get() at once and only its value is kept. The check and the add
                // share the LazySet's lock, so they stay consistent with any code that locks the
                // same object.
                synchronized (deferred) {
                    if (deferred.actualSet == null) {
                        deferred.providers.add(inputSupplier);
                    } else {
                        deferred.actualSet.add(inputSupplier.get());
                    }
                }
                break;
            }
            case 4: {
                // The entry's key is cast to the handler that receives the event; the event is
                // passed through unchanged.
                Map.Entry proxy = (Map.Entry) target;
                Event event = (Event) argument;
                ((EventHandler) proxy.getKey()).handle(event);
                break;
            }
            case 5: {
                DeviceCacheManager service = (DeviceCacheManager) target;
                Context context = (Context) argument;
                // The preferences are opened at most once: an existing sharedPref or a null
                // context leaves the field as it is, and MODE_PRIVATE keeps the file to this app.
                if (service.sharedPref == null && context != null) {
                    service.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
                break;
            }
            case 6: {
                i9.e_2 presenter = (i9.e_2) target;
                i9.b_2 data = (i9.b_2) argument;
                presenter.e(data.a, data.b);
                break;
            }
            case 7: {
                com.twitter.sdk.android.core.Callback callback = (com.twitter.sdk.android.core.Callback) target;
                com.twitter.sdk.android.core.models.Tweet result = (com.twitter.sdk.android.core.models.Tweet) argument;
                // The tweet is delivered as a success, with null as the Result's second argument.
                callback.success(new com.twitter.sdk.android.core.Result(result, null));
                break;
            }
            case 8: {
                BaseWineListActivity activity = (BaseWineListActivity) target;
                String newText = (String) argument;
                // The query is stored on the activity and on its list fragment before filtering,
                // and the filter is reached through the fragment's host activity.
                activity.searchQuery = newText;
                BaseWineListFragment fragment = activity.wineListFragment;
                fragment.query = newText;
                fragment.hostActivity.listFilter.filter(newText);
                break;
            }
            case 9: {
                BuyingOptionsActivity activity = (BuyingOptionsActivity) target;
                Integer position = (Integer) argument;
                // The Integer is unboxed here, so a null position throws NullPointerException.
                activity.recyclerView.smoothScrollToPosition(position);
                break;
            }
            case 10: {
                CapturePostPhotoActivity activity = (CapturePostPhotoActivity) target;
                Uri uri = (Uri) argument;
                try {
                    // An IOException from reading the image is dropped, so onImageSelected is
                    // simply not called.
                    activity.onImageSelected(ImageFileFactory.fromUri(uri));
                } catch (IOException e) {
                }
                break;
            }
            case 11: {
                FindFriendsActivity activity = (FindFriendsActivity) target;
                String term = (String) argument;
                activity.friendsFragment.onQueryTextChange(term);
                break;
            }
            case 12: {
                MoodImageDetailsActivity activity = (MoodImageDetailsActivity) target;
                MoodImageDetailsActivity.ImageItem imageUrl = (MoodImageDetailsActivity.ImageItem) argument;
                // The adapter is attached before the indicator binds and before the jump, so both
                // see its items; the dots appear only with two or more images and are otherwise
                // left as they were.
                activity.viewPager.setAdapter(activity.imageAdapter);
                if (activity.imageAdapter.getItemCount() > 1) {
                    CircleIndicator3 indicator = (CircleIndicator3) activity.findViewById(R.id.indicator);
                    indicator.setViewPager(activity.viewPager);
                    indicator.setVisibility(View.VISIBLE);
                }
                // Jumps straight to the chosen image's position without a smooth scroll.
                activity.viewPager.setCurrentItem(activity.imageAdapter.getPosition(imageUrl), false);
                break;
            }
            case 13: {
                ProfileHeaderHolder action = (ProfileHeaderHolder) target;
                com.twitter.sdk.android.core.models.User user = (com.twitter.sdk.android.core.models.User) argument;
                // Nothing happens for a null or empty HTTPS image URL; the current avatar and
                // placeholder stay as they are.
                if (!TextUtils.isEmpty(user.profileImageUrlHttps)) {
                    RequestCreator requestCreator = Picasso.get().load(user.profileImageUrlHttps);
                    // fit() gives centerCrop() the target view's size, which Picasso needs before
                    // it can center-crop.
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
                    requestCreator.transform(PicassoHelper.profileImageTransformation);
                    requestCreator.into(action.binding.avatarImage, null);
                    // The placeholder view is hidden right away rather than after the load, since
                    // into() is given no callback.
                    action.binding.avatarPlaceholder.setVisibility(View.GONE);
                }
                break;
            }
            case 14: {
                PostUserStoryActivity activity = (PostUserStoryActivity) target;
                NestedScrollView scrollView = (NestedScrollView) argument;
                // getTop() is in pixels: a top of 100 passes, making the header opaque and marking
                // it visible, while 144 or more changes nothing.
                if (scrollView.getTop() < 144) {
                    activity.headerView.setAlpha(1f);
                    activity.headerVisible = true;
                }
                break;
            }
            case 15: {
                PostUserStoryActivity.CaptionWatcher watcher = (PostUserStoryActivity.CaptionWatcher) target;
                BottomSheetBehavior behavior = (BottomSheetBehavior) argument;
                // Expands the sheet once the caption wraps to three or more lines; at two or fewer
                // its state is left alone.
                if (watcher.outer.captionInput.getLineCount() > 2) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            }
            case 16: {
                SearchWineActivity activity = (SearchWineActivity) target;
                View clickedView = (View) argument;
                // Every remembered scroller except the clicked view is scrolled fully with
                // direction 17 (View.FOCUS_LEFT) and disabled; the cast requires each stored
                // non-null view to be a CustomHorizontalScroll.
                for (View view : activity.presentationViews) {
                    if (view != null && view != clickedView) {
                        CustomHorizontalScroll scroller = (CustomHorizontalScroll) view;
                        scroller.fullScroll(17);
                        scroller.setDisableStatus(true);
                    }
                }
                // The list then holds only the clicked view, so the next click resets it; a null
                // click leaves the list empty.
                activity.presentationViews.clear();
                if (clickedView != null) {
                    activity.presentationViews.add(clickedView);
                }
                break;
            }
            case 17: {
                SearchWineActivity activity = (SearchWineActivity) target;
                String term = (String) argument;
                // Paging and tabs are re-enabled even when there is no adapter; the query goes
                // only to the fragment on the current page.
                activity.viewPager.setPagingEnabled(true);
                activity.tabLayout.setEnabled(true);
                if (activity.pagerAdapter != null) {
                    activity.pagerAdapter.getFragment(activity.viewPager.getCurrentItem()).onQueryTextChange(term);
                }
                break;
            }
            case 18: {
                SearchWineActivity activity = (SearchWineActivity) target;
                PopupWindow popupWindow = (PopupWindow) argument;
                int[] loc = new int[2];
                activity.basicSwitcher.getLocationOnScreen(loc);
                // y is the switcher's screen top minus its height, one switcher height above it;
                // e.g. a top of 400px and a height of 60px give 340, with x offset 0 from the end
                // edge.
                popupWindow.showAtLocation(activity.basicSwitcher, Gravity.TOP | Gravity.END, 0, loc[1] - activity.basicSwitcher.getHeight());
                break;
            }
            case 19: {
                String messageId = (String) target;
                Map data = (Map) argument;
                FcmListenerService.processMessage(messageId, data);
                break;
            }
            case 20: {
                SelectShippingDestinationActivity activity = (SelectShippingDestinationActivity) target;
                SelectShippingDestinationActivity.ShippingDestinationAdapter adapter = (SelectShippingDestinationActivity.ShippingDestinationAdapter) argument;
                // The adapter is pointed at the activity's own list object and then redraws every
                // row.
                adapter.destinations = activity.destinations;
                adapter.notifyDataSetChanged();
                break;
            }
            case 21: {
                SendgridActivity activity = (SendgridActivity) target;
                Intent intent = (Intent) argument;
                HttpURLConnection ucon = null;
                try {
                    String redirURL = intent.getDataString();
                    // getHeaderField below performs this blocking request, so on Android this case
                    // cannot run on the main thread without a NetworkOnMainThreadException.
                    ucon = (HttpURLConnection) new URL(redirURL).openConnection();
                    // Redirects stay off so the first response's Location header can be read
                    // instead of followed.
                    ucon.setInstanceFollowRedirects(false);
                    URL secondURL = new URL(ucon.getHeaderField("Location"));
                    Intent toMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(secondURL.toString()));
                    // Limiting the VIEW intent to this app's package means only this app can
                    // handle the redirect target.
                    toMarketIntent.setPackage(activity.getPackageName());
                    activity.startActivity(toMarketIntent);
                    activity.finish();
                } catch (Exception ignored) {
                    activity.finish();
                } finally {
                    if (ucon != null) {
                        ucon.disconnect();
                    }
                }
                break;
            }
            case 22: {
                SplashActivity activity = (SplashActivity) target;
                String email = (String) argument;
                try {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Identify unregistered logged out user and try to auto login");
                    // execute() blocks on the network, so this case also needs a worker thread;
                    // the call sends grant type "password", the email and an empty string.
                    Response response = activity.restInterface.requestOAuthTokenLogin("password", email, "", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
                    if (response.isSuccessful()) {
                        // The token is saved before post-login tasks and analytics run, and only
                        // then is the activity told of success.
                        ApiClient.saveOAuth((OAuth) response.body());
                        PostLoginTasks.getInstance().run();
                        Analytics.getInstance().trackEvent(AnalyticsEvent.START_SCREEN_LOGIN_AUTOLOGIN, "email", email);
                        activity.onAutoLoginSuccess();
                    } else {
                        // A non-successful response and an IOException both clear
                        // autoLoginInProgress before onAutoLoginFailed; other exceptions are not
                        // caught here.
                        activity.autoLoginInProgress = false;
                        activity.onAutoLoginFailed();
                    }
                } catch (IOException e) {
                    Log.e("SplashActivity", "IOException");
                    activity.autoLoginInProgress = false;
                    activity.onAutoLoginFailed();
                }
                break;
            }
            case 23: {
                SplashActivity activity = (SplashActivity) target;
                List<Intent> deferredDeepLinkParameters = (List<Intent>) argument;
                // Starts each deep-link intent in list order, then finishes the splash; an empty
                // list only finishes it.
                for (Intent intent : deferredDeepLinkParameters) {
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
            }
            case 24: {
                TranslationActivity activity = (TranslationActivity) target;
                String translation = (String) argument;
                activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                activity.translationText.setText(translation);
                String from = activity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                // A null or empty source code falls back to English's language code.
                if (TextUtils.isEmpty(from)) {
                    from = Locale.ENGLISH.getLanguage();
                }
                // The code becomes a language name in the device's default locale, e.g. "de" gives
                // "German" on an English device, and is formatted into the translated-from string.
                activity.sourceLanguageText.setText(String.format(activity.getResources().getString(R.string.translated_from_language_by), new Locale(from).getDisplayLanguage()));
                break;
            }
            case 25: {
                UnmatchedPreviewActivity activity = (UnmatchedPreviewActivity) target;
                Uri uri = (Uri) argument;
                RequestCreator requestCreator = Picasso.get().load(uri);
                // The shared corner-radius transformation is applied; PreviewImageCallback
                // receives the activity and URI so it can react when the load ends.
                requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
                requestCreator.into(activity.previewImage, new PreviewImageCallback(activity, uri));
                break;
            }
            case 26: {
                VintageDetailsActivity activity = (VintageDetailsActivity) target;
                List images = (List) argument;
                // Any exception from setting, refreshing or redrawing the section is ignored,
                // leaving the section as far as it got.
                try {
                    activity.imagesSection.setImages(images);
                    activity.imagesSection.refresh();
                    activity.updateSection(activity.imagesSection);
                } catch (Exception ignored) {
                }
                break;
            }
            case 27: {
                VintageDetailsActivity activity = (VintageDetailsActivity) target;
                Statistics statistics = (Statistics) argument;
                float avrRating = statistics.ratingsAverage;
                // The analytics event is sent before the text is chosen, whatever the rating.
                Analytics.getInstance().trackEvent(AnalyticsEvent.REMINDERS_GUIDE_SHOW, "Guide", "Avr rating explainer");
                // Bands: up to 3.00 is below average, above 3.00 up to 3.70 above average, above
                // 3.70 up to 4.10 pretty good, anything higher very rare; e.g. 3.85 reads pretty
                // good.
                if (avrRating <= 3.00f) {
                    activity.binding.ratingExplanation.setText(R.string.thats_below_average);
                } else if (avrRating <= 3.70f) {
                    activity.binding.ratingExplanation.setText(R.string.thats_above_average);
                } else if (avrRating <= 4.10f) {
                    activity.binding.ratingExplanation.setText(R.string.thats_pretty_good);
                } else {
                    activity.binding.ratingExplanation.setText(R.string.thats_very_rare);
                }
                activity.binding.ratingExplanation.setVisibility(View.VISIBLE);

                // The slide-in animation and a fade from alpha 0 to 1 over the system long
                // animation time run together; alpha is zeroed just before the fade so it starts
                // invisible.
                Animation animation = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.in_from_bottom);
                activity.binding.ratingExplanation.startAnimation(animation);
                activity.binding.ratingExplanation.setAlpha(0f);
                activity.binding.ratingExplanation.setVisibility(View.VISIBLE);
                activity.binding.ratingExplanation.animate().alpha(1f).setDuration(activity.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
                break;
            }
            case 28: {
                VintageDetailsActivity activity = (VintageDetailsActivity) target;
                Uri uri = (Uri) argument;
                RequestCreator requestCreator = Picasso.get().load(uri);
                // noFade() shows the image without Picasso's fade-in, and fit() with
                // centerInside() scales it to lie wholly inside the header view; the placeholder
                // shows until then.
                requestCreator.placeholder(activity.imagePlaceholder);
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.centerInside();
                requestCreator.into(activity.binding.headerImage, null);
                break;
            }
            default: {
                VintageDetailsActivity activity = (VintageDetailsActivity) target;
                RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) argument;
                // Returns early without a taste profile, and does nothing while the summary
                // container is not among the list's laid-out views.
                if (activity.tasteProfile == null) return;
                View view = activity.binding.recyclerView.findViewById(R.id.taste_characteristics_summary_container);
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // The container's top must be at least 150dp above the list's bottom edge: at
                    // density 2.0 the threshold is 300px, so a 1200px list with the top at 850
                    // gives 350 and passes.
                    if (activity.binding.recyclerView.getHeight() - view.getTop() >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, activity.getResources().getDisplayMetrics())) {
                        if (listener != null) {
                            // Once the threshold is met the listener is removed, so the check
                            // stops running on further scrolls.
                            activity.binding.recyclerView.removeOnScrollListener(listener);
                        }
                        // The shown flag makes the reveal happen once; pending items are cleared
                        // before the section is redrawn.
                        if (!activity.tasteAdapter.summaryState.shown) {
                            activity.tasteAdapter.summaryState.shown = true;
                            activity.tasteAdapter.summaryState.pendingItems.clear();
                            activity.tasteAdapter.summaryState.pendingItem = null;
                            activity.updateSection(activity.tasteSection);
                        }
                    }
                }
                break;
            }
        }
    }

    /** The view transition keeps its tag ids private; -1 (no tag) when they can't be read. */
    private static int viewTransitionTag(ViewTransition transition, String field) {
        try {
            // getDeclaredField searches ViewTransition itself only, and setAccessible is needed
            // because the fields are private; a missing field or refused access ends in the catch.
            java.lang.reflect.Field tagField = ViewTransition.class.getDeclaredField(field);
            tagField.setAccessible(true);
            return tagField.getInt(transition);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /**
     * Each constructor sets the kind its case in run() expects; the constructors are not in kind
     * order.
     */
    public TaskDispatcher(LazySet deferred, Provider inputSupplier) {
        this.kind = 3;
        this.target = deferred;
        this.argument = inputSupplier;
    }

    public TaskDispatcher(JobInfoSchedulerService service, JobParameters params) {
        this.kind = 1;
        this.target = service;
        this.argument = params;
    }

    public TaskDispatcher(Map.Entry proxy, Event event) {
        this.kind = 4;
        this.target = proxy;
        this.argument = event;
    }

    public TaskDispatcher(OptionalProvider factory, Provider inputSupplier) {
        this.kind = 2;
        this.target = factory;
        this.argument = inputSupplier;
    }

    public TaskDispatcher(ViewTransition animator, View[] views) {
        this.kind = 0;
        this.target = animator;
        this.argument = views;
    }

    public TaskDispatcher(DeviceCacheManager service, Context context) {
        this.kind = 5;
        this.target = service;
        this.argument = context;
    }

    public TaskDispatcher(i9.e_2 presenter, i9.b_2 data) {
        this.kind = 6;
        this.target = presenter;
        this.argument = data;
    }

    public TaskDispatcher(com.twitter.sdk.android.core.Callback callback, com.twitter.sdk.android.core.models.Tweet result) {
        this.kind = 7;
        this.target = callback;
        this.argument = result;
    }

    public TaskDispatcher(BaseWineListActivity activity, String newText) {
        this.kind = 8;
        this.target = activity;
        this.argument = newText;
    }

    public TaskDispatcher(BuyingOptionsActivity activity, Integer position) {
        this.kind = 9;
        this.target = activity;
        this.argument = position;
    }

    public TaskDispatcher(CapturePostPhotoActivity activity, Uri uri) {
        this.kind = 10;
        this.target = activity;
        this.argument = uri;
    }

    public TaskDispatcher(FindFriendsActivity activity, String newText) {
        this.kind = 11;
        this.target = activity;
        this.argument = newText;
    }

    public TaskDispatcher(MoodImageDetailsActivity activity, MoodImageDetailsActivity.ImageItem imageModel) {
        this.kind = 12;
        this.target = activity;
        this.argument = imageModel;
    }

    public TaskDispatcher(ProfileHeaderHolder action, com.twitter.sdk.android.core.models.User user) {
        this.kind = 13;
        this.target = action;
        this.argument = user;
    }

    public TaskDispatcher(PostUserStoryActivity activity, NestedScrollView scrollView) {
        this.kind = 14;
        this.target = activity;
        this.argument = scrollView;
    }

    public TaskDispatcher(PostUserStoryActivity.CaptionWatcher watcher, BottomSheetBehavior behavior) {
        this.kind = 15;
        this.target = watcher;
        this.argument = behavior;
    }

    public TaskDispatcher(SearchWineActivity activity, View clickedView) {
        this.kind = 16;
        this.target = activity;
        this.argument = clickedView;
    }

    public TaskDispatcher(SearchWineActivity activity, String newText) {
        this.kind = 17;
        this.target = activity;
        this.argument = newText;
    }

    public TaskDispatcher(SearchWineActivity activity, PopupWindow popupWindow) {
        this.kind = 18;
        this.target = activity;
        this.argument = popupWindow;
    }

    public TaskDispatcher(String messageId, Map data) {
        this.kind = 19;
        this.target = messageId;
        this.argument = data;
    }

    public TaskDispatcher(SelectShippingDestinationActivity activity, SelectShippingDestinationActivity.ShippingDestinationAdapter adapter) {
        this.kind = 20;
        this.target = activity;
        this.argument = adapter;
    }

    public TaskDispatcher(SendgridActivity activity, Intent intent) {
        this.kind = 21;
        this.target = activity;
        this.argument = intent;
    }

    public TaskDispatcher(SplashActivity activity, String newText) {
        this.kind = 22;
        this.target = activity;
        this.argument = newText;
    }

    public TaskDispatcher(SplashActivity activity, List deferredDeepLinkParameters) {
        this.kind = 23;
        this.target = activity;
        this.argument = deferredDeepLinkParameters;
    }

    public TaskDispatcher(TranslationActivity activity, String translation) {
        this.kind = 24;
        this.target = activity;
        this.argument = translation;
    }

    public TaskDispatcher(UnmatchedPreviewActivity activity, Uri uri) {
        this.kind = 25;
        this.target = activity;
        this.argument = uri;
    }

    public TaskDispatcher(VintageDetailsActivity activity, Uri uri) {
        this.kind = 28;
        this.target = activity;
        this.argument = uri;
    }

    /**
     * Kind 29 has no case of its own and is handled by the default branch.
     */
    public TaskDispatcher(VintageDetailsActivity activity, RecyclerView.OnScrollListener listener) {
        this.kind = 29;
        this.target = activity;
        this.argument = listener;
    }

    public TaskDispatcher(VintageDetailsActivity activity, Statistics statistics) {
        this.kind = 27;
        this.target = activity;
        this.argument = statistics;
    }

    public TaskDispatcher(VintageDetailsActivity activity, List images) {
        this.kind = 26;
        this.target = activity;
        this.argument = images;
    }
}
