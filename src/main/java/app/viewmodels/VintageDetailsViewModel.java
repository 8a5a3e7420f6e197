/*
 * Loads the parts of a vintage details screen in parallel and tracks the whole load with a
 * Firebase performance trace. loadVintageDetails submits VintageLoadRunnable, WineFetchTask and
 * WineVintageRunnable jobs to a cached thread pool, and each job posts its own LiveData. A
 * CountDownLatch of 7 lets the method wait until the jobs count down or 10 seconds pass. It then
 * stops the trace and posts a VintageDetailsLoadedEvent on the EventBus. The SavedStateHandle
 * constructor starts this from TaskRunnable on the same pool. The network helpers call execute()
 * synchronously, so they block their thread.
 */
package app.viewmodels;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.TopListInclude;

import pj.DaoSession;
import events.VintageDetailsLoadedEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.support.FeatureFlag;
import app.support.RemoteConfigTweaks;
import app.support.VintageUtils;
import market.callbacks.TaskRunnable;
import app.callbacks3.AppUtils;
import app.wine.detail.VintagePresenter;
import events.WineryResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * View model for fetching and managing the state of the vintage details screen.
 *
 */
public class VintageDetailsViewModel extends ViewModel {
  public static final int defaultValue = 0;
  /**
   * A cached pool starts threads as needed, so every job that loadVintageDetails submits can run
   * at the same time instead of waiting in a queue.
   */
  public final ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Started in the constructor and stopped only after the latch wait, so it measures from creation
   * to the end of the detail load.
   */
  public final Trace trace;

  public final MutableLiveData<UserVintage> userVintageLiveData = new MutableLiveData<>();
  public final MutableLiveData<Vintage> vintageLiveData = new MutableLiveData<>();
  public final MutableLiveData<MatchPercentage> matchLiveData = new MutableLiveData<>();
  public final MutableLiveData<WineryResponse> ratingsLiveData = new MutableLiveData<>();
  public final MutableLiveData<WineIndexCheckoutPricesAndAvailability> checkoutLiveData
      = new MutableLiveData<>();
  public final MutableLiveData<TasteCharacteristics> tasteLiveData = new MutableLiveData<>();
  public final MutableLiveData<WinerySponsorshipBackend> sponsorshipLiveData = new MutableLiveData<>();
  public final MutableLiveData<List<WineHighlightBackend>> highlightsLiveData = new MutableLiveData<>();

  public WinerySponsorshipBackend winerySponsorship;
  public final VintagePresenter.VintageFilterState sharedState;

  /**
   * Created with a count of 7 in both constructors. WineFetchTask counts it down at the end of
   * each run, and loadVintageDetails counts it down directly for the wine jobs it skips.
   */
  public CountDownLatch loadLatch;

  public UserVintage userVintage;
  public Vintage vintage;
  public Long wineryId;
  public Long userVintageLocalId;
  public final StructureHolder structureHolder = new StructureHolder();

  public VintageDetailsViewModel() {
    trace = Trace.create("fetch_vintage_details");
    trace.start();

    loadLatch = new CountDownLatch(7);
    sharedState = new VintagePresenter.VintageFilterState();
  }

  public VintageDetailsViewModel(final SavedStateHandle savedStateHandle) {
    trace = Trace.create("fetch_vintage_details");
    trace.start();

    loadLatch = new CountDownLatch(7);
    sharedState = new VintagePresenter.VintageFilterState();
    if (savedStateHandle != null) {
      // The constructor returns at once, and the saved-state work runs later on the pool.
      executor.execute(new TaskRunnable(this, savedStateHandle));
    } else {
      Log.w("b0", "No data - is this expected ?");
    }
  }

  /**
   * Blocks the calling thread for up to ten seconds while waiting on the latch. A null vintage
   * returns before any job is submitted.
   */
  public final void loadVintageDetails(final Vintage vintage,
      final boolean showSoltatorItemsWithLowerVintageScore) {
    if (vintage == null) {
      Log.w("b0", "No vintage - is this expected ?");
      return;
    }

    final Wine localWine = vintage.getLocal_wine();

    // Job 0 runs only when the match_for_you tweak equals 1.
    if (RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.match_for_you) == 1) {
      executor.execute(new VintageLoadRunnable(this, vintage, 0));
    }
    executor.execute(new VintageLoadRunnable(this, vintage, 1));
    executor.execute(new VintageLoadRunnable(this, vintage, 2));
    executor.execute(new VintageLoadRunnable(this, vintage, 3));
    executor.execute(new VintageLoadRunnable(this, vintage, 4));
    if (showSoltatorItemsWithLowerVintageScore) {
      executor.execute(new VintageLoadRunnable(this, vintage, 5));
    }
    executor.execute(new VintageLoadRunnable(this, vintage, 6));
    // Without a style id, WineFetchTask kind 0 is skipped and its count is released here. Without
    // a winery id, both WineVintageRunnable jobs are skipped and two counts are released.
    if (localWine != null) {
      if (localWine.getStyle_id() != null) {
        executor.execute(new WineFetchTask(this, localWine,0));
      } else {
        loadLatch.countDown();
      }
      executor.execute(new WineFetchTask(this, localWine, 1));
      if (localWine.getWinery_id() != null) {
        executor.execute(new WineVintageRunnable(this, vintage, localWine, 1));
        executor.execute(new WineVintageRunnable(this, vintage, localWine, 0));
      } else {
        loadLatch.countDown();
        loadLatch.countDown();
      }
    } else {
      // With no local wine, no wine job is submitted and five counts are released directly.
      loadLatch.countDown();
      loadLatch.countDown();
      loadLatch.countDown();
      loadLatch.countDown();
      loadLatch.countDown();
    }

