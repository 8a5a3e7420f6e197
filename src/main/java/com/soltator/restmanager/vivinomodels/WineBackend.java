package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import java.io.Serializable;
import java.util.List;

public class WineBackend extends Wine implements Serializable {
    public List<Long> grapes;
    public Winery winery;

    /** A wine from the server carries its winery; it is not read from the local database. */
    @Override
    public Winery getLocal_winery() {
        return winery;
    }
}
