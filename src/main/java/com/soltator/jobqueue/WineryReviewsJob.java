/*
 * Refreshes the stored winery reviews linked to one vintage. run requests the winery's reviews
 * with the given sinceId, then in one transaction deletes every winery-review link for the
 * vintage, saves each returned review, re-creates its link to the vintage and queues a Picasso
 * prefetch of the reviewer's wine image. WineryReviewsUpdatedEvent is posted after any reply that
 * did not throw, successful or not; exceptions are logged and rethrown.
 */
package com.soltator.jobqueue;

import android.net.Uri;
import android.util.Log;

import app.support.VintageUtils;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;

import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

import app.storage.ReviewStorage;

import winery.WineryReviewsUpdatedEvent;

public class WineryReviewsJob extends NetworkJob {
    public static final String TAG = WineryReviewsJob.class.getSimpleName();
    public final long vintageId;
    public final long wineryId;
    public Long sinceId;

    public WineryReviewsJob(long vintageId, final long wineryId, Long sinceId) {
        super(2, WineryReviewsJob.class.getSimpleName());

        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.sinceId = sinceId;
    }

    @Override
    public void run() throws Throwable{
        try {

            Response<List<ReviewBackend>> listResponse =
                    ApiClient.getInstance().getService().getWineryReviews(wineryId, 0,
                            50,
                            sinceId,
                            null).execute();

            if(listResponse.isSuccessful()) {
                List<ReviewBackend> wineReviewBackends = listResponse.body();

                DaoSession.beginTransaction();
                try {
                    //delete all winery reviews for a vintage
                    DaoSession.getWineryReviewDao().queryBuilder()
                            .where(WineryReviewDao.Properties.VintageId.eq(vintageId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();

                    Vintage vintage = DaoSession.getVintageDao().load(vintageId);

                    //store reviews again
                    for (ReviewBackend reviewBackend : wineReviewBackends) {
                        ReviewStorage.saveReview(reviewBackend, DaoSession.getSession(), null, false);

                        // The lookup skips a second link when the same review id appears twice in
                        // one reply.
                        if (DaoSession.getWineryReviewDao().queryBuilder()
                                .where(WineryReviewDao.Properties.ReviewId.eq(reviewBackend.getId()), WineryReviewDao.Properties.VintageId.eq(vintageId)).unique() == null) {
                            WineryReview wineryReview = new WineryReview(null, reviewBackend.getId(), vintageId);
                            DaoSession.getWineryReviewDao().insert(wineryReview);
                        }

                        //cache user image
                        if (reviewBackend.getUserId() != null) {
                            User user = DaoSession.getUserDao().load(reviewBackend.getUserId());
                            if (user != null && user.getWineImage() != null) {
                                Uri userImage = VintageUtils.toUri(user.getWineImage());
                                if (userImage != null) {
                                    // Only a fetch is queued; it runs outside the transaction and
                                    // is not awaited.
                                    CacheLabelImagesJob.loadImage(userImage);
                                }
                            }
                        }
                    }

                    // If any step above throws, the transaction ends uncommitted and the old links
                    // are kept.
                    DaoSession.setTransactionSuccessful();
                } finally {
                    DaoSession.endTransaction();
                }
            }

            // Also posted after an unsuccessful reply, when nothing local has changed.
            EventBus.getDefault().post(new WineryReviewsUpdatedEvent(vintageId));

        }catch (Exception e){
            Log.e(TAG, "Exception: " + e);
            // Rethrowing after logging hands the failure on to the job queue.
            throw e;
        }
    }
}
