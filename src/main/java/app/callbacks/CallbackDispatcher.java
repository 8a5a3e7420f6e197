/*
 * Routes callbacks from many libraries and screens to the object that should handle them. Each
 * constructor stores one target together with a numeric type. Each callback casts the target back
 * to the class it expects and runs that class's reaction. Callbacks shared by several targets,
 * such as execute, handle, onQueryResult, onSuccess and then(Task), switch on the type and send
 * their last type to the default branch; the others serve a single target and cast it
 * unconditionally. send posts a gzip-compressed JSON log batch over HTTP and turns the reply into
 * a status, a redirect URL and a wait time.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.RatingButtonHelper;
import app.support.PromoHolder;
import app.support.DialogHelper;
import app.support.SearchFilter;
import app.support.ActivityNavigator;

import content.ContentFeed;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.ActivityProjectOrange;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.InfoActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.ClickSpan;
import com.soltator.views.KenBurnsButton;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.workers.SendFriendActionWorker;

import datamodel.LogBatch;
import datamodel.LogResponse;
import datamodel.LogResponseParser;

import runtime.TransportContext;

import crashreports.CrashReport;
import crashreports.ReportUploader;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import chat.agent.DataLoader;

import app.callbacks3.AppUtils;

import scheduling.RescheduleTask;
import scheduling.UploadScheduler;
import scheduling.UploadTask;
import scheduling.Uploader;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.tasks2.TaskDispatcher;

import analytics.Analytics;
import authinterop.AuthApi;
import campaigns.VintageClickListener;
import crashanalytics.AnalyticsConnector;
import crashanalytics.AnalyticsConnectorProxy;
import encoders.DataEncoder;
import encoders.EncodingException;
import com.squareup.picasso.Transformation;
import inject.Deferred;
import inject.Provider;
import interop.AuthProxy;
import interop.MeasurementProxy;
import jsonencoders.JsonDataEncoder;
import loading.PagedLoader;
import logging.Logging;
import com.google.android.gms.maps.model.BitmapDescriptor;
import measurement.MeasurementApi;
import sections.SectionList;
import sync.SyncGuard;
import work.WorkInitializer;

import soltator.web.app.R;

/**
 * One class carries many unrelated roles so that a single object type can be handed to each
 * listener API. The type recorded at construction is the only thing that tells which role an
 * instance plays, and no callback checks that it fits before casting the target.
 */
