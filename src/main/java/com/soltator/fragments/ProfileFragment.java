/*
 * Shows a user's profile as a RecyclerView whose ProfileRecyclerAdapter holds a header followed by
 * section objects, plus an onboarding bottom sheet for the signed-in user. newInstance packs the
 * user id, SEO name and private flag into the arguments; onCreateView reads them and wires the
 * views; onActivityCreated builds the adapter with the header first, then either binds a locally
 * stored user or calls fetchUser. fetchUser's callbacks fall back to the database and then call
 * bindProfile or refreshHeader, and bindProfile sets the background and header and adds the
 * sections once per adapter. For the signed-in user, onResume and several EventBus events reload
 * wine data, the user, adventures, clubs and onboarding, while the loadTask field keeps at most
 * one wine-data load running. Most branches compare userId with the current user id to choose
 * between own-profile and other-profile behavior.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ActivityNavigator;
import app.support.FeatureFlag;
import app.support.OnboardingCard;
import app.support.RemoteConfigTweaks;
import app.support.ReviewShareUtils;
import app.support.SingletonHolder;
import app.support.UriResolver;

import app.wine.detail.ActionClickListener;

import app.callbacks3.PreferenceWriter;
import callbacks.ProgressRunnable;
import app.callbacks3.SwitchObserver;

import app.injection.RandomNumberSource;

import app.tasks.LevelSection;
import app.tasks.ProfileRecyclerAdapter;
import app.tasks.ScanSection;
import app.tasks.StatsSection;
import app.tasks.TaskRunnable;
import app.tasks.VintageSection;
import app.tasks.WineStyleSection;

import app.ui.listeners.ProfileOnboardingRunnable;
import app.ui.listeners.ProfileWishlistCallback;
import app.ui.listeners.UserChangeObserver;
import app.ui.listeners.IxdaTixCallback;

import app.viewmodels.UserLoadViewModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jobqueue.LoadUserWineDataJob;
import com.soltator.jobqueue.RefreshUserJob;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.ViewUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import helpers.WineClubOptionIndex;

import events.BackgroundImageDeletedEvent;
import events.ClearImagesEvent;
import events.LabelScanEvent;
import app.events.OnboardingCompletedEvent;
import events.StatsChangedEvent;
import events.UserRefreshEvent;
import events.VintagesUpdatedEvent;
import events.VintagesRefreshEvent;

import adventureevents.UserChangedEvent;

import session.UserSession;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import pj.DaoSession;

import analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

import app.taltavo.UserTasteQueries;

import profile.AdventureLibraryHolder;
import app.adventure.AdventureRepository;
import adventures.AdventureCallback;
import app.adventure.AdventureListAdapter;
import adventureadapters.PendingAdventureAdapter;
import decorations.ProfileItemDecoration;

/**
 * Passes itself to ProfileHeaderAdapter both as its host fragment and as its
 * ProfileHeaderListener, so header interactions call back into this fragment.
 */
public class ProfileFragment extends Fragment implements ProfileHeaderAdapter.ProfileHeaderListener
{
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whatever thread
     * posts it.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Filled in onCreateView from the arguments, or set to the current user id when there are
     * none; compared with CoreApplication.getCurrentUserId() in most methods to switch between
     * own-profile and other-profile behavior.
     */
    public long userId;
    /**
     * Read from the ARG_USER_PRIVATE argument; onActivityCreated only uses it for other users'
     * profiles, where it marks the header as private.
     */
    public boolean isPrivateProfile;
    /**
     * Null until assigned; loadWineData and the LabelScanEvent handler check it for null before
     * notifying its adapters.
     */
    public VintageSection vintageSection;
    public WineStyleSection wineStyleSection;
    /**
     * Created by setupSections only for the signed-in user; loadWineData refreshes its count when
     * it is non-null.
     */
    public ScanSection scanSection;
    /**
     * Created by setupSections and rebuilt on each StatsChangedEvent from the user's top wine
     * styles.
     */
    public StatsSection statsSection;
    public LevelSection levelSection;
    public ui.TasteSection tasteSection;
    public ui.WineSection wineSection;
    public ui.ActivitySection activitySection;
    public RecyclerView recyclerView;
    /**
     * Created in onActivityCreated with the header adapter as its first item; bindProfile uses
     * whether adventureSection is in its items to add sections only on the first bind.
     */
    public ProfileRecyclerAdapter adapter;
    public View noWinesView;

    /**
     * Non-null only while a wine-data load is in flight; loadWineData returns early while it is
     * set, and onPostExecute and onDestroy reset it to null.
     */
    public AsyncTask<Void, Void, Integer[]> loadTask;
    /**
     * The list most recently adopted by loadWineData; each load compares it with a freshly queried
     * list to decide whether the vintage section gets a new list.
     */
    public List<UserVintage> vintages;
    /**
     * Set from the background result of loadWineData in the order scans, ratings, wishlist,
     * following; null until the first load completes.
     */
    public Integer scanCount;
    public Integer ratingCount;
    public Integer wishlistCount;
    public Integer followingCount;
    public ImageView backgroundImage;
    public View progressContainer;
    public User user;
    public String userSeo;
    public BottomSheetBehavior bottomSheet;
    public Group dragHandleGroup;
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static boolean sBottomSheetShown = false;
    public View shadowView;
    public ImageView chevron;
    /**
     * Holds 0 or 180, the angle the chevron was last animated to; rotateChevron compares against
     * it to skip animating to the angle it already shows.
     */
    public int chevronRotation;
    public Group onboardingGroup;
    public TextView onboardingPercent;
    public View progressBarBackground;
    public View progressBarFill;
    public ProfileHeaderAdapter headerAdapter;
    public AdventureLibraryHolder adventureSection;
    public Integer pendingAdventureCount;
    public IxdaTix ixdaTix;
    /**
     * Read by trackIxdaTix to append subscription and box statuses to the analytics event when
     * set.
     */
    public IxdaTixSubscriptionInfo clubSubscription;
    /**
     * Each of these three flags is set the first time its analytics event is sent, so each event
     * fires at most once per fragment instance.
     */
    public boolean clubTracked;
    public boolean avatarTracked;
    public boolean bottomTracked;
    /**
     * Set by updateOnboarding and showOnboardingSheet; collapseOnboarding shows the inline
     * onboarding group only when it is true and starts the progress runnable only when
     * onboardingType is BASIC.
     */
    public boolean onboardingVisible;
    public OnboardingCard.OnboardingType onboardingType;

