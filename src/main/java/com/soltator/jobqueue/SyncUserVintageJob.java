/*
 * Uploads a locally stored UserVintage: it creates the record on the server when the vintage has
 * no server id, and otherwise sends its local price. The constructor chooses its first argument by
 * whether a server id exists and keeps only the local id. run reloads the row, fails by throwing
 * while the label scan's photo match is still open, and then takes one of the two paths. After a
 * successful create, the returned record is saved, merged with the local review and drinking
 * window, and its server id copied back before CellarRecordRemovedEvent is posted.
 */
package com.soltator.jobqueue;

import app.support.ReviewShareUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;

import events.CellarRecordRemovedEvent;
import events.VintagesUpdatedEvent;

import java.util.Collections;

import app.jobs.BaseJob;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class SyncUserVintageJob extends BaseJob {
    /**
     * Only the local id is kept, so run works on the row as it is at execution time, not as it was
     * when the job was built.
     */
    public final long localId;

    public SyncUserVintageJob(UserVintage userVintage) {
        super(userVintage.getId() != null ? SyncUserVintageJob.class.getSimpleName() : "queue1", 2, 0L);

        localId = userVintage.getLocal_id();
    }

    @Override
    public void run() throws Throwable {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(localId);

        if(userVintage == null) return;

        LabelScan labelScan = userVintage.getLabelScan();

        // These four statuses mean the photo match has not settled; throwing fails the run and
        // leaves the retry decision to the queue instead of adding the wine without a final label
        // id.
        if(labelScan != null && (MatchStatus.Analyzing.equals(labelScan.getMatch_status()) ||
                                 MatchStatus.Offline.equals(labelScan.getMatch_status()) ||
                                 MatchStatus.Created.equals(labelScan.getMatch_status()) ||
                                 MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))){
            //waiting for photo matching to finish
            throw new Throwable("Photo matching is still pending...");
        }

        if(userVintage.getId() == null) {
            // A scan that has no server id yet also yields null.
            Long labelId = labelScan != null ? labelScan.getId() : null;
            AddWineBody addWineBody = new AddWineBody(userVintage.getPlace(), labelId,
                    userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null, userVintage.getPersonal_note());
            addWineBody.wishlisted_at = userVintage.getWishlisted_at();

            Response<UserVintageBackend> listResponse = ApiClient.getInstance().getService()
                    .addWine(ApiClient.getInstance().getToken(), userVintage.getVintage_id(),
                            addWineBody)
                    .execute();

            // An unsuccessful create neither throws nor changes local data, so the job ends and
            // the row keeps a null server id.
            if (listResponse.isSuccessful()) {
                UserVintageBackend newUserVintage = listResponse.body();

                newUserVintage.setLocal_id(localId);

                ReviewShareUtils.saveUserVintage(newUserVintage);

                // A review id from the server takes precedence; only when the server returns none
                // is the local review's local id used.
                if(newUserVintage.getReview_id() == null && userVintage.getLocal_review() != null){
                    newUserVintage.setReview_id(userVintage.getLocal_review().getLocal_id());
                }

                newUserVintage.setDrinkingWindow(userVintage.getDrinkingWindow());

                // The merged server record is written first, then refresh reloads this row's
                // fields, and only then is the server id copied in and saved, so the id lands on
                // freshly loaded state.
                newUserVintage.update();
                userVintage.refresh();

                userVintage.setId(newUserVintage.getId());
                userVintage.update();

                EventBus.getDefault().post(new CellarRecordRemovedEvent(userVintage.getLocal_id()));
            }

        }else {
            // Existing server records only have their price sent on this path; a missing local
            // price is sent as null.
            AddPriceUserVintageBody addPriceUserVintageBody =
                    new AddPriceUserVintageBody(userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null);

            Response<?> priceResponse = ApiClient.getInstance().getService().addPriceUserVintage(userVintage.getId(),
                    addPriceUserVintageBody).execute();

            if (!priceResponse.isSuccessful()) {
                // A non-2xx reply throws, so the update event is only posted after a successful
                // price update.
                throw new Throwable("Price update failed: " + priceResponse.code());
            }

            EventBus.getDefault().post(new VintagesUpdatedEvent(Collections.singletonList(userVintage)));
        }
    }
}
