package app.support;

import com.soltator.databasemanager.vivinomodels.Country;

import pj.DaoSession;

/**
 * The countries the app knows: a fetched country is kept in the local database; the shop is
 * available where the user's country is a shop market.
 */
public final class CountryHelper {

    private CountryHelper() {
    }

    public static void setCountry(Country country) {
        DaoSession.getCountryDao().insertOrReplace(country);
    }

    public static boolean isMarketAvailable() {
        return CartFeatures.isEnabled();
    }
}