    public View rootView;

    /**
     * Stores the values in the arguments bundle rather than fields so they survive fragment
     * recreation; the three keys must match the ones read back in onCreateView.
     */
    public static ProfileFragment newInstance( long userId, String userSeo, boolean isPrivateProfile )
    {
        Bundle args = new Bundle();
        args.putLong( "arg_user_id", userId );
        args.putString( "arg_user_seo", userSeo );
        args.putBoolean( "ARG_USER_PRIVATE", isPrivateProfile );
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments( args );
        return fragment;
    }

    /**
     * Does nothing when the fragment is not attached, since the onboarding views belong to its
     * layout.
     */
    public final void updateProgressBar()
    {
        if ( isAdded() )
        {
            OnboardingCard.OnboardingType type = OnboardingCard.OnboardingType.BASIC;
            int itemCount = ((ArrayList) OnboardingCard.ItemList.getItems( type )).size();
            // The completed count is cast to float before dividing, so 3 completed out of 8 items
            // gives 3 / 8 * 100 = 37.5, rounded to 38, where integer division would give 0.
            int totalProgress = Math.round( (float) OnboardingCard.getCompletedItems( type ) / itemCount * 100.0F );
            // Posting to the view runs the progress update on the UI thread after pending layout.
            onboardingGroup.post( new ProgressRunnable( this, totalProgress ) );
        }
    }

