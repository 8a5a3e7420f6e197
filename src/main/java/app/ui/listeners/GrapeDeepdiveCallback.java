/*
 * Retrofit callback for a grape deepdive request that always hands the stored items, grape, style
 * and country back to the fragment's showLookupResults. The deepdive is added only when the
 * request succeeds. A network failure and a non-2xx response both pass null, so the fragment shows
 * its lookup results either way and has to accept a missing deepdive.
 */
package app.ui.listeners;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrapeDeepdiveCallback implements Callback<GrapeDeepdive> {
    public final SearchAllSoltatorFragment fragment;
    public final List items;
    public final Grape grape;
    public final WineStyle style;
    public final Country country;

    public GrapeDeepdiveCallback(SearchAllSoltatorFragment fragment, List items, Grape grape, WineStyle style, Country country) {
        this.fragment = fragment;
        this.items = items;
        this.grape = grape;
        this.style = style;
        this.country = country;
    }

    @Override
    public void onFailure(Call<GrapeDeepdive> call, Throwable t) {
        fragment.showLookupResults(items, grape, style, country, null);
    }

    @Override
    public void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
        // A successful response can still have a null body, which is passed on as null.
        GrapeDeepdive deepdive = response.isSuccessful() ? response.body() : null;
        fragment.showLookupResults(items, grape, style, country, deepdive);
    }
}
