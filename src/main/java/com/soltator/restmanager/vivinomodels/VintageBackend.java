package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import java.io.Serializable;

public class VintageBackend extends Vintage implements Serializable {
    public WineBackend wine;
    public WineImageBackend image;
    public com.soltator.databasemanager.vivinomodels.VintageStatistics statistics;
    public java.util.List<com.soltator.databasemanager.vivinomodels.WineCriticReview> critic_reviews;
    public java.util.List<com.soltator.databasemanager.vivinomodels.Award> awards;

    /** A vintage from the server carries its wine; it is not read from the local database. */
    @Override
    public Wine getLocal_wine() {
        return wine;
    }
}