public final class CallbackDispatcher
    implements
    SyncGuard.CriticalSection,
    Uploader.Callback,
    Deferred.DeferredHandler,
    Continuation,
    SuccessContinuation,
    DataLoader.Listener,
    ObservableScrollView.a_2,
    SectionList.Adapter.Listener,
    BubblesGameTextureView.GameStatusCallback,
    GoogleMap.OnMapClickListener,
    PromoHolder.Callback,
    VintageClickListener,
    ContentFeed.Listener,
    DialogHelper.Listener,
    SearchFilter.Listener,
    ClickSpan.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    com.lapism.searchview.a_2.a_3,
    OnFailureListener,
    RatingButtonHelper.RatingCallback,
    SharedPreferences.OnSharedPreferenceChangeListener
{
  // Selects which callback behaviour applies to the wrapped target
  public final int type;
  /**
   * Set once by the constructor and never reassigned. Every callback casts it to the class implied
   * by type, so a callback that reaches an instance built for another class fails with a
   * ClassCastException.
   */
  public final Object target;

  /**
   * Type 0 wraps the transport backend whose encoder and read timeout send uses.
   */
  public CallbackDispatcher(TransportBackend backend)
  {
    super();

    type = 0;
    target = backend;
  }

  public CallbackDispatcher(RescheduleTask rescheduleTask)
  {
    super();

    type = 1;
    target = rescheduleTask;
  }

  public CallbackDispatcher(UploadTask uploadTask)
  {
    super();

    type = 2;
    target = uploadTask;
  }

  public CallbackDispatcher(WorkInitializer workInitializer)
  {
    super();

    type = 3;
    target = workInitializer;
  }

  public CallbackDispatcher(UploadScheduler uploadScheduler)
  {
    super();

    type = 4;
    target = uploadScheduler;
  }

  public CallbackDispatcher(SQLiteDatabase sQLiteDatabase)
  {
    super();

    type = 5;
    target = sQLiteDatabase;
  }

  public CallbackDispatcher(AnalyticsConnectorProxy connectorProxy)
  {
    super();

    type = 6;
    target = connectorProxy;
  }

  public CallbackDispatcher(ReportUploader reportUploader)
  {
    super();

    type = 7;
    target = reportUploader;
  }

  /**
   * Type 8: then(Task) counts this latch down, so a thread blocked in await can continue once the
   * task completes.
   */
  public CallbackDispatcher(CountDownLatch countDownLatch)
  {
    super();

    type = 8;
    target = countDownLatch;
  }

  public CallbackDispatcher(MeasurementProxy measurementProxy)
  {
    super();

    type = 9;
    target = measurementProxy;
  }

  public CallbackDispatcher(AuthProxy authProxy)
  {
    super();

    type = 10;
    target = authProxy;
  }

  /**
   * Type 11: then(Object) hands this fetch response back as an already completed task.
   */
  public CallbackDispatcher(com.google.firebase.remoteconfig.internal.c_2.a_2 fetchResponse)
  {
    super();

    type = 11;
    target = fetchResponse;
  }

  public CallbackDispatcher(PagedLoader pagedLoader)
  {
    super();

    type = 12;
    target = pagedLoader;
  }

  public CallbackDispatcher(ComposerView composerView)
  {
    super();

    type = 13;
    target = composerView;
  }

  public CallbackDispatcher(com.twitter.sdk.android.tweetui.a_2 tweetUi)
  {
    super();

    type = 14;
    target = tweetUi;
  }

  public CallbackDispatcher(MyApplication myApplication)
  {
    super();

    type = 15;
    target = myApplication;
  }

  public CallbackDispatcher(ActivityProjectOrange activityProjectOrange)
  {
    super();

    type = 16;
    target = activityProjectOrange;
  }

  public CallbackDispatcher(AddPlaceActivity addPlaceActivity)
  {
    super();

    type = 17;
    target = addPlaceActivity;
  }

  public CallbackDispatcher(DealsSubscribeLandingActivity dealsSubscribeLandingActivity)
  {
    super();

    type = 18;
    target = dealsSubscribeLandingActivity;
  }

  public CallbackDispatcher(MerchandizingCampaign merchandizingCampaign)
  {
    super();

    type = 19;
    target = merchandizingCampaign;
  }

  public CallbackDispatcher(EditorialArticleActivity editorialArticleActivity)
  {
    super();

    type = 20;
    target = editorialArticleActivity;
  }

  public CallbackDispatcher(FacebookFriendsActivity facebookFriendsActivity)
  {
    super();

    type = 21;
    target = facebookFriendsActivity;
  }

  public CallbackDispatcher(FindFriendsActivity findFriendsActivity)
  {
    super();

    type = 22;
    target = findFriendsActivity;
  }

  public CallbackDispatcher(InfoActivity infoActivity)
  {
    super();

    type = 23;
    target = infoActivity;
  }

  public CallbackDispatcher(NotificationsActivity notificationsActivity)
  {
    super();

    type = 24;
    target = notificationsActivity;
  }

  public CallbackDispatcher(ScannedAtActivity scannedAtActivity)
  {
    super();

    type = 25;
    target = scannedAtActivity;
  }

  public CallbackDispatcher(ScanningWineListImageActivity scanningWineListImageActivity)
  {
    super();

    type = 26;
    target = scanningWineListImageActivity;
  }

  public CallbackDispatcher(SearchWineActivity searchWineActivity)
  {
    super();

    type = 27;
    target = searchWineActivity;
  }

  public CallbackDispatcher(TwitterFriendsActivity twitterFriendsActivity)
  {
    super();

    type = 28;
    target = twitterFriendsActivity;
  }

  public CallbackDispatcher(VintageDetailsActivity vintageDetailsActivity)
  {
    super();

    type = 29;
    target = vintageDetailsActivity;
  }

  @Override
  public void onRefresh()
  {
    // The paging helper is reset before the load so its tracking starts over, and only then is
    // loadNextPage called with 0.
    NotificationsActivity notificationsActivity = (NotificationsActivity)target;
    notificationsActivity.pagingScrollHelper.reset();
    notificationsActivity.loadNextPage(0L);
  }

  @Override
  public void onVintageClick(long vintageId)
  {
    // Only records an analytics event for the tap, tagged with the campaign id from its config and
    // the clicked vintage id; no navigation happens here.
    MerchandizingCampaign campaign = (MerchandizingCampaign)target;
    Analytics.getInstance()
        .track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Open vintage",
            "Article ID", campaign.config.campaignId, "Vintage ID", vintageId);
  }

  @Override
  public Object execute()
  {
    // Types 1 and 2 delegate to the wrapped task and return its result. Every other type falls to
    // the default branch, which expects a WorkInitializer (type 3).
    switch (type)
    {
    case 1:
      return ((RescheduleTask)target).call();
    case 2:
      return ((UploadTask)target).upload();
    default:
      WorkInitializer workInitializer = (WorkInitializer)target;

      // Each active transport context from the event store is passed to the work scheduler with 1
      // as the second argument. An empty store schedules nothing, and the method still returns
      // null.
      for (TransportContext transportContext : workInitializer.eventStore.loadActiveContexts())
      {
        workInitializer.workScheduler.schedule(transportContext, 1);
      }
      return null;
    }
  }

  @Override
  public void onItemClick(View view, int position)
  {
    // The tapped row's text is kept on the activity as the current selection and copied into the
    // search view, so the query matches the chosen item. The row must contain the
    // textView_item_text child, or findViewById returns null.
    ScannedAtActivity scannedAtActivity = (ScannedAtActivity)target;
    String text = scannedAtActivity.selectedText =
        ((TextView)view.findViewById(R.id.textView_item_text)).getText().toString();
    scannedAtActivity.searchView.setQuery(text);
  }

  @Override
  public void onQueryResult(String text)
  {
    switch (type)
    {
    // Both branches handle the result on the main thread through a TaskDispatcher built from the
    // activity and the text. Type 22 uses runOnUiThread, which runs at once when already on that
    // thread. The default (type 27) posts to the view pager's queue, so it always runs later.
    case 22:
      FindFriendsActivity findFriendsActivity = (FindFriendsActivity)target;
      findFriendsActivity.runOnUiThread(new TaskDispatcher(findFriendsActivity, text));
      return;
    default:
      SearchWineActivity searchWineActivity = (SearchWineActivity)target;
      searchWineActivity.viewPager.post(new TaskDispatcher(searchWineActivity, text));
      return;
    }
  }

  @Override
  public void handle(Provider provider)
  {
    // Each branch runs once a deferred dependency becomes available and stores the resolved
    // instance in the proxy's reference. Type 6 takes the analytics connector, type 9 the
    // measurement API, and every other type is treated as an auth proxy (type 10).
    switch (type)
    {
    case 6:
      AnalyticsConnectorProxy connectorProxy = (AnalyticsConnectorProxy)target;
      Log.isLoggable("FirebaseCrashlytics", 3);
      connectorProxy.connectorRef.set((AnalyticsConnector)provider.get());
      return;
    case 9:
      ((MeasurementProxy)target).providerRef.set((MeasurementApi)provider.get());
      return;
    default:
      ((AuthProxy)target).providerRef.set((AuthApi)provider.get());
      return;
    }
  }

  /**
   * Type 15: when the signed-in user changes, the application reports the new user's state.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Putting the literal first makes a null key fall through without a report instead of
    // throwing.
    if ("userId".equals(key))
    {
      ((MyApplication)target).reportUserState();
    }
  }

  @Override
  public void onMapClick(LatLng latLng)
  {
    // Tapping the map picks the place's location: the keyboard is hidden from the name field and
    // the place is marked as savable.
    AddPlaceActivity addPlaceActivity = (AddPlaceActivity)target;
    ActivityNavigator.hideKeyboard(addPlaceActivity.getApplicationContext(), addPlaceActivity.nameEdit);
    addPlaceActivity.canSave = true;
    // Clearing first keeps exactly one marker on the map, the one for the latest tap.
    addPlaceActivity.map.clear();
    MarkerOptions options = new MarkerOptions();
    options.position(new LatLng(latLng.latitude, latLng.longitude));
    BitmapDescriptor markerIcon = addPlaceActivity.markerIcon;
    // Without a preloaded icon the marker keeps the map's default look.
    if (markerIcon != null)
    {
      options.icon(markerIcon);
    }
    addPlaceActivity.map.addMarker(options);
    // The tapped coordinates are stored on the activity. A tap at 59.33, 18.06 stores exactly
    // those values, and the camera below centres on them at zoom level 15.
    addPlaceActivity.latitude = latLng.latitude;
    addPlaceActivity.longitude = latLng.longitude;
    // Save is enabled only when name and category are both non-blank. This method never disables
    // it.
    if (addPlaceActivity.nameEdit.getText().toString().trim().length() > 0
        && addPlaceActivity.categoryButton.getText().toString().trim().length() > 0)
    {
      addPlaceActivity.addMenuItem.setEnabled(true);
    }
    addPlaceActivity.map.animateCamera(
        CameraUpdateFactory.newLatLngZoom(new LatLng(addPlaceActivity.latitude, addPlaceActivity.longitude), 15.0F));
  }

  @Override
  public void onSectionSelected(Adventure.ItemType itemType)
  {
    EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity)target;
    // positionOf yields null when the adapter holds no row for this section, and then nothing
    // scrolls; otherwise the list animates to that row.
    Integer position = editorialArticleActivity.adapter.positionOf(itemType);
    if (position != null)
    {
      ((RecyclerView)editorialArticleActivity.binding.recyclerView).smoothScrollToPosition(position);
    }
  }

  public Object send(Object input) throws IOException
  {
    // The input must be the backend's HttpRequest; its url, apiKey and body drive the whole
    // exchange.
    TransportBackend backend = (TransportBackend)target;
    TransportBackend.HttpRequest request = (TransportBackend.HttpRequest)input;
    Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
    HttpURLConnection connection = (HttpURLConnection)request.url.openConnection();

    // Connecting is capped at 30000 ms (30 seconds), while the read timeout comes from the
    // backend.
    connection.setConnectTimeout(30000);

    connection.setReadTimeout(backend.readTimeout);
    connection.setDoOutput(true);
    // Redirects are not followed automatically, so a 301, 302 or 307 reaches the code below, which
    // returns the Location target to the caller.
    connection.setInstanceFollowRedirects(false);
    connection.setRequestMethod("POST");
    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));

    // The body is sent as gzip-compressed JSON, and the server may gzip its reply; that is undone
    // further down when Content-Encoding says so.
    connection.setRequestProperty("Content-Encoding", "gzip");
    connection.setRequestProperty("Content-Type", "application/json");
    connection.setRequestProperty("Accept-Encoding", "gzip");

    String apiKey = request.apiKey;
    // The API key header is added only when the request carries a key.
    if (apiKey != null)
    {
      connection.setRequestProperty("X-Goog-Api-Key", apiKey);
    }

    // Closing the gzip stream at the end of this block writes the gzip trailer, so the whole body
    // has been sent before getResponseCode is read below.
    try (OutputStream outputStream = connection.getOutputStream();
         OutputStream gzipStream = new GZIPOutputStream(outputStream))
    {
      DataEncoder encoder = backend.encoder;
      LogBatch body = request.body;
      // The JSON encoder writes straight into the compressing stream through this writer.
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
      ((JsonDataEncoder)encoder).encode(body, writer);
    }
    catch (ConnectException | UnknownHostException e)
    {
      // ConnectException and UnknownHostException are IOExceptions, so they must be caught before
      // the broader clause. They are reported as a synthetic 500 with no redirect URL and a wait
      // of 0.
      Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
      return new TransportBackend.HttpResponse(500, null, 0L);
    }
    catch (EncodingException | IOException e)
    {
      // Any other failure while writing the body, including an encoding error, becomes a synthetic
      // 400 of the same shape.
      Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
      return new TransportBackend.HttpResponse(400, null, 0L);
    }

    int responseCode = connection.getResponseCode();
    Logging.getTag("CctTransportBackend");
    connection.getHeaderField("Content-Type");
    Logging.getTag("CctTransportBackend");
    connection.getHeaderField("Content-Encoding");
    Logging.getTag("CctTransportBackend");

    // Any status other than the three redirect codes is handled here, and a non-200 status is
    // returned as is, with no URL and no wait.
    if (responseCode != 302 && responseCode != 301 && responseCode != 307)
    {
      if (responseCode != 200)
      {
        return new TransportBackend.HttpResponse(responseCode, null, 0L);
      }
      // For a 200 the reply is wrapped in GZIPInputStream only when the server declared gzip. It
      // is then parsed as a LogResponse, whose nextRequestWaitMillis becomes the response's third
      // value.
      try (InputStream inputStream = connection.getInputStream();
           InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
               ? new GZIPInputStream(inputStream)
               : inputStream)
      {
        long nextRequestMillis = ((LogResponse)LogResponseParser
            .parse(new BufferedReader(new InputStreamReader(responseStream)))).nextRequestWaitMillis;
        return new TransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
      }
    }

    // For a redirect, the Location header becomes the response URL. If the header is absent, new
    // URL(null) throws MalformedURLException, which leaves through the method's IOException.
    String location = connection.getHeaderField("Location");
    return new TransportBackend.HttpResponse(responseCode, new URL(location), 0L);
  }

  public void showRating(Float rating, String year)
  {
    // A null rating clears the flag, and the activity redraws from the view model's current user
    // rating instead.
    VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity)target;
    if (rating == null)
    {
      vintageDetailsActivity.hasUserRating = false;
      vintageDetailsActivity.showRating(vintageDetailsActivity.viewModel.userRating.getValue());
    } else
    {
      vintageDetailsActivity.hasUserRating = true;
      // With a rating, the prompt widgets are hidden (8 is GONE) and the user's own rating block
      // is shown (0 is VISIBLE).
      vintageDetailsActivity.binding.rateLayout.setVisibility(8);
      vintageDetailsActivity.binding.ratingBar.setVisibility(8);
      vintageDetailsActivity.binding.ratePrompt.setVisibility(8);
      vintageDetailsActivity.binding.userRatingLayout.setVisibility(0);
      // An empty or null year gives the plain label; a year such as 2015 is formatted into the
      // edition label.
      String label = TextUtils.isEmpty(year) ? vintageDetailsActivity.getString(R.string.you_rated_it_basic)
          : vintageDetailsActivity.getString(R.string.you_rated_the_year_edition_basic, year);
      SpannableString spannableString = new SpannableString(label);
      // The underline covers the whole label, from index 0 to its length.
      spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
      vintageDetailsActivity.binding.userRatedText.setText(spannableString);
      vintageDetailsActivity.binding.userRatingText.setText(com.soltator.views.TextUtils.getRatingString(rating.floatValue()));
      // With no stored logo, the null default makes isEmpty true and the placeholder is set
      // directly.
      String logoUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
      if (!TextUtils.isEmpty(logoUrl))
      {
        // Picasso applies the profile transformation and crops the image to fill the avatar view.
        // The same round placeholder shows while loading and if loading fails.
        RequestCreator requestCreator = Picasso.get().load(logoUrl);
        Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
        requestCreator.transform(profileImageTransformation);
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.placeholder(R.drawable.ic_user_placeholder_round);
        requestCreator.error(R.drawable.ic_user_placeholder_round);
        requestCreator.into(vintageDetailsActivity.binding.userAvatar, null);
      } else
      {
        vintageDetailsActivity.binding.userAvatar.setImageResource(R.drawable.ic_user_placeholder_round);
      }
      // The rating icon's tint is chosen from the rating value itself.
      vintageDetailsActivity.binding.ratingIcon.setImageTintList(ReviewViewHelper.getIconTintForRating(rating));
    }
  }

  @Override
  public void onClick(View view)
  {
    Activity infoActivity = (InfoActivity)target;
    // Opens a chooser for sending feedback by email, with the recipient and subject taken from
    // string resources. The recipient goes in an array because the EMAIL extra expects a String[].
    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
    intent.setType("message/rfc822");
    intent.putExtra("android.intent.extra.EMAIL", new String[] {infoActivity.getString(R.string.feedback_email_address)});
    intent.putExtra("android.intent.extra.SUBJECT", infoActivity.getString(R.string.feedback_email_subject));
    Intent chooser = Intent.createChooser(intent, String.format(infoActivity.getString(R.string.email_pattern_nine)));
    chooser.setFlags(268435456);
    infoActivity.startActivity(chooser);
  }

  @Override
  public void onFailure(Exception ex)
  {
    // A failed scan is reported to the activity as a finished scan with a null result, so
    // onScanFinished must treat null as the failure case.
    ScanningWineListImageActivity scanningWineListImageActivity = (ScanningWineListImageActivity)target;
    scanningWineListImageActivity.onScanFinished(null);
  }

  @Override
  public void onGameOver(int gamePoints)
  {
    ActivityProjectOrange activityProjectOrange = (ActivityProjectOrange)target;
    // The score is tracked, then shown in the text view next to the revealed button, while the
    // game view is hidden.
    Analytics.getInstance().track(Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "project orange", "score", gamePoints);
    ((KenBurnsButton)activityProjectOrange.binding.kenBurnsButton).setVisibility(0);
    ((TextView)activityProjectOrange.binding.textView).setVisibility(0);
    ((TextView)activityProjectOrange.binding.textView).setText(String.valueOf(gamePoints));
    ((BubblesGameTextureView)activityProjectOrange.binding.bubblesGameView).setVisibility(8);
  }

  @Override
  public void onSuccess()
  {
    // Both branches act only on listed users who are not yet followed and have no pending or
    // ignored request. Users with authorized visibility get a request marked pending, users with
    // visibility all are followed directly, and each action is queued on SendFriendActionWorker.
    SendFriendActionWorker.FriendAction following = SendFriendActionWorker.FriendAction.FOLLOWING;
    SendFriendActionWorker.FriendAction requested = SendFriendActionWorker.FriendAction.REQUESTED;
    switch (type)
    {
    case 21:
      FacebookFriendsActivity facebookFriendsActivity = (FacebookFriendsActivity)target;
      // Type 21 checks connectivity once, up front: when offline it shows a single message and
      // changes no user.
      if (!AppUtils.isOnline())
      {
        AppUtils.showOfflineMessage();
      } else
      {
        for (UserBackend user : facebookFriendsActivity.users)
        {
          UsersFbFriends friend = ActivityNavigator.toFbFriend(user, null, null);
          if (!friend.getIs_following())
          {
            RequestStatusType pending = RequestStatusType.pending;
            if (pending.equals(friend.getRequest_status())
                || RequestStatusType.ignored.equals(friend.getRequest_status()))
            {
              continue;
            }
            // A visibility that is neither authorized nor all leaves the action at NONE, and that
            // action is still enqueued.
            SendFriendActionWorker.FriendAction action = SendFriendActionWorker.FriendAction.NONE;
            if (UserVisibility.authorized.equals(friend.getVisibility()))
            {
              friend.setRequest_status(pending);
              user.relationship.setFollow_requested(true);
              action = requested;
            } else if (UserVisibility.all.equals(friend.getVisibility()))
            {
              // The contains check keeps followedIds free of duplicates when the same id comes up
              // twice.
              if (!facebookFriendsActivity.followedIds.contains(friend.getFriend_soltatorId()))
              {
                facebookFriendsActivity.followedIds.add(friend.getFriend_soltatorId());
              }
              friend.setIs_following(Boolean.TRUE);
              user.relationship.setIs_followed_by_me(true);
              user.relationship.setFollow_requested(false);
              action = following;
            }
            SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), action);
          }
        }
      }
      return;
    default:
      // The default branch (type 28) checks connectivity per user, and only when an action is due,
      // so skipped users never trigger the offline message.
      TwitterFriendsActivity twitterFriendsActivity = (TwitterFriendsActivity)target;
      for (UserBackend user : twitterFriendsActivity.users)
      {
        UsersFbFriends friend = ActivityNavigator.toFbFriend(user, null, null);
        if (friend.getIs_following())
        {
          continue;
        }
        RequestStatusType pending = RequestStatusType.pending;
        if (pending.equals(friend.getRequest_status())
            || RequestStatusType.ignored.equals(friend.getRequest_status()))
        {
          continue;
        }
        if (UserVisibility.authorized.equals(friend.getVisibility()))
        {
          if (AppUtils.isOnline())
          {
            friend.setRequest_status(pending);
            SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), requested);
            user.relationship.setFollow_requested(true);
            continue;
          }
          // Being offline at the first user who needs a request shows the message and reaches the
          // break below, leaving later users untouched.
          AppUtils.showOfflineMessage();
        } else
        {
          if (!UserVisibility.all.equals(friend.getVisibility()))
          {
            continue;
          }
          if (AppUtils.isOnline())
          {
            twitterFriendsActivity.followedIds.add(friend.getFriend_soltatorId());
            friend.setIs_following(Boolean.TRUE);
            SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), following);
            user.relationship.setIs_followed_by_me(true);
            user.relationship.setFollow_requested(false);
            continue;
          }
          AppUtils.showOfflineMessage();
        }
        // Stop once the user has been told the action cannot be performed
        break;
      }
      return;
    }
  }

  @Override
  public Object then(Task task)
  {
    switch (type)
    {
    case 7:
      boolean sent;
      // getResult is read only after isSuccessful, because it would throw on a failed task.
      if (task.isSuccessful())
      {
        CrashReport report = (CrashReport)task.getResult();
        report.getSessionId();
        Log.isLoggable("FirebaseCrashlytics", 3);
        File file = report.getFile();
        if (file.delete())
        {
          file.getPath();
          Log.isLoggable("FirebaseCrashlytics", 3);
        } else
        {
          // A file that cannot be deleted only logs a warning; the report still counts as sent.
          Log.w("FirebaseCrashlytics",
              new StringBuilder("Crashlytics could not delete report file: ").append(file.getPath()).toString(), null);
        }
        sent = true;
      } else
      {
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        sent = false;
      }
      // The boolean is boxed as the continuation's result: true when the report was enqueued,
      // false when the task failed.
      return sent;
    // Any other type (8) releases one count of the latch, so a thread in await proceeds once the
    // count reaches zero, and returns null.
    default:
      ((CountDownLatch)target).countDown();
      return null;
    }
  }

  @Override
  public Task then(Object object)
  {
    // Type 11 ignores the incoming value and continues the chain with a completed task holding the
    // stored fetch response.
    com.google.firebase.remoteconfig.internal.c_2.a_2 fetchResponse =
        (com.google.firebase.remoteconfig.internal.c_2.a_2)target;
    return Tasks.forResult(fetchResponse);
  }

}
