/*
 * Shared base for the app's screens: it feeds Facebook login results to the SDK, offers share
 * actions (email, SMS, a Twitter screen), starts the camera behind a runtime permission, builds
 * the options menu with a notifications badge, and wires a floating action menu. Lifecycle pairs
 * hold it together: onCreate attaches the Facebook session and registers a preference listener
 * that onDestroy removes, and onStart registers with the EventBus and finds the floating menu,
 * while onStop unregisters. Sticky census and config events are consumed once, price taps open a
 * quantity picker, and notification events refresh the badge. Camera launch runs through
 * launchCamera, the permission result for request code 1, and startCameraCapture.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.ActivityJob;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.support.AppLog;
import app.support.BadgeHelper2;
import app.support.DateUtil;
import app.support.FacebookSessionManager;
import app.wine.detail.HighlightsPanel;
import app.support.AppInitializer;
import app.support.SupportLauncher;
import app.support.TrackedLinkBuilder;
import app.support.UserTracker;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;

import events.CensusEvent;
import events.ConfigEvent;
import events.NotificationsEvent;
import events.SocialLoginManager;

import com.birbit.android.jobqueue.JobManager;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import app.callbacks3.AppUtils;
import app.callbacks3.BaseInjectingActivity;
import app.callbacks3.FabClickListener;

import tracking.TrackedActivity;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import analytics.Analytics;
import navigation.AccountNavigator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import bundles.BundleBuilder;
import app.injection.AnalyticsParams;
import app.injection.CameraDeviceList;
import app.clicklisteners.ClickDispatcher;
import price.PriceTappedEvent;

import soltator.web.app.R;

/**
 * Subclasses must implement onFacebookUserData. The class also serves as the share listener for
 * the tell-a-friend dialog and as a tracked activity whose presenter is created on first use.
 */
