/*
 * Loads the place row by its local id, posts it with the chosen type and the API token, and writes
 * the server's id back into the same row. A missing place, or one that already has an id, ends the
 * job without a request, so a second run sends nothing. A failed or empty reply throws.
 */
package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.retrofit.ApiClient;

import app.jobs.BaseJob;
import pj.DaoSession;
import retrofit2.Response;

/**
 * Sends a place added on the device (AddPlaceActivity) to the backend and stores the id it gets;
 * SyncUserVintageLocationJob waits for that id.
 */
public class LocationJob extends BaseJob {
    public final long localId;
    public final AddPlaceBody.Type type;

    public LocationJob(long localId, AddPlaceBody.Type type) {
        super("queue1", 2);
        this.localId = localId;
        this.type = type;
    }

    @Override
    public void run() throws Throwable {
        Place place = DaoSession.getSession().getPlaceDao().load(localId);
        if (place == null || place.getId() != null) {
            return;
        }
        Response<PlaceBackend> response = ApiClient.getInstance().getService()
                .addPlace(ApiClient.getInstance().getToken(), new AddPlaceBody(type, place)).execute();
        if (!response.isSuccessful() || response.body() == null) {
            // The id stays null here, so the check above lets a later run send the place again.
            throw new Throwable("Adding the place failed: " + response.code());
        }
        place.setId(response.body().id);
        DaoSession.getSession().getPlaceDao().update(place);
    }
}
