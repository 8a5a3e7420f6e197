/*
 * Runs one step of loading a vintage detail screen, chosen by mode, on a background thread of
 * VintageDetailsViewModel. Each step calls Retrofit synchronously with execute() or runs a job
 * inline, writes the local greenDAO cache where needed, and publishes results through the owner's
 * LiveData with postValue. Modes 0 to 4 count down the owner's loadLatch after their work,
 * including after the errors they catch, so a waiter on the latch is released; modes 5, 6 and the
 * taste-characteristics default do not. Mode 5 only re-submits the work as mode 7 on the owner's
 * executor.
 */
package app.viewmodels;

import android.util.Log;

import pj.DaoSession;
import app.comparators.FlavorComparator;
import app.keywords.KeywordComparator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.support.VintageUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.jobqueue.UserVintageSyncJob;
import com.soltator.jobqueue.VintageMatchJob;
import com.soltator.jobqueue.VintageSyncJob;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.retrofit.ApiClient;

import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class VintageLoadRunnable implements Runnable {
    /**
     * Selects the branch of run(); 7, or any value outside 0 to 6, reaches the
     * taste-characteristics default.
     */
    public final int mode;
    /**
     * View model whose LiveData, loadLatch, executor and user vintage the branches read and write.
     */
    public final VintageDetailsViewModel owner;
    public final Vintage vintage;

    @Override
    public final void run() {
        int intId = this.mode;
        VintageDetailsViewModel vintageDetailsViewModel;
        Vintage vintage;
        switch (intId) {
            case 0:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                // The cached row, or null when none exists, is posted before the request, so
                // observers get a value even if the call fails.
                MatchPercentage cachedMatch = DaoSession.getMatchPercentageDao().load(vintage.getId());
                vintageDetailsViewModel.matchLiveData.postValue(cachedMatch);
                long vintageId = vintage.getId();
                try {
                    // Blocking call; only an IOException is caught, after which the cached value
                    // posted above stays current.
                    Response response = ApiClient.getInstance().getRestInterface().getMatchPercentage(CoreApplication.getCurrentUserId(), vintageId).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        MatchPercentageBackend backendResponse = (MatchPercentageBackend) response.body();
                        // The server result replaces the cached row keyed by vintage id, and the
                        // row is reloaded so the posted value is the stored entity.
                        DaoSession.getMatchPercentageDao().insertOrReplace(new MatchPercentage(vintageId, backendResponse.matchPercentage, backendResponse.status));
                        vintageDetailsViewModel.matchLiveData.postValue(DaoSession.getMatchPercentageDao().load(vintageId));
                    }
                } catch (IOException e) {
                }
                // Reached after success, after an unsuccessful response, and after an IOException.
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            case 1:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                long vintageId2 = vintage.getId();
                try {
                    // A local winery whose status equals 3 gets its sponsorship loaded through the
                    // owner; calling equals on a boxed 3 also handles a null status.
                    if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
                            && Integer.valueOf(3).equals(vintage.getLocal_wine().getLocal_winery().getStatus())) {
                        vintageDetailsViewModel.loadWinerySponsorship(vintageId2, vintage.getLocal_wine().getLocal_winery().getId());
                    } else {
                        try {
                            // Otherwise stored sponsorships for the wine's winery are deleted
                            // directly in the database without detaching cached entities; a
                            // missing wine throws here and is caught by this inner catch.
                            QueryBuilder sponsorshipQuery = DaoSession.getWinerySponsorshipDao().queryBuilder();
                            WhereCondition wineryCondition = WinerySponsorshipDao.Properties.WineryId.eq(vintage.getLocal_wine().getWinery_id());
                            sponsorshipQuery.where(wineryCondition, new WhereCondition[0]);
                            sponsorshipQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                        } catch (Exception e2) {
                        }
                    }
                } catch (Throwable th2) {
                }
                // The outer Throwable catch means the latch is counted down whatever
                // loadWinerySponsorship throws.
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            case 2:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                long vintageId3 = vintage.getId();
                try {
                    // The job runs inline on this thread rather than being queued; its failures
                    // are logged and the latch is still released.
                    new VintageSyncJob(vintageId3, 4).run();
                } catch (Throwable th3) {
                    Log.e("b0", "Throwable", th3);
                }
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            case 3:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                long vintageId4 = vintage.getId();
                try {
                    // Same pattern as mode 2, for the user's record of this vintage.
                    new UserVintageSyncJob(vintageId4).run();
                } catch (Throwable th4) {
                    Log.e("b0", "Throwable", th4);
                }
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            case 4:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                try {
                    // Throwables are caught without logging before the latch is released.
                    new VintageMatchJob(vintage).run();
                } catch (Throwable th5) {
                }
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            case 5:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                // Leaves a Crashlytics breadcrumb, then runs the taste-characteristics load as a
                // separate task on the owner's executor; neither task touches loadLatch.
                FirebaseCrashlytics.getInstance().log("LoadTasteCharacteristicsEvent");
                vintageDetailsViewModel.executor.execute(new VintageLoadRunnable(vintageDetailsViewModel, vintage, 7));
                return;
            case 6:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                // Read once, so a later change to the owner's userVintage does not affect this
                // run.
                UserVintage userVintage = vintageDetailsViewModel.userVintage;
                FirebaseCrashlytics.getInstance().log("GetWineHighlightsEvent");
                try {
                    if (VintageUtils.isEligible(vintage)) {
                        Wine wine = vintage.getLocal_wine();
                        // Highlights are requested only for an eligible vintage whose user
                        // vintage, if any, has no local corrections and whose wine is not flagged
                        // non-vintage; a null wine counts as not flagged.
                        if ((userVintage == null || userVintage.getLocal_corrections() == null)
                                && (wine == null || !Boolean.TRUE.equals(wine.getNon_vintage()))) {
                            // Country and state come from preferences, each null when unset; the
                            // state value is passed through Address.getStateCode with the app
                            // resources.
                            Response response2 = ApiClient.getInstance().getRestInterface().getWineHighlights(vintage.getWine_id(), Integer.valueOf(0), Integer.valueOf(3), CoreApplication.instance.getPreferences().getString("pref_key_country", null), Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), CoreApplication.instance.getResources())).execute();
                            if (response2.isSuccessful()) {
                                List highlights = (List) response2.body();
                                // A null or empty list is not posted, so highlightsLiveData keeps
                                // its previous value.
                                if (highlights != null && !highlights.isEmpty()) {
                                    vintageDetailsViewModel.highlightsLiveData.postValue(highlights);
                                }
                            }
                        }
                    }
                } catch (IOException e3) {
                }
                // This mode does not count down loadLatch.
                return;
            default:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                // Server id of the user's rating of this vintage, used for the structure request;
                // stays null when none is found.
                Long userVintageId = null;
                try {
                    // Blocking request by wine id; an IOException ends the method without posting
                    // anything.
                    Response response3 = ApiClient.getInstance().getRestInterface().getTasteCharacteristics(vintage.getWine_id()).execute();
                    if (response3.isSuccessful()) {
                        TasteCharacteristics tasteCharacteristics = (TasteCharacteristics) response3.body();
                        if (tasteCharacteristics != null) {
                            List<Flavor> flavors = tasteCharacteristics.flavor;
                            // With no flavors the filtering, sorting and structure lookup are
                            // skipped, but the characteristics are still posted below.
                            if (flavors != null && !flavors.isEmpty()) {
                                // Drop flavors that have no primary keywords
                                int i = 0;
                                int count = flavors.size();
                                // The list is edited in place: after a removal both i and count
                                // shrink, so the element shifted into slot i is examined next. For
                                // [A, B with no keywords, C]: A is kept and i becomes 1; B is
                                // removed, i drops to 0 then rises to 1 and count becomes 2; C,
                                // now at index 1, is kept and the loop stops at i = 2.
                                while (i < count) {
                                    List<FlavorKeyword> keywords = ((Flavor) flavors.get(i)).primary_keywords;
                                    if (keywords == null || keywords.isEmpty()) {
                                        flavors.remove(i);
                                        i--;
                                        count--;
                                    }
                                    i++;
                                }
                                // Flavors are ordered with FlavorComparator and each flavor's
                                // keywords with KeywordComparator, both sorted in place on the
                                // response object.
                                Collections.sort(flavors, FlavorComparator.COMPARATOR);
                                for (Flavor flavor : flavors) {
                                    if (flavor.primary_keywords != null) {
                                        Collections.sort(flavor.primary_keywords, KeywordComparator.COMPARATOR);
                                    }
                                }
                                // An existing user vintage supplies the id, which may itself be
                                // null, and its local id is stored on the owner.
                                if (vintageDetailsViewModel.userVintage != null) {
                                    userVintageId = vintageDetailsViewModel.userVintage.getId();
                                    vintageDetailsViewModel.userVintageLocalId = vintageDetailsViewModel.userVintage.getLocal_id();
                                }
                                // The database is queried only when the owner has no user vintage;
                                // an owner user vintage with a null id skips both paths, so no
                                // structure is fetched.
                                if (vintageDetailsViewModel.userVintage == null && userVintageId == null) {
                                    // Latest synced rating of this vintage by the current user
                                    QueryBuilder userVintageQuery = DaoSession.getUserVintageDao().queryBuilder();
                                    WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
                                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                                            UserVintageDao.Properties.Id.isNotNull()};
                                    // Id.isNotNull keeps only rows that have a server id, and the
                                    // descending Created_at order puts the newest first.
                                    userVintageQuery.where(userCondition, moreConditions);
                                    userVintageQuery.orderDesc(UserVintageDao.Properties.Created_at);
                                    List res = userVintageQuery.list();
                                    // The newest row's server and local ids are taken; any older
                                    // rows are ignored.
                                    if (res != null && !res.isEmpty()) {
                                        userVintageId = ((UserVintage) res.get(0)).getId();
                                        vintageDetailsViewModel.userVintageLocalId = ((UserVintage) res.get(0)).getLocal_id();
                                    }
                                }
                                if (userVintageId != null) {
                                    // The structure is assigned to the owner's structureHolder
                                    // before tasteLiveData is posted; an unsuccessful response
                                    // leaves the holder unchanged.
                                    Response structureResponse = ApiClient.getInstance().getRestInterface().getUserVintageStructure(userVintageId).execute();
                                    if (structureResponse.isSuccessful()) {
                                        vintageDetailsViewModel.structureHolder.structure = (TasteCharacteristics.Structure) structureResponse.body();
                                    }
                                }
                            }
                            // Posted whenever the body is non-null, including when flavors were
                            // absent or the structure call failed.
                            vintageDetailsViewModel.tasteLiveData.postValue(tasteCharacteristics);
                        }
                    }
                } catch (IOException e4) {
                }
                return;
        }
    }

    /**
     * The switch has only a default branch, so every mode stores the same two references; mode is
     * not checked against the branches of run().
     */
    public VintageLoadRunnable(VintageDetailsViewModel vintageDetailsViewModel, Vintage vintage, int i) {
        this.mode = i;
        switch (i) {
            default:
                this.owner = vintageDetailsViewModel;
                this.vintage = vintage;
                return;
        }
    }
}
