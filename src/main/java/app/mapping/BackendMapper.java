package app.mapping;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.support.VintageUtils;

/**
 * Turns a vintage the backend sent into the stored vintage (with its wine, prices and statistics as
 * far as they are stored).
 */
public final class BackendMapper {

    private BackendMapper() {
    }

    public static Vintage map(VintageBackend vintageBackend, rj.DaoSession session) {
        VintageUtils.saveVintage(vintageBackend, false);
        Vintage vintage = session.getVintageDao().load(vintageBackend.getId());
        return vintage != null ? vintage : vintageBackend;
    }
}