@SuppressWarnings("checkstyle:JavadocVariable")
public abstract class BaseFragmentActivity extends BaseInjectingActivity
    implements TellAFriendDialogFragment.ShareListener, TrackedActivity
{
  /**
   * Static, so one cached value is shared by every screen; read it through getFbFriends, which
   * never returns null.
   */
  public static UsersFbFriends fbFriends;

  public final String logTag = BaseFragmentActivity.class.getSimpleName();
  /**
   * Set by startCameraCapture and cleared only in onResume, so further capture requests are
   * ignored until this screen resumes again.
   */
  public boolean cameraInProgress = false;

  /**
   * Created lazily by getPresenter; onDestroy clears its link so the helper no longer points at a
   * finished screen.
   */
  public TrackedLinkBuilder activityHelper;
  public final FacebookSessionManager facebookSession = new FacebookSessionManager();
  public boolean menuEnabled = true;
  /**
   * Action view of the notifications menu item; it stays null before the menu is inflated or when
   * menuEnabled is false, and updateBadgeCount then does nothing.
   */
  public View notificationsIcon;
  /**
   * Held in a field so the same instance registered in onCreate can be unregisted in onDestroy;
   * SharedPreferences does not keep a strong reference to its listeners.
   */
  public final PreferenceListener preferenceListener = new PreferenceListener();
  /**
   * Set by the preference listener when the country or state key changes; nothing in this class
   * resets it.
   */
  public boolean locationChanged = false;

  /**
   * Looked up again in every onStart and null on layouts without R.id.fab.
   */
  public FloatingActionMenu floatingMenu;

  public JobManager jobManager;
  public SoltatorGoRestInterface restInterface;

  /**
   * Logs out of Facebook and clears the stored Facebook user data from the shared
   * preferences.
   */
  public static void clearFacebookSession() {
    LoginManager.getInstance().logOut();
    // apply writes in the background; none of these keys is the country or state key, so the
    // preference listener ignores the removals.
    getAppPreferences().edit()
        .remove("facebook_user_name")
        .remove("facebook_user_lastname")
        .remove("facebook_user_id")
        .remove("facebook_user_locale")
        .remove("facebook_user_picture")
        .remove("facebook_user_hometown")
        .remove("facebook_email")
        .remove("facebook_publish_permission_allowed")
        .apply();
  }

  /**
   * Convenience method to get access to the application preferences.
   *
   * @return The SharedPreferences object associated with this application.
   */
  public static SharedPreferences getAppPreferences() {
    return CoreApplication.instance.getPreferences();
  }

  /**
   * Tells the open screens that the signed-in account changed (signed out, or a social network
   * disconnected).
   */
  public static void notifyAccountChanged() {
    // Only subscribers registered at posting time, which for these screens means between onStart
    // and onStop, receive the event, because it is not posted as sticky.
    EventBus.getDefault().post(new SocialLoginManager());
  }

  public static UsersFbFriends getFbFriends() {
    // A missing cache yields a new empty instance that is not stored, so each such call returns a
    // different object.
    if (fbFriends == null) {
      return new UsersFbFriends();
    }

    return fbFriends;
  }

  public abstract void onFacebookUserData(JSONObject object, boolean logout);

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void shareByEmail() {
    // When offline, only a toast is shown and no chooser opens.
    if (AppUtils.isOnline()) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("text/html");
      shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subjecttext));
      shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_sharetext));
      Intent sendingIntent = Intent.createChooser(shareIntent, getResources().getString(R.string.email_sendingtext));
      // The chooser is started in a new task.
      sendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(sendingIntent);
    } else {
      showToast(getString(R.string.no_internet_connection));
    }
  }

  public void showToastResource(int stringResource) {
    Toast.makeText(this, stringResource, Toast.LENGTH_LONG).show();
  }

  @Override
  public TrackedLinkBuilder getPresenter() {
    if (activityHelper == null) {
      activityHelper = new TrackedLinkBuilder(this);
    }
    return activityHelper;
  }

  @Override
  public void shareBySms() {
    // Tries an ACTION_VIEW "sms:" intent first; if starting it throws, it falls back to
    // ACTION_SENDTO with "smsto:", and a second failure is only logged.
    try {
      Intent smsIntent = new Intent(Intent.ACTION_VIEW);
      smsIntent.setData(Uri.parse("sms:"));
      smsIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
      startActivity(smsIntent);
    }
    catch (Exception e) {
      Intent sms = new Intent(android.content.Intent.ACTION_SENDTO);
      sms.setData(Uri.parse("smsto:"));
      sms.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
      try {
        startActivity(sms);
      }
      catch (Exception e1) {
        Log.e(logTag, "error launching sms app", e);
      }
    }
  }

  @Override
  public void shareToTwitter() {
    if (AppUtils.isOnline()) {

      // The receiving screen gets one "data" bundle holding the "from" marker and the message
      // under "tweetmsg".
      Bundle b = BundleBuilder.of("from", "ShareIntent");

      b.putString("tweetmsg", getString(R.string.tell_a_friend_twitter_message));
      Intent intent = new Intent(getApplicationContext(), ShareToTwitterActivity.class);
      intent.putExtra("data", b);
      startActivity(intent);

    } else {
      showToast(getString(R.string.no_internet_connection));
    }
  }

  /**
   * With no camera the floating menu is toggled and nothing starts; with the permission granted
   * capture starts at once, otherwise a request with code 1 is made and answered in
   * onRequestPermissionsResult.
   */
  public void launchCamera(View v) {

    // Devices without a camera
    if (Camera.getNumberOfCameras() == 0) {
      floatingMenu.toggle(true);
      return;
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
      startCameraCapture();
    } else {
      shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.CAMERA},
          1);
    }
  }

  @Override
  public void onActivityResult(int aRequestCode, int aResultCode,
      Intent aData) {
    // The Facebook callback manager sees every result before super, so login results reach the
    // SDK; the null check covers a session without one.
    CallbackManager callbackManager = facebookSession.callbackManager;
    if (null != callbackManager) {
      callbackManager.onActivityResult(aRequestCode, aResultCode, aData);
    }
    super.onActivityResult(aRequestCode, aResultCode, aData);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open floating menu and only a second press leaves the screen.
    if (floatingMenu != null && floatingMenu.isOpened()) {
      floatingMenu.close(true);
      return;
    }
    // A NullPointerException from the default back handling is recorded as non-fatal and
    // swallowed, leaving the screen open.
    try {
      super.onBackPressed();
    } catch (NullPointerException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    facebookSession.attach(this);
    // Registered here and removed in onDestroy, so country and state changes are seen for the
    // whole life of the screen, including while it is stopped.
    getAppPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (menuEnabled) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.main, menu);

      // R.menu.main must contain action_notifications, or the next line fails on a null item.
      MenuItem notifications = menu.findItem(R.id.action_notifications);
      notificationsIcon = notifications.getActionView();
      // Clicks on an action view do not reach onOptionsItemSelected on their own, so the
      // dispatcher forwards them together with the menu item.
      notificationsIcon.setOnClickListener(new ClickDispatcher(this, notifications));
      // The badge is filled without animation when the menu is first built.
      updateBadgeCount(getLastNotificationsVisit(), false);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    if (activityHelper != null) {
      activityHelper.link = null;
    }
    getAppPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
    super.onDestroy();
  }

  @SuppressWarnings("CheckResult")
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEvent(CensusEvent event) {
    // Remove the sticky event now that you've handled
    EventBus.getDefault().removeStickyEvent(event);
    // The sticky event is removed first so that a screen registering later does not show the same
    // census again; the tag lookup keeps a second dialog from stacking over one already showing.
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Only one census dialog at a time
    if (supportFragmentManager.findFragmentByTag("census tag") == null) {
      CensusSegmentConfig config = event.config;
      String group = event.group;
      Bundle bundle = new Bundle();
      CensusDialogFragment fragment = new CensusDialogFragment();
      bundle.putSerializable("census segment config", config);
      bundle.putString("group", group);
      fragment.setArguments(bundle);
      fragment.show(supportFragmentManager, "census tag");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NotificationsEvent event) {
    // New notifications animate the badge change.
    updateBadgeCount(getLastNotificationsVisit(), true);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so getIntent and getIntentExtras see the newest extras, not those
    // of the launch.
    setIntent(intent);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every handled id returns true; any other id falls through to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        supportFinishAfterTransition();
        return true;
      case R.id.action_compare:
        startActivity(new Intent(this, CompareWinesActivity.class));
        return true;
      case R.id.action_notifications:
        startActivity(new Intent(this, NotificationsActivity.class));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION);
        return true;
      case R.id.action_settings:
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SETTINGS);
        startActivity(new Intent(this, SettingsActivity.class));

        return true;
      case R.id.action_tracking_overview:
        startActivity(new Intent(this, TrackingOverviewActivity.class));
        return true;
      case R.id.action_faq_help:
        // Records a non-fatal marker exception before the help center opens.
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("FAQ & Help"));
        SupportLauncher.openHelpCenter(this);
        return true;
      case R.id.action_push:
        startActivity(new Intent(this, SecretTestActivity.class));
        return true;
      case R.id.action_recover: {
        final Intent intent = new Intent(this, SignInRecoveryActivity.class);
        String uuid = "recovery@mail.example";
        intent.putExtra("recovered_email", uuid);
        startActivity(intent);
        return true;
      }

      case R.id.action_tweaks_override:
        startActivity(new Intent(this, OverrideTweaksActivity.class));
        return true;
      case R.id.action_percentile_override:
        startActivity(new Intent(this, OverridePercentileActivity.class));
        return true;


      case R.id.action_winelist_scanner:
        Intent intent = new Intent(this, WineListResultActivity.class);
        intent.putExtra("demo", AboutWineListScannerActivity.class.getSimpleName());
        // A File is Serializable, so it travels in the intent as-is; the image is expected in the
        // cache directory.
        intent.putExtra("high_res_image", new File(this.getCacheDir(), "demoWinelistFull.jpg"));
        startActivity(intent);
        return true;


      case R.id.action_killswitch:
        new Thread(new ActivityJob(this)).start();
        return true;

      case R.id.action_expire:

        // Sends the logout request and ignores its outcome.
        ApiClient.getInstance().getService().logout().enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
          }

          @Override
          public void onFailure(Call<Void> call, Throwable t) {
          }
        });
        return true;

      case R.id.action_expire_access_and_refresh_token: {
        ApiClient.getInstance().getService().logout().enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
            showToast("action_expire_access_and_refresh_token success!");
          }

          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            showToast("action_expire_access_and_refresh_token failure!");
          }
        });
        return true;
      }

      case R.id.action_expire_access_token: {
        // Expires the current session's access token; a non-successful HTTP response is reported
        // as failure, just like a network error.
        final Call<Void> call = ApiClient.getInstance().getService().expireToken(ApiClient.session.getAccessToken(), null);
        call.enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
              showToast("action_expire_access_and_refresh_token success!");
            } else {
              showToast("action_expire_access_and_refresh_token failure!");
            }
          }

          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            showToast("action_expire_access_and_refresh_token failure!");
          }
        });
        return true;

      }

      case R.id.action_address_validation:
        startActivity(new Intent(this, AddressValidationTestActivity.class));
        return true;


      case R.id.action_storefront:
        Intent storefront = new Intent(this, ExploreResultsActivity.class);
        storefront.putExtra("merchant_id", 18554L);
        startActivity(storefront);
        return true;

      case R.id.action_smart_order_weight:
        startActivity(new Intent(this, SmartOrderWeightActivity.class));
        return true;
      case R.id.action_smart_order_change_values:
        startActivity(new Intent(this, SmartOrderChangeValuesActivity.class));
        return true;

      case R.id.action_smart_order_tracking:
        startActivity(new Intent(this, SmartOrderTrackingActivity.class));
        return true;

      case R.id.action_share:
        Analytics.getInstance().track(Analytics.AnalyticsEvent.OVERFLOW_MENU_SHARE_APP);
        AccountNavigator.shareApp(this);
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    // Request code 1 is shared by launchCamera and startCameraCapture.
    if (requestCode == 1) {
      if (grantResults.length > 0) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // The permission is checked again after the grant; if it still reads as not granted the
          // request is repeated, otherwise capture starts.
          if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
              != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                1);

          } else {
            startCameraCapture();
          }
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
          floatingMenu.toggle(true);
        }
      }
      // If user interaction was interrupted, the permission request is cancelled and you
      // receive empty arrays.
      else {
        floatingMenu.toggle(true);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing the flag here lets the camera start again once the user is back on this screen.
    cameraInProgress = false;

    // The badge is set first without and then with animation.
    updateBadgeCount(getLastNotificationsVisit(), false);
    updateBadgeCount(getLastNotificationsVisit(), true);

  }

  @SuppressWarnings("CheckResult")
  @Override
  public void onStart() {
    super.onStart();
    // EventBus throws when the same subscriber registers twice, and onStart runs on every return
    // to the screen.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }


    floatingMenu = (FloatingActionMenu) findViewById(R.id.fab);
    if (floatingMenu != null) {
      // The bottom navigation behavior is only attached when the menu sits directly in a
      // CoordinatorLayout.
      if (floatingMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) floatingMenu.getLayoutParams();
        p.setBehavior(new BottomNavigationBehavior<>());
      }
      // The main button, the label item and the wine list item each get a listener with their own
      // index 0, 1 and 2.
      floatingMenu.setOnMenuButtonClickListener(new FabClickListener(this, 0));
      floatingMenu.findViewById(R.id.fab_label).setOnClickListener(new FabClickListener(this, 1));
      floatingMenu.findViewById(R.id.fab_winelist).setOnClickListener(new FabClickListener(this, 2));
    }
  }

  @Override
  public void onStop() {
    // Pairs with the registration in onStart, so events arrive only while the screen is started.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }


  /**
   * An existing token that is missing any of HighlightsPanel.facebookPermissions, or whose
   * permission set is null, leads to a request for the missing ones. With no token, or a token
   * already holding all of them, a fresh read-permission login starts. The reauthorize flag is
   * stored on the session before either path.
   */
  public void loginWithFacebook(final boolean reauthorize, final boolean publish) {
    facebookSession.reauthorize = reauthorize;
    AccessToken token = facebookSession.accessToken;
    boolean needAdditionalPublishPermission = false;
    // An existing token that lacks the required permissions asks for them; otherwise a fresh login is started
    if (null != token) {
      Set<String> permissions = token.getPermissions();
      needAdditionalPublishPermission = permissions == null
          || !permissions.containsAll(Arrays.asList(HighlightsPanel.facebookPermissions));
    }
    if (needAdditionalPublishPermission) {
      facebookSession.requestMissingPermissions(this);
    } else {
      LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(HighlightsPanel.facebookPermissions));
    }
  }

  public Bundle getIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // Never returns null; an intent without extras gives an empty bundle.
    if (null != extras) return extras;

    return new Bundle();
  }

  public final long getLastNotificationsVisit() {
    // The last visit is stored in milliseconds with 0 as default, so a user who never opened
    // notifications counts from the epoch; the result is what updateBadgeCount receives as the
    // count.
    return DateUtil.countSince(new Date(getAppPreferences().getLong(
        "last_visit_to_notifications", 0)));
  }

  public void openPlayStoreListing() {
    try {
      // Opens the store listing for this package; if no app can handle it, the error is logged and
      // recorded instead of crashing.
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google" +
              ".com/store/apps/details?id=" + getPackageName()));
      startActivity(intent);
    } catch (Exception e) {
      Log.e(logTag, e.getLocalizedMessage());
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Only acts once the notifications icon exists. The menu badge is set first, then the launcher
   * badge with the value narrowed to int, so 3 shows as 3. Launchers without badge support throw
   * ShortcutBadgeException, which is ignored, as is any other exception.
   */
  public final void updateBadgeCount(long latestNotificationTime, boolean animate) {
    if (notificationsIcon != null) {
      BadgeHelper2.setCount(latestNotificationTime, notificationsIcon, animate);
      try {
        int count = (int) latestNotificationTime;
        CoreApplication context = CoreApplication.instance;
        try {
          ShortcutBadger.applyCountOrThrow(context, count);
        } catch (ShortcutBadgeException e) {
          Log.isLoggable("ShortcutBadger", Log.DEBUG);
        }
      } catch (Exception e) {
        // ignored
      }
    }
  }


  public void showTellAFriendDialog() {
    FragmentManager fm = getSupportFragmentManager();
    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
    // The lookup tag equals the class's simple name used in show, so a dialog from an earlier call
    // is removed before the new one is added.
    Fragment prev = getSupportFragmentManager().findFragmentByTag("TellAFriendDialogFragment");
    if (prev != null) {
      ft.remove(prev);
    }
    // Adding to the back stack lets Back dismiss the dialog and restore the removed one; show
    // commits the transaction.
    ft.addToBackStack(null);

    TellAFriendDialogFragment dialogFragment = new TellAFriendDialogFragment();
    dialogFragment.show(ft, TellAFriendDialogFragment.class.getSimpleName());

  }

  public void startCameraCapture() {
    // The Retake property is written before the guard, so even an ignored request sets it.
    AnalyticsParams.properties.put("Retake", "false");
    if (cameraInProgress) {
      return;
    }
    cameraInProgress = true;

    // Some device models use the landscape capture activity
    boolean useLandscape = false;
    // The model name is matched case-insensitively by substring, so a model "ABC-X1" matches a
    // list entry "x1".
    final String model = Build.MODEL.toLowerCase(Locale.US);
    for (String dev : CameraDeviceList.landscapeDevices) {
      if (model.contains(dev.toLowerCase(Locale.US))) {
        useLandscape = true;
        break;
      }
    }

    // The landscape capture screen starts without the permission check used by the other path.
    if (useLandscape) {
      startActivity(new Intent(this, CaptureCameraActivity_Land.class));
    }
    else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.CAMERA},
          1);
    } else {
      AccountNavigator.openCamera(this);
    }
  }

  @SuppressWarnings("CheckResult")
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEvent(ConfigEvent event) {
    // Remove the sticky event now that you've handled
    EventBus.getDefault().removeStickyEvent(event);
    AppLog.log(this, event.data);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PriceTappedEvent event) {
    AppInitializer.Event.PRICE_TAPPED.track(event.source);
    // The picker gets the vintage, price, quantity limits, currency and source from the event; the
    // tap is tracked first with the same source.
    QuantityPickerBottomSheetDialogFragment quantityPicker = QuantityPickerBottomSheetDialogFragment.newInstanceWithSource(event.vintage, event.price, event.quantity, event.maxQuantity, event.currency, event.source);
    quantityPicker.show(getSupportFragmentManager(), quantityPicker.getTag());
  }

  /**
   * Inner class so it can set the outer locationChanged; a country change also passes the new
   * non-null code to countryChangeListener when one is set.
   */
  public class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      if ("pref_key_country".equals(key)) {
        locationChanged = true;

        String countryCode = sharedPreferences.getString(key, null);
        if (countryCode != null) {
          if (countryChangeListener != null) {
            countryChangeListener.onCountryChanged(countryCode);
          }
        }
      } else if ("pref_key_state".equals(key)) {
        locationChanged = true;
      }
    }
  }

  /**
   * Null unless assigned from outside this class, in which case country changes are not forwarded.
   */
  public UserTracker countryChangeListener;


}