    public final void loadWineData()
    {
        //Ignore duplicated executions of loadWineData
        //We already know that loadWineData was trigger by the onResume method as well as from internal triggered events
        if ( loadTask != null )
        {
            return;
        }

        // The anonymous task's fields belong to a single run; results come back to the UI thread
        // in onPostExecute, which then writes the fragment fields.
        loadTask = new AsyncTask<Void, Void, Integer[]>()
        {

            /** LocalVintage belonging to the local profile */
            public List<UserVintage> newVintages;
            // Local ids of the freshly queried vintages, used to detect whether any vintage
            // currently shown has disappeared from the new result.
            public List<Long> localIds = new ArrayList<>();
            // Set in the background when a shown vintage's local id is missing from the new list,
            // and in onPostExecute when the list sizes differ.
            public boolean changes = false;

            @Override
            protected Integer[] doInBackground( Void... voids )
            {
                // Only index 1 of this array is used here, as the following count.
                int[] counts = RandomNumberSource.getCounts();
                // The array order is fixed: onPostExecute reads data[0] to data[3] as scan,
                // rating, wishlist and following counts.
                final Integer[] rval = {
                        ReviewShareUtils.countScans( CoreApplication.getCurrentUserId() ),
                        RandomNumberSource.getRatingCount(),
                        RandomNumberSource.getWishlistCount(),
                        counts[1]
                };

                final Calendar calendar = Calendar.getInstance();
                calendar.add( Calendar.MONTH, -1 );
                wishlistCount = RandomNumberSource.getWishlistCount();
                followingCount = counts[1];

                // May be null; onPostExecute then treats its size as 0.
                newVintages = RandomNumberSource.getVintages();
                if ( newVintages != null )
                {
                    for ( UserVintage vintage : newVintages )
                    {
                        if ( vintage.getLocal_id() != null )
                        {
                            localIds.add( vintage.getLocal_id() );
                        }
                    }
                }
                // Reloads each shown vintage and its local review from the database in place, so
                // the entries the adapter already holds carry current values; a DaoException from
                // refresh is caught so one entry that cannot be reloaded does not stop the loop.
                if ( vintages != null )
                {
                    for ( UserVintage vintage : vintages )
                    {
                        try
                        {
                            vintage.refresh();
                            if ( vintage.getLocal_review() != null )
                            {
                                vintage.getLocal_review().refresh();
                            }
                        }
                        catch ( DaoException e )
                        {
                        }
                        // Example: shown local ids {1, 2, 3} and new ids {1, 3, 4} have equal
                        // sizes, but id 2 is missing, so changes becomes true and the new list is
                        // adopted.
                        if ( vintage.getLocal_id() != null && !localIds.contains( vintage.getLocal_id() ) )
                        {
                            changes = true;
                        }
                    }
                }

                return rval;
            }

            @Override
            protected void onPostExecute( Integer[] data )
            {
                // Cleared before the isAdded check so a later call can start a new load even when
                // this result is discarded.
                loadTask = null;
                if ( !isAdded() )
                {
                    return;
                }
                scanCount = data[0];
                ratingCount = data[1];
                wishlistCount = data[2];
                followingCount = data[3];

                // The header shows the downloading state only when the session reports a download
                // for this userId and the downloading_user_wine_data preference is true, which is
                // its default when unset.
                if(UserSession.isDownloading(userId) && CoreApplication.instance.getPreferences().getBoolean( "downloading_user_wine_data", true)){
                    headerAdapter.isDownloading = true;
                } else {
                    headerAdapter.isDownloading = false;
                }
                refreshHeader();
                int newVintagesSize = newVintages != null ? newVintages.size() : 0;
                int oldVintagesSize = vintages != null ? vintages.size() : 0;
                // Example: 5 shown and 5 new vintages with no missing local ids keep the old list,
                // whose entries were refreshed in place; 5 shown and 6 new adopt the new list and
                // set changes so the section receives it.
                if ( newVintagesSize != oldVintagesSize || changes )
                {
                    vintages = newVintages;
                    changes = true;
                }


                // The section's vintage adapter is notified in both branches; only when changes is
                // true is the section's list reference replaced.
                if ( vintageSection != null)
                {
                    if (changes) {
                        vintageSection.vintages = vintages;
                        if (vintageSection.vintageAdapter != null) {
                            vintageSection.vintageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (vintageSection.vintageAdapter != null) {
                            vintageSection.vintageAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // The scan count is counted again here on the main thread rather than taken from
                // data[0].
                if ( scanSection != null )
                {
                    scanSection.count = ReviewShareUtils.countScans( CoreApplication.getCurrentUserId() );
                    scanSection.adapter.notifyDataSetChanged();
                }
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.PROFILE_BAND_SHOW;
                // Band analytics are sent only on the signed-in user's own profile once user is
                // loaded; the avatar entry uses this run's scanCount, the bottom entry counts
                // scans again.
                if ( user != null && CoreApplication.getCurrentUserId() == user.getId() )
                {
                    if ( !avatarTracked && scanCount != null && scanCount > 0 )
                    {
                        avatarTracked = true;
                        Analytics.getInstance().track( analyticsEvent, "Band type", "Taste Profile", "Entry point", "Avatar" );
                    }
                    if ( !bottomTracked && ReviewShareUtils.countScans( CoreApplication.getCurrentUserId() ) > 0 )
                    {
                        bottomTracked = true;
                        Analytics.getInstance().track( analyticsEvent, "Band type", "Taste Profile", "Entry point", "Bottom" );
                    }
                }
                // The empty-state view is hidden after every completed load while attached.
                noWinesView.setVisibility( View.GONE );
            }
        }.execute();
    }

    /**
     * For the signed-in user the alias comes from shared preferences under pref_key_alias, for
     * anyone else from the loaded User; null until user is set.
     */
    public String getDisplayAlias()
    {
        if ( user != null )
        {
            if ( UserSession.isCurrentUser( user ) )
            {
                return CoreApplication.instance.getPreferences().getString( "pref_key_alias", null );
            }
            else
            {
                return user.getAlias();
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Same source rule as getDisplayAlias, with pref_key_bio for the signed-in user and the User's
     * bio otherwise.
     */
    public String getDisplayBio()
    {
        if ( user != null )
        {
            if ( UserSession.isCurrentUser( user ) )
            {
                return CoreApplication.instance.getPreferences().getString( "pref_key_bio", null );
            }
            else
            {
                return user.getBio();
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * The signed-in user gets pref_key_first_name from preferences, while for other users this
     * returns the alias of the loaded User.
     */
    public String getDisplayName()
    {
        if ( user != null )
        {
            if ( UserSession.isCurrentUser( user ) )
            {
                return CoreApplication.instance.getPreferences().getString( "pref_key_first_name", null );
            }
            else
            {
                return user.getAlias();
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * For other users this is the string form of the large variation of their WineImage; null when
     * the image or that variation is missing, or when user is unset.
     */
    public String getDisplayLogoUrl()
    {
        if ( user != null )
        {
            if ( UserSession.isCurrentUser( user ) )
            {
                return CoreApplication.instance.getPreferences().getString( "pref_key_logo", null );
            }
            else
            {
                WineImage displayImage = user.getWineImage();
                if ( displayImage != null && displayImage.getVariation_large() != null )
                {
                    return displayImage.getVariation_large().toString();
                }
            }
        }
        return null;
    }

    /**
     * The signed-in user gets pref_key_website from preferences, others the User's website; null
     * when user is unset.
     */
    public String getDisplayWebsite()
    {
        if ( user != null )
        {
            if ( UserSession.isCurrentUser( user ) )
            {
                return CoreApplication.instance.getPreferences().getString( "pref_key_website", null );
            }
            else
            {
                return user.getWebsite();
            }
        }

        return null;
    }

    /**
     * Puts the bottom sheet into STATE_EXPANDED, locks dragging and hides the drag handle; with
     * onboarding active it shows the inline onboarding group instead, and the track flag adds an
     * analytics event whose type value is empty when no onboardingType is set.
     */
    public void collapseOnboarding( boolean track )
    {
        if ( bottomSheet != null )
        {
            bottomSheet.setState( BottomSheetBehavior.STATE_EXPANDED );
            bottomSheet.setDraggable( false );
            if ( dragHandleGroup != null )
            {
                dragHandleGroup.setVisibility( View.GONE );
            }
            if ( onboardingVisible )
            {
                onboardingGroup.setVisibility( View.VISIBLE );
                if ( OnboardingCard.OnboardingType.BASIC.equals( onboardingType ) )
                {
                    // A single-thread executor runs the runnable off the UI thread; calling
                    // shutdown right after execute lets that task finish but accepts no more, so
                    // the thread ends afterwards.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute( new ProfileOnboardingRunnable( this, 2 ) );
                    executorService.shutdown();
                    progressBarFill.setVisibility( View.VISIBLE );
                }
            }
        }
        if ( track )
        {
            Analytics.getInstance().track(
                    Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                    /*tag*/"Type",
                    /*value*/onboardingType != null ? onboardingType.label + " expanded" : "",
                    /*tag*/"Action",
                    /*value*/"Collapse" );
        }
    }

    /**
     * Only works after onActivityCreated has created headerAdapter; the posted runnable runs on
     * the UI thread after the RecyclerView's pending layout.
     */
    public final void refreshHeader()
    {
        if ( headerAdapter != null )
        {
            headerAdapter.user = user;
            recyclerView.post( new ProfileOnboardingRunnable( this, 1 ) );
        }
    }

    /**
     * Returns at once while the fragment is being removed, since its child fragment manager must
     * not take new transactions then.
     */
    public final void showOnboardingSheet()
    {
        if ( isRemoving() )
        {
            return;
        }

        if ( bottomSheet != null )
        {
            try
            {
                OnboardingCard.OnboardingType type = onboardingType;
                // The child fragment receives the current onboardingType under the "onboarding
                // type" key and replaces whatever occupies the container.
                Fragment f = new ProfileOnboardingFragment();
                Bundle args = new Bundle();
                args.putSerializable( "onboarding type", type );
                f.setArguments( args );
                FragmentManager fragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace( R.id.onboarding_messages_fragment_container_view, f, null );
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // state is saved, and any remaining IllegalStateException is caught so the sheet
                // state below is still updated.
                fragmentTransaction.commitAllowingStateLoss();
            }
            catch (IllegalStateException ignored){}

            // The collapsed, draggable sheet now carries the onboarding content, so the inline
            // onboarding group and progress fill are hidden.
            bottomSheet.setState( BottomSheetBehavior.STATE_COLLAPSED );
            bottomSheet.setDraggable( true );
            dragHandleGroup.setVisibility( View.VISIBLE );
            onboardingGroup.setVisibility( View.GONE );
            progressBarFill.setVisibility( View.GONE );
            onboardingVisible = true;
        }
        else
        {
            // Without a bottom sheet behavior the inline onboarding is shown instead.
            collapseOnboarding( false );
        }
    }

    /**
     * isRetrying chooses what happens after the answer or a fallback to the database: true runs
     * the full bindProfile, false only refreshHeader. onActivityCreated passes true, while
     * onResume and UserRefreshEvent pass false.
     */
    public final void fetchUser( final boolean isRetrying )
    {
        // Requests the user by numeric id when no SEO name was given, otherwise by the SEO name.
        Call<UserBackend> call = userSeo == null
                ? ApiClient.getInstance().getService().getUserInfo( userId, true, true )
                : ApiClient.getInstance().getService().getUserInfo( userSeo, true, true );
        call.enqueue( new UserCallback()
        {
            @Override
            public void onResponse( Call<UserBackend> call, Response<UserBackend> response )
            {
                // The response may arrive after the fragment was detached, when its views and
                // activity can no longer be used.
                if ( !isAdded() )
                {
                    return;
                }
                progressContainer.setVisibility( View.GONE );
                UserBackend userResult = response.body();
                if ( response.isSuccessful() && userResult != null )
                {
                    // Inside this anonymous class this is the UserCallback, so the observer gets
                    // the callback and reaches the fragment through its profileFragment field; the
                    // observation lives as long as the activity's lifecycle.
                    LiveData userLiveData = new UserSession.UserLiveDataHolder( userResult );
                    userLiveData.observe( getActivity(), new UserChangeObserver( this, isRetrying ) );
                }
                else
                {
                    // On an unsuccessful or empty response the locally stored user is used, which
                    // may be null, and bindProfile then returns without binding.
                    user = DaoSession.getUserDao().load( userId );
                    if ( isRetrying )
                    {
                        bindProfile();
                    }
                    else
                    {
                        refreshHeader();
                    }

                    // Only a 403 answer shows the limited-access message; other errors silently
                    // fall back to the stored user.
                    if ( response.code() == HttpURLConnection.HTTP_FORBIDDEN )
                    {
                        // access to the profile is limited
                        Snackbar.make( recyclerView,
                                R.string.access_to_user_profile_is_limited, Snackbar.LENGTH_LONG ).show();

                    }
                }
            }

            @Override
            public void onFailure( Call<UserBackend> call, Throwable t )
            {
                if ( !isAdded() )
                {
                    return;
                }
                progressContainer.setVisibility( View.GONE );
                // A network failure uses the same database fallback as an error response, without
                // any message.
                user = DaoSession.getUserDao().load( userId );
                if ( isRetrying )
                {
                    bindProfile();
                }
                else
                {
                    refreshHeader();
                }
            }
        } );
    }

    /**
     * isOpen maps to 180 degrees and closed to 0. Example: from 0, rotateChevron(true) animates 0
     * to 180 and stores 180, so a second rotateChevron(true) does nothing.
     */
    public final void rotateChevron( boolean isOpen )
    {
        if ( chevronRotation != (isOpen ? 180 : 0) )
        {
            RotateAnimation animation;
            if ( isOpen )
            {
                // Pivoting at half width and half height relative to the view rotates the chevron
                // about its centre.
                animation = new RotateAnimation( 0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
            }
            else
            {
                animation = new RotateAnimation( 180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
            }
            animation.setDuration( 250 );
            animation.setInterpolator( new LinearInterpolator() );
            // fillAfter keeps the final angle on screen, because a view animation does not change
            // the view's own rotation property.
            animation.setFillAfter( true );

            chevron.startAnimation( animation );
            chevronRotation = isOpen ? 180 : 0;
        }
    }

    /**
     * Requires a loaded user with an id. It can run more than once, from onActivityCreated,
     * fetchUser and BackgroundImageDeletedEvent; each run updates the title, background and
     * header, but only the first run per adapter adds sections.
     */
    public final void bindProfile()
    {
        if ( user == null || user.getId() == null )
        {
            return;
        }

        // The title is set only when the host is UserProfileActivity with an action bar and the
        // alias is not empty.
        if ( getActivity() instanceof UserProfileActivity && !TextUtils.isEmpty( user.getAlias() ) )
        {
            UserProfileActivity activity = (UserProfileActivity) getActivity();
            String alias = user.getAlias();
            if ( activity.actionBar != null )
            {
                activity.actionBar.setTitle( alias );
                ViewUtils.setActionBarTypeface( activity );
            }
        }


        String backgroundImageUrl = null;
        if ( user != null )
        {
            // The signed-in user's background comes from the preference_profile_background
            // preference; other users use their stored background unless it is the default
            // background location.
            if ( UserSession.isCurrentUser( user ) )
            {
                backgroundImageUrl = CoreApplication.instance.getPreferences().getString( "preference_profile_background", null );
            }
            else if ( user.getBackgroundImage() != null &&
                    !"//images.example/users/backgrounds/default_1.jpg".equals( user.getBackgroundImage().getLocation() ) )
            {
                backgroundImageUrl = UriResolver.toSchemeUri( user.getBackgroundImage().getLocation() );
            }
        }
        boolean hasBg;
        if ( !TextUtils.isEmpty( backgroundImageUrl ) )
        {
            hasBg = true;
            Picasso picasso = Picasso.get();
            RequestCreator requestCreator = picasso.load( backgroundImageUrl );
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into( backgroundImage, null );
            // With a background the list's top padding becomes profile_top_margin, while the else
            // branch resets it to 0; the other paddings are kept.
            recyclerView.setPadding( recyclerView.getPaddingLeft(),
                    (int) getActivity().getResources().getDimension( R.dimen.profile_top_margin ),
                    recyclerView.getPaddingRight(),
                    recyclerView.getPaddingBottom() );
            recyclerView.invalidate();

        }
        else
        {
            backgroundImage.setImageDrawable( null );
            hasBg = false;
            recyclerView.setPadding( recyclerView.getPaddingLeft(),
                    0,
                    recyclerView.getPaddingRight(),
                    recyclerView.getPaddingBottom() );
            recyclerView.invalidate();
        }
        // The header is told about the background before refreshHeader hands it the user and posts
        // the redraw.
        headerAdapter.hasBackground = hasBg;
        refreshHeader();

        // Sections are added only on the adapter's first bind; later binds refresh the header and background.
        if ( adapter.items.contains( adventureSection ) )
        {
            return;
        }

        // Add the adventures section
        adventureSection = new AdventureLibraryHolder(adapter, getActivity(), user.getId());
        adapter.items.add( adventureSection );


        if ( CoreApplication.getCurrentUserId() == user.getId() )
        {
            int maxUserVintagesInitialOffset = RandomNumberSource.initialOffset;
            // Up to 50 of the signed-in user's scanned vintages, newest created first; the query
            // runs on the io scheduler and its result is delivered on the main thread to
            // ProfileWishlistCallback in mode 0.
            DaoSession.getUserVintageDao().queryBuilder()
                    .where( androidx.emoji2.text.CurrentUserCondition.of( UserVintageDao.Properties.User_id ),
                            UserVintageDao.Properties.Scanned_at.isNotNull() )
                    .orderDesc( UserVintageDao.Properties.Created_at )
                    .limit( 50 )
                    .rx().list().subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( new ProfileWishlistCallback(this, 0) );
        }
        else
        {

            // For the signed-in user setupSections is not called from this method; for other users
            // it runs after the adventure request, whether or not the repository is available.
            if ( AdventureRepository.isAvailable() )
            {
                final AdventureRepository adventureRepository = AdventureRepository.getInstance();
                final long userId = user.getId();
                final ProfileWishlistCallback wishlistCallback = new ProfileWishlistCallback(this, 1);
                // Takes the repository's monitor, the same one updateAdventureLists holds while it
                // scans the repository's adventures, so those two steps do not interleave.
                synchronized ( adventureRepository )
                {
                    QueryBuilder<UserAdventure> q = DaoSession.getUserAdventureDao().queryBuilder()
                            .where( UserAdventureDao.Properties.UserId.eq( userId ) );
                    List<UserAdventure> localAdvis = q.list();
                    for ( UserAdventure userAdventure : localAdvis )
                    {
                        // Assigns the result of the greenDAO to-one getter to the field, so each
                        // row's adventure is loaded now on this thread.
                        userAdventure.adventure = userAdventure.getAdventure();
                    }
                    // Counts are first updated from the locally stored rows; the enqueued network
                    // request then answers through AdventureCallback with the same
                    // wishlistCallback.
                    wishlistCallback.updateCounts( localAdvis );
                    ApiClient.getInstance().getService().getUserAdventures( userId )
                            .enqueue( new AdventureCallback( adventureRepository, wishlistCallback ) );
                }
            }

            setupSections();
        }
    }

    /**
     * Needs a non-null user. Sections are appended without checking for existing entries, so their
     * order here is their order in the list after the header and the adventure section.
     */
    public final void setupSections()
    {
        statsSection = new StatsSection(adapter, getActivity(), user.getId());

        adapter.items.add( statsSection );

        levelSection = new LevelSection(user, adapter, getActivity());
        adapter.items.add( levelSection );

        long userId = user.getId();
        QueryBuilder styleQueryBuilder = DaoSession.getUserWineStyleDao().queryBuilder()
                .where( UserWineStyleDao.Properties.Level_id.isNotNull(), UserWineStyleDao.Properties.User_id.eq( userId ) );
        // The wine style section is added only when the user has no wine style rows with a level
        // id.
        long wineStyleCount = styleQueryBuilder.count();
        if (wineStyleCount == 0) {
            wineStyleSection = new WineStyleSection( adapter );
            adapter.items.add( wineStyleSection );
        }

        if ( CoreApplication.getCurrentUserId() == user.getId() )
        {
            scanSection = new ScanSection(user, adapter, getActivity(), ReviewShareUtils.countScans( CoreApplication.getCurrentUserId() ));
            adapter.items.add( scanSection );
        }

        // Throws a NullPointerException when the singleton is not initialised, before the view
        // model is created.
        Objects.requireNonNull( SingletonHolder.getInstance() );
        // The view model is scoped to this fragment, while the observer is tied to the activity's
        // lifecycle.
        UserLoadViewModel userLoadViewModel = new ViewModelProvider( this ).get( UserLoadViewModel.class );
        userLoadViewModel.liveLocalUser.observe( getActivity(), new SwitchObserver( this ) );
        // Queues a background job for this user's wine data on the application's job queue.
        CoreApplication.jobQueue.addJob( new LoadUserWineDataJob( user.getId() ) );
    }

    /**
     * Sends the band analytics event once per fragment instance. Example: club id 12, isPrivate
     * true and no subscription give the name and value pairs "Band type" "Wine Club", "Club ID"
     * 12, "Membership" "Active".
     */
    public void trackIxdaTix( IxdaTix club, boolean isPrivate )
    {
        if ( !clubTracked )
        {
            ArrayList<Serializable> properties = new ArrayList<>();
            properties.add( "Band type" );
            properties.add( "Wine Club" );
            properties.add( "Club ID" );
            properties.add( Long.valueOf( club.id ) );
            properties.add( "Membership" );
            // Marked as tracked before the event is sent.
            clubTracked = true;
            if ( isPrivate )
            {
                properties.add( "Active" );
            }
            else
            {
                properties.add( "Inactive" );
            }

            if ( clubSubscription != null )
            {
                properties.add( "Subscription status" );
                // Each status value is null when the subscription, box or status is missing, so
                // the names are always sent in pairs with a value slot.
                properties.add( clubSubscription.status != null ? clubSubscription.status.getTrackingName() : null );
                properties.add( "Previous box status" );
                properties.add( clubSubscription.boxPrevious != null && clubSubscription.boxPrevious.status != null ? clubSubscription.boxPrevious.status.getTrackingName() : null );
                properties.add( "Next box status" );
                properties.add( clubSubscription.boxNext != null && clubSubscription.boxNext.status != null ? clubSubscription.boxNext.status.getTrackingName() : null );
            }

            Analytics.getInstance().track( Analytics.AnalyticsEvent.PROFILE_BAND_SHOW, properties.toArray( new Serializable[0] ) );
        }
    }

    /**
     * Decides once which onboarding to show and stores the decision in preferences; later calls
     * reuse the stored flags, so only the first evaluation uses the user's statistics.
     */
    public final void updateOnboarding()
    {
        // Written only when the key is absent, and onCreateView may already have stored true. It
        // becomes true only when the current user has statistics with exactly 0 ratings; no user,
        // no statistics or a null count store false.
        if ( !CoreApplication.instance.getPreferences().contains( "display onboarding progress" ) )
        {
            if ( UserSession.getCurrentUser() == null || UserSession.getCurrentUser().getUserStatistics() == null
                    || UserSession.getCurrentUser().getUserStatistics().getRatings_count() == null
                    || UserSession.getCurrentUser().getUserStatistics().getRatings_count() != 0 )
            {
                PreferenceWriter.saveBooleanPreference( CoreApplication.instance, "display onboarding progress", false );

            }
            else
            {
                PreferenceWriter.saveBooleanPreference( CoreApplication.instance, "display onboarding progress", true );
            }
        }

        // Progress onboarding: the inline group and fill are visible only while the sheet is
        // expanded, since in the collapsed state the sheet carries the onboarding content.
        if ( CoreApplication.instance.getPreferences().getBoolean( "display onboarding progress", false ) )
        {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute( new ProfileOnboardingRunnable( this, 0 ) );
            executorService.shutdown();

            if ( bottomSheet != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheet.getState() )
            {
                onboardingGroup.setVisibility( View.VISIBLE );
                progressBarFill.setVisibility( View.VISIBLE );
            }
            else
            {
                onboardingGroup.setVisibility( View.GONE );
                progressBarFill.setVisibility( View.GONE );
            }
            onboardingType = OnboardingCard.OnboardingType.BASIC;
            onboardingVisible = true;
        }
        else
        {
            progressBarFill.setVisibility( View.GONE );
            // Evaluated only while the key is absent. Example: 5 ratings with wishlist 0 and
            // followings 3 store true; 5 ratings with wishlist 2 and followings 3 store false when
            // level-up is not disabled; 0 ratings store nothing, so the check runs again next
            // time.
            if ( !CoreApplication.instance.getPreferences().contains( "display onboarding level up" ) )
            {
                if ( UserSession.isLoggedIn() && UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getUserStatistics() != null
                        && UserSession.getCurrentUser().getUserStatistics().getRatings_count() != null
                        && UserSession.getCurrentUser().getUserStatistics().getRatings_count() != 0
                        && ( UserSession.getCurrentUser().getUserStatistics().getWishlist_count() != null
                        && UserSession.getCurrentUser().getUserStatistics().getWishlist_count() == 0
                        || Integer.valueOf( 0 ).equals( UserSession.getCurrentUser().getUserStatistics().getFollowings_count() ) ) )
                {
                    PreferenceWriter.saveBooleanPreference( CoreApplication.instance, "display onboarding level up", true );
                }
                else if ( !OnboardingCard.levelUpDisabled
                        && UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getUserStatistics() != null
                        && UserSession.getCurrentUser().getUserStatistics().getRatings_count() != null
                        && UserSession.getCurrentUser().getUserStatistics().getRatings_count() != 0
                        && ( UserSession.getCurrentUser().getUserStatistics().getWishlist_count() != null
                        && UserSession.getCurrentUser().getUserStatistics().getWishlist_count() != 0
                        || UserSession.getCurrentUser().getUserStatistics().getFollowings_count() != null
                        && UserSession.getCurrentUser().getUserStatistics().getFollowings_count() != 0 ) )
                {
                    PreferenceWriter.saveBooleanPreference( CoreApplication.instance, "display onboarding level up", false );
                }
            }
            // Level-up onboarding replaces the percentage text with the level-up label and records
            // a show event with its completed item count.
            if ( CoreApplication.instance.getPreferences().getBoolean( "display onboarding level up", false ) )
            {
                onboardingPercent.setText( R.string.profile_onboarding_level_up );
                if ( bottomSheet != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheet.getState() )
                {
                    onboardingGroup.setVisibility( View.VISIBLE );
                }
                else
                {
                    onboardingGroup.setVisibility( View.GONE );
                }
                onboardingType = OnboardingCard.OnboardingType.LEVEL_UP;
                onboardingVisible = true;
                Analytics.getInstance().track( Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW,
                        /*tag*/"Type",
                        /*value*/"Level up",
                        /*tag*/"Completed items",
                        /*value*/OnboardingCard.getCompletedItems( OnboardingCard.OnboardingType.LEVEL_UP ) );
            }
            else
            {
                // Neither onboarding applies, so collapseOnboarding will not show the inline
                // group.
                onboardingGroup.setVisibility( View.GONE );
                onboardingVisible = false;
            }
        }
    }

    /**
     * Synchronized on the fragment; the repository's active adventures become remote and its
     * completed adventures become local before both go to updateAdventureLists.
     */
    public final synchronized void refreshAdventures()
    {
        AdventureRepository adventureRepository = AdventureRepository.getInstance();
        List<UserAdventure> remote = adventureRepository.filterActive( adventureRepository.adventures );
        AdventureRepository adventureRepository1 = AdventureRepository.getInstance();
        List<UserAdventure> local = adventureRepository1.filterCompleted( adventureRepository1.adventures );

        updateAdventureLists( remote, local );
    }

    /**
     * Returns without change when there is no adventure section yet, the activity is missing or
     * finishing, no repository adventure is started or in progress, or both lists are empty.
     */
    public final void updateAdventureLists( final List<UserAdventure> remote, final List<UserAdventure> local )
    {
        if ( adventureSection == null )
        {
            return;
        }

        final FragmentActivity activity = getActivity();
        if ( activity == null || activity.isFinishing() )
        {
            return;
        }
        // only update while an adventure is started or in progress
        boolean shouldUpdate = false;

        final AdventureRepository adventureRepository = AdventureRepository.getInstance();
        synchronized ( adventureRepository )
        {
            for ( UserAdventure adventure : adventureRepository.adventures )
            {
                if ( com.soltator.databasemanager.othermodels.Progress.ProgressStatus.STARTED.equals( adventure.progress.status ) ||
                        AdventureRepository.isInProgress( adventure ) )
                {
                    shouldUpdate = true;
                    break;
                }

            }
        }

        if ( !shouldUpdate )
        {
            return;
        }

        // Example on another user's profile: 2 completed and 1 active adventure give the single
        // list [completed1, completed2, active1].
        if ( !remote.isEmpty() || !local.isEmpty() )
        {
            // own profile: both lists are shown separately
            if ( CoreApplication.getCurrentUserId() == userId )
            {
                // On the signed-in user's profile completed adventures go to the adventures
                // adapter and active ones to the pending adapter; each adapter is updated only if
                // the section created it.
                adventureSection.adventures = local;
                AdventureListAdapter adventuresAdapter = adventureSection.adventuresAdapter;
                if ( adventuresAdapter != null )
                {
                    adventuresAdapter.items = local;
                    adventuresAdapter.notifyDataSetChanged();
                    adventureSection.refreshViews();
                }
                adventureSection.pendingAdventures = remote;
                PendingAdventureAdapter pendingAdapter = adventureSection.pendingAdapter;
                if ( pendingAdapter != null )
                {
                    pendingAdapter.items = remote;
                    pendingAdapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
            }
            else
            {
                List<UserAdventure> total = new ArrayList<>( remote.size() + local.size() );
                total.addAll( local );
                total.addAll( remote );
                adventureSection.adventures = total;
                AdventureListAdapter adventuresAdapter = adventureSection.adventuresAdapter;
                if ( adventuresAdapter != null )
                {
                    adventuresAdapter.items = total;
                    adventuresAdapter.notifyDataSetChanged();
                    adventureSection.refreshViews();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing until user is loaded; a successful answer is observed through SwitchObserver,
     * and failures are ignored.
     */
    public final synchronized void refreshUser()
    {
        if ( user != null )
        {
            ApiClient.getInstance().getService().getUser( String.valueOf( user.getId() ) ).enqueue(
                    new UserCallback()
                    {
                        @Override
                        public void onResponse( Call<UserBackend> call, Response<UserBackend> response )
                        {
                            if ( !isAdded() )
                            {
                                return;
                            }

                            // As in fetchUser, this inside the callback refers to the
                            // UserCallback, whose profileFragment field gives the observer the
                            // fragment.
                            UserBackend me = response.body();
                            if ( response.isSuccessful() && me != null )
                            {
                                LiveData userLiveData = new UserSession.UserLiveDataHolder( me );
                                userLiveData.observe( getActivity(), new SwitchObserver( this ) );
                            }
                        }

                        @Override
                        public void onFailure( Call<UserBackend> call, Throwable t )
                        {
                        }
                    } );
        }
    }

    /**
     * Runs after onCreateView, so recyclerView and progressContainer exist. The header is the
     * adapter's first item, which bindProfile's sections follow.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        adapter = new ProfileRecyclerAdapter();
        headerAdapter = new ProfileHeaderAdapter( adapter, this, this );
        adapter.items.add( headerAdapter );

        recyclerView.addItemDecoration( new ProfileItemDecoration( getContext() ) );
        recyclerView.setAdapter( adapter );

        long currentUserId = CoreApplication.getCurrentUserId();
        // Only another user's profile records the screen-show event.
        if ( currentUserId != userId )
        {
            Analytics.getInstance().track( Analytics.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW );
        }
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            // The signed-in user's profile is bound from the database right away; only when no row
            // exists does it show the progress view and fetch with isRetrying true so bindProfile
            // runs on the answer.
            user = DaoSession.getUserDao().load( userId );
            if ( user == null )
            {
                progressContainer.setVisibility( View.VISIBLE );
                // fetch user
                boolean isOwnUser = true;
                fetchUser( isOwnUser );
            }
            else
            {
                bindProfile();
            }
        }
        else
        {
            if ( isPrivateProfile )
            {
                headerAdapter.isPrivate = true;
            }
            // Other users are always fetched from the network, and the answer or the database
            // fallback is bound in full.
            fetchUser( true );
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Handles results for request code 3001, reading a local user vintage id from the extras;
        // getLong yields 0 when the key is absent.
        if ( requestCode == 3001 )
        {
            // Any exception, including a null intent or extras, is caught and the result is
            // dropped.
            try
            {
                Bundle extras = data.getExtras();
                long localVintageId = extras.getLong( "LOCAL_USER_VINTAGE_ID" );
                UserVintage vintage = DaoSession.getUserVintageDao().load( localVintageId );

                if ( AdventureRepository.isAvailable() )
                {
                    // TaskRunnable gets the fragment and the loaded vintage, which may be null,
                    // and runs on a new thread only when the adventure repository is available.
                    new Thread( new TaskRunnable(this, vintage) ).start();
                }
            }
            catch ( Exception e )
            {
                // ignore
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Registration here is paired with unregister in onDestroy; EventBus throws when an
        // already registered subscriber registers again.
        EventBus.getDefault().register( this );
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            final ViewGroup container,
            Bundle savedInstanceState
    )
    {
        // Arguments are read here so userId is known before onActivityCreated, onResume and the
        // event handlers compare it.
        rootView = inflater.inflate( R.layout.fragment_profile, container, false );

        Bundle args = getArguments();
        if ( args != null )
        {
            userId = args.getLong( "arg_user_id" );
            userSeo = args.getString( "arg_user_seo" );
            isPrivateProfile = args.getBoolean( "ARG_USER_PRIVATE" );
        }
        else
        {
            userId = CoreApplication.getCurrentUserId();
        }

        progressContainer = rootView.findViewById( R.id.progressBarContainer );
        noWinesView = rootView.findViewById( R.id.no_wines );
        ((TextView) noWinesView.findViewById( R.id.nothing_to_scan_txt )).setText(
                Html.fromHtml( getString( R.string.nothing_to_scan_use_search_instead ) ) );
        final ImageView arrowDashedLine = (ImageView) noWinesView.findViewById( R.id.img_line_dashed );
        final Bitmap bmp = BitmapFactory.decodeResource( getResources(), R.drawable.line_dashed_upwards );
        String tag = ActivityNavigator.TAG;
        // Flip the dashed line vertically
        Matrix matrix = new Matrix();
        // A vertical scale of -1 mirrors the bitmap top to bottom; the source bitmap is recycled
        // after the copy, since with a non-identity matrix createBitmap returns a new bitmap.
        matrix.preScale( 1.0F, -1.0F );
        Bitmap aRotatedBmp = Bitmap.createBitmap( bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true );
        bmp.recycle();

        arrowDashedLine.setImageBitmap( aRotatedBmp );

        recyclerView = rootView.findViewById( R.id.recycler_view );
        backgroundImage = rootView.findViewById( R.id.user_background_image );
        // BottomSheetBehavior.from throws when the container view has no bottom sheet behavior in
        // its layout parameters.
        bottomSheet = BottomSheetBehavior.from( rootView.findViewById( R.id.bottom_sheet_container ) );
        // Onboarding and chevron views are looked up only for the signed-in user's profile, which
        // is why onResume touches them only in its own-profile branch.
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            shadowView = rootView.findViewById( R.id.shadow );
            chevron = rootView.findViewById( R.id.chevron );
            chevronRotation = 0;
            BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback()
            {
                @Override
                public void onSlide( View bottomSheet, float slideOffset )
                {
                    // The shadow's opacity follows the sheet's slide offset.
                    shadowView.setAlpha( slideOffset );
                }

                @Override
                public void onStateChanged( View bottomSheet, int newState )
                {
                    // Expanding the sheet shows the inline onboarding with tracking and turns the
                    // chevron to 0; collapsing turns it to 180.
                    if ( newState == BottomSheetBehavior.STATE_EXPANDED )
                    {
                        collapseOnboarding( true );
                        rotateChevron( false );
                    }
                    else if ( newState == BottomSheetBehavior.STATE_COLLAPSED )
                    {
                        boolean bottomSheetShown = sBottomSheetShown;
                        rotateChevron( true );
                    }
                }
            };
            // register the callback only once (addBottomSheetCallback skips one already added)
            {
                bottomSheet.addBottomSheetCallback( sheetCallback );
            }

            dragHandleGroup = rootView.findViewById( R.id.drag_handle_group );
            onboardingGroup = rootView.findViewById( R.id.profile_onboarding_group );
            progressBarBackground = rootView.findViewById( R.id.profile_onboarding_progress_bar_background );
            onboardingPercent = rootView.findViewById( R.id.profile_onboarding_percent );
            progressBarFill = rootView.findViewById( R.id.profile_onboarding_percent_bar );
            progressBarBackground.setOnClickListener( new ActionClickListener( this ) );

            // First launch for a signed-in, non-anonymous user with level-up disabled: the sheet
            // opens with BASIC onboarding, and the stored flag keeps this from happening again.
            if ( !ApiClient.isAnonymous()
                    && OnboardingCard.levelUpDisabled
                    && !CoreApplication.instance.getPreferences().contains( "display onboarding progress" ) )
            {
                onboardingType = OnboardingCard.OnboardingType.BASIC;
                showOnboardingSheet();
                CoreApplication.instance.getPreferences().edit().putBoolean( "display onboarding progress", true ).apply();
                rotateChevron( true );
            }
            else
            {
                collapseOnboarding( false );
            }
        }
        else
        {
            collapseOnboarding( false );
        }

        return rootView;
    }

    /**
     * Cancelling the running load means AsyncTask calls onCancelled instead of onPostExecute, so
     * no result touches the destroyed fragment.
     */
    @Override
    public void onDestroy()
    {
        if ( loadTask != null )
        {
            loadTask.cancel( true );
            loadTask = null;
        }

        EventBus.getDefault().unregister( this );

        super.onDestroy();
    }

    /**
     * Only the signed-in user's own profile reacts to adventure changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( UserChangedEvent event )
    {
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            refreshAdventures();
        }
    }

    /**
     * Own profile only: reloads wine data, fetches and refreshes the user, queues RefreshUserJob,
     * refreshes adventures, requests wine clubs when the remote tweak equals 1, and updates or
     * hides onboarding.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            loadWineData();
            fetchUser( false );
            CoreApplication.jobQueue.addJob( new RefreshUserJob() );
            refreshUser();
            refreshAdventures();
            if ( RemoteConfigTweaks.getInstance().getLongTweak( FeatureFlag.wine_club_entry_points ) == 1 )
            {
                //Get clubs
                ApiClient.getInstance().getService().getWineClubs( ApiClient.getUserId(), WineClubOptionIndex.DEFAULT ).enqueue( new IxdaTixCallback( this ) );
            }
            // Anonymous sessions never get onboarding, so the inline group and fill are hidden and
            // onboardingVisible is cleared.
            if ( !ApiClient.isAnonymous() )
            {
                updateOnboarding();
            }
            else
            {
                onboardingGroup.setVisibility( View.GONE );
                progressBarFill.setVisibility( View.GONE );
                onboardingVisible = false;
            }
        }
    }

    /**
     * Becoming visible refreshes the user; before the user is loaded refreshUser does nothing.
     */
    @Override
    public void setUserVisibleHint( boolean isVisibleToUser )
    {
        super.setUserVisibleHint( isVisibleToUser );
        if ( isVisibleToUser )
        {
            refreshUser();
        }
    }

    /**
     * A non-null statsSection means setupSections ran, so user is set when getId is called here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( StatsChangedEvent event )
    {
        if ( statsSection != null )
        {
            statsSection.setData( UserTasteQueries.listTopWineStyles( user.getId() ) );
            statsSection.refresh();
        }

        if ( levelSection != null )
        {
            levelSection.refresh();
            levelSection.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Several own-profile events go through loadWineData, whose loadTask guard merges bursts that
     * arrive while a load is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( VintagesUpdatedEvent event )
    {
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            loadWineData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( UserRefreshEvent event )
    {
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            fetchUser( false );
        }
    }

    /**
     * Returns at once when there are no shown vintages or no scans in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( LabelScanEvent scans )
    {
        if ( vintages == null || vintages.isEmpty() || scans.scans == null || scans.scans.isEmpty() )
        {
            return;
        }

        // Each shown vintage is compared with every scan; a match refreshes the vintage and its
        // label scan from the database, and a DaoException from the label scan refresh is caught.
        for ( UserVintage vintage : vintages )
        {
            for ( LabelScan scan : scans.scans )
            {
                if ( vintage.getLocal_label_id() == scan.getLocal_id() )
                {
                    vintage.refresh();
                    if ( vintage.getLabelScan() != null )
                    {
                        try
                        {
                            vintage.getLabelScan().refresh();
                        }
                        catch ( DaoException e )
                        {
                        }
                    }
                }
            }
        }
        if ( vintageSection != null )
        {
            vintageSection.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( ClearImagesEvent event )
    {
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            loadWineData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( VintagesRefreshEvent event )
    {
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            loadWineData();
        }
    }

    /**
     * Rebinding re-reads the background and resets the list padding; the sections are not added
     * again because adventureSection is already in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( BackgroundImageDeletedEvent event )
    {
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            bindProfile();
        }
    }

    /**
     * Reruns the onboarding decision for the signed-in user, reusing any flags already stored in
     * preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( OnboardingCompletedEvent event )
    {
        if ( CoreApplication.getCurrentUserId() == userId )
        {
            updateOnboarding();
        }
    }

    /** A request for the profile's user; the observers it hands the answer to reach the fragment through it. */
    public abstract class UserCallback implements Callback<UserBackend>
    {
        /**
         * Holds the enclosing fragment instance captured when each anonymous callback is created.
         */
        public final ProfileFragment profileFragment = ProfileFragment.this;
    }
}
