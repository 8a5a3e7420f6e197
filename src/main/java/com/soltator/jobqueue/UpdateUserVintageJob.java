package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;
import retrofit2.Response;

/**
 * Sends a changed user vintage to the server: a new one is added, a known one updated.
 */
public class UpdateUserVintageJob extends SyncUserVintageJob {

    public UpdateUserVintageJob(UserVintage userVintage) {
        super(userVintage);
    }

    public UpdateUserVintageJob(UserVintage userVintage, boolean created, boolean withLabel) {
        super(userVintage);
    }

    @Override
    public void run() throws Throwable {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(localId);
        boolean known = userVintage != null && userVintage.getId() != null;
        // A new entry is added; a known one gets its price (SyncUserVintageJob) ...
        super.run();
        // A new entry's add carries no corrections or drinking window: once added, it is updated with them too.
        UserVintage added = known ? null : DaoSession.getUserVintageDao().load(localId);
        if (added != null && added.getId() != null && (added.getLocal_corrections() != null || added.getDrinkingWindow() != null)) {
            userVintage = added;
            known = true;
        }
        if (known) {
            // ... and its place, note, wishlist date, corrections and drinking window as they are now on the device.
            AddWineBody body = new AddWineBody(userVintage.getPlace(), null, null, userVintage.getPersonal_note());
            body.wishlisted_at = userVintage.getWishlisted_at();
            body.corrections = userVintage.getLocal_corrections();
            body.drinking_window = userVintage.getDrinkingWindow();
            Response<?> response = ApiClient.getInstance().getService().updateUserVintage(userVintage.getId(), body).execute();
            if (!response.isSuccessful()) {
                throw new Exception("Updating user vintage failed with status " + response.code());
            }
        }
    }
}
