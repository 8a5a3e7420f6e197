package app.support;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;

import pj.DaoSession;

/** Stores a place of the user (from the server's offline places), giving the backend copy its local id. */
public final class StatsSection {

    private StatsSection() {
    }

    /** A place stored before keeps its row; with replace its name is taken from the server again. */
    public static void record(PlaceBackend backend, boolean replace) {
        Place place = backend.local_id != null ? DaoSession.getPlaceDao().load(backend.local_id) : null;
        if (place == null) {
            place = new Place();
            place.setName(backend.name);
            DaoSession.getPlaceDao().insert(place);
            backend.local_id = place.getLocal_id();
        } else if (replace) {
            place.setName(backend.name);
            place.update();
        }
    }
}
