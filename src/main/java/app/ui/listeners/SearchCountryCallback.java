/*
 * Finishes a search lookup by resolving the country before the results are shown. Retrofit calls
 * one of the two methods, and each calls showLookupResults once with the captured list, grape and
 * wine style, and a null last argument.
 */
package app.ui.listeners;

import app.support.CountryHelper;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

/**
 * Shows the lookup results once the country request ends. On failure, or when response.isSuccessful() is
 * false, the country passed to the constructor is shown.
 */
public class SearchCountryCallback implements retrofit2.Callback<CountryBackend> {
    /**
     * The lookup inputs are captured when the request is made and passed on unchanged.
     */
    public final SearchAllSoltatorFragment fragment;
    public final List list;
    public final Grape grape;
    public final WineStyle wineStyle;
    public final Country country;

    public SearchCountryCallback(SearchAllSoltatorFragment searchAllSoltatorFragment, List list, Grape grape, WineStyle wineStyle, Country country) {
        this.fragment = searchAllSoltatorFragment;
        this.list = list;
        this.grape = grape;
        this.wineStyle = wineStyle;
        this.country = country;
    }

    @Override
    public void onFailure(retrofit2.Call<CountryBackend> call, Throwable th2) {
        // A failed request falls back to the country given to the constructor.
        this.fragment.showLookupResults(this.list, this.grape, this.wineStyle, this.country, null);
    }

    @Override
    public void onResponse(retrofit2.Call<CountryBackend> call, retrofit2.Response<CountryBackend> response) {
        if (response.isSuccessful()) {
            CountryBackend countryBackend = response.body();
            // A successful body is stored through CountryHelper.setCountry before display and
            // shown in place of the constructor's country. The body is passed on even if it is
            // null.
            CountryHelper.setCountry(countryBackend);
            this.fragment.showLookupResults(this.list, this.grape, this.wineStyle, countryBackend, null);
            return;
        }
        // An unsuccessful status code is treated like a failure.
        this.fragment.showLookupResults(this.list, this.grape, this.wineStyle, this.country, null);
    }
}