    // The result of await is ignored, so after a timeout the trace still stops and the event still
    // fires while slow jobs keep running and posting. An interrupt skips both steps.
    try {
      loadLatch.await(10, TimeUnit.SECONDS);
      System.currentTimeMillis();
      trace.stop();
      org.greenrobot.eventbus.EventBus.getDefault().post(new VintageDetailsLoadedEvent(vintage.getId()));
    } catch (InterruptedException ignored) {}
  }

  /**
   * The vintage is saved only when response.isSuccessful() is true. An IOException is swallowed and the
   * stored vintage stays as it was.
   */
  public final void fetchVintageDetails(final long vintageId) {
    // execute() runs the request on the calling thread. On success, the vintage is saved and then
    // the grapes of its wine.
    try {
      retrofit2.Response<VintageBackend> vintageDetailsResponse = ApiClient.getInstance().getApi()
          .getVintageDetails(
              String.valueOf(vintageId),
              true,
              TopListInclude.reference,
              true,
              null,
              null,
              ApiClient.getCountryCode(),
              true
          ).execute();
      if (vintageDetailsResponse.isSuccessful()) {
        VintageUtils.saveVintage(vintageDetailsResponse.body(), false);
        VintageUtils.saveGrapes(vintageDetailsResponse.body().wine);
      }
    } catch (IOException ignored) {}
  }

  /**
   * Runs synchronously on the calling thread and logs a Crashlytics breadcrumb first.
   */
  public final void loadWinerySponsorship(final long vintageId, final Long wineryId) {
    FirebaseCrashlytics.getInstance().log("LoadWinerySponsorshipEvent");
    String builder = "LoadWinerySponsorshipEvent: " +
        "vintageId=" +
        vintageId +
        " wineryId=" +
        wineryId;
    try {
      retrofit2.Response<WinerySponsorshipBackend> response = ApiClient.getInstance().getApi()
          .getWinerySponsorship(wineryId).execute();

      if (response.isSuccessful()) {
        // The response is kept in the field and posted to sponsorshipLiveData only when the body
        // is non-null.
        winerySponsorship = response.body();
        if (winerySponsorship != null) {
          if (winerySponsorship.image != null) {
            AppUtils.prepareImage(winerySponsorship.image);
          }
          // Copies the response into a database entity, storing the image location, or null when
          // there is no image.
          final WinerySponsorship winerySponsorshipDao = new WinerySponsorship(winerySponsorship.id,
              winerySponsorship.wineryId, winerySponsorship.image != null ?
              winerySponsorship.image.getLocation() : null, winerySponsorship.language,
              winerySponsorship.extract, winerySponsorship.content);
          // insertOrReplace overwrites any stored sponsorship with the same key.
          DaoSession.getWinerySponsorshipDao().insertOrReplace(winerySponsorshipDao);
          sponsorshipLiveData.postValue(winerySponsorship);
        }
      }
    } catch (IOException ignored) {}
  }

  /**
   * Counts the locally stored vintages of the same wine, excluding this one. For example, if ids
   * 11, 12 and 13 share a wine and this vintage is 12, the result is 2. It is 0 when vintage is
   * null.
   */
  public long countVintages() {
    if (vintage != null) {
      QueryBuilder query = DaoSession.getVintageDao().queryBuilder();
      WhereCondition cWine_id = VintageDao.Properties.Wine_id.eq(vintage.getWine_id());
      WhereCondition cId = VintageDao.Properties.Id.notEq(vintage.getId());
      query.where(cWine_id, new WhereCondition[]{cId});
      return query.count();
    } else {
      return 0;
    }
  }


  /** The user's own taste structure for this vintage, read by the taste section once loaded. */
  public static class StructureHolder {
    public TasteCharacteristics.Structure structure;
  }
}
