/*
 * Sends the place of a locally stored UserVintage to the server, creating the record there first
 * when it has no server id. The constructor keeps only the local id; run reloads the row, ends
 * quietly without a place, and throws while the label scan's photo match is open or while the
 * place still lacks a server id. New records go through addWine with place, label id, price and
 * note, and the reply is saved locally with the local review and drinking window copied onto it;
 * existing records get a location request followed by VintagesUpdatedEvent.
 */
package com.soltator.jobqueue;

import app.support.ReviewShareUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.LocationUserVintageBody;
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

public class SyncUserVintageLocationJob extends BaseJob {
    public final long localId;

    public SyncUserVintageLocationJob(UserVintage userVintage) {
        super(userVintage.getId() != null ? SyncUserVintageLocationJob.class.getSimpleName() : "queue1", 2);

        localId = userVintage.getLocal_id();
    }

    @Override
    public void run() throws Throwable {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(localId);

        if(userVintage == null) return;

        // Without a place there is nothing to send, so the job ends without failing.
        if(userVintage.getPlace() == null) return;

        LabelScan labelScan = userVintage.getLabelScan();

        // These four statuses mean the photo match has not settled; throwing fails the run until
        // the match finishes.
        if(labelScan != null && (MatchStatus.Analyzing.equals(labelScan.getMatch_status()) ||
                MatchStatus.Offline.equals(labelScan.getMatch_status()) ||
                MatchStatus.Created.equals(labelScan.getMatch_status()) ||
                MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))){
            //waiting for photo matching to finish
            throw new Throwable("Photo matching is still pending...");
        }

        // A place not yet stored on the server has no id; throwing keeps this job failing until
        // the id exists, after which a retry can send it.
        if(userVintage.getPlace().getId() == null){
            //wait for AddPlaceJob
            throw new Throwable("No place id, wait for AddPlaceJob to finish!");
        }

        if(userVintage.getId() == null) {
            Long labelId = labelScan != null ? labelScan.getId() : null;

            Price price = null;

            // A missing local price sends no price rather than zero.
            if(userVintage.getLocal_price() != null){
                price = new Price(userVintage.getLocal_price());
            }

            AddWineBody addWineBody = new AddWineBody(userVintage.getPlace(), labelId, price, userVintage.getPersonal_note());

            Response<UserVintageBackend> listResponse = ApiClient.getInstance().getService()
                    .addWine(ApiClient.getInstance().getToken(), userVintage.getVintage_id(),
                    addWineBody)
                    .execute();

            // An unsuccessful create is not treated as an error here: nothing is saved and no
            // event is posted.
            if (listResponse.isSuccessful()) {
                UserVintageBackend newUserVintage = listResponse.body();

                newUserVintage.setLocal_id(localId);

                ReviewShareUtils.saveUserVintage(newUserVintage);

                // The local review and drinking window exist only on the local row, so they are
                // copied onto the saved server record before update writes it.
                newUserVintage.setLocal_review(userVintage.getLocal_review());

                newUserVintage.setDrinkingWindow(userVintage.getDrinkingWindow());

                newUserVintage.update();
                // Reloads the loaded row so it reflects what the update above stored.
                userVintage.refresh();

                EventBus.getDefault().post(new CellarRecordRemovedEvent(userVintage.getLocal_id()));
            }

        }else {
            LocationUserVintageBody userVintageBody = new LocationUserVintageBody(userVintage.getPlace());

            // Only the place is sent for existing records; a non-2xx reply throws, so the update
            // event is only posted after success.
            Response<?> locationResponse = ApiClient.getInstance().getService().locationUserVintage(
                    userVintage.getId(), userVintageBody).execute();

            if (!locationResponse.isSuccessful()) {
                throw new Throwable("Location update failed with code " + locationResponse.code());
            }

            EventBus.getDefault().post(new VintagesUpdatedEvent(Collections.singletonList(userVintage)));
        }
    }
}
