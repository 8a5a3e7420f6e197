package com.soltator.fragments;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.search.rows.VintageRow;
import app.support.VintageUtils;

/**
 * Stores the fetched details of a chosen search result, hides the loading view and opens the vintage
 * (also when the request failed: the wine page then loads it itself).
 */
public class VintageDetailsCallback implements retrofit2.Callback<VintageBackend> {
    public final SearchAllSoltatorFragment fragment;
    public final VintageRow.Holder item;

    public VintageDetailsCallback(SearchAllSoltatorFragment fragment, VintageRow.Holder item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> response) {
        if (response.isSuccessful() && response.body() != null) {
            VintageUtils.saveVintage(response.body(), false);
        }
        open();
    }

    @Override
    public void onFailure(retrofit2.Call<VintageBackend> call, Throwable t) {
        open();
    }

    private void open() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        AnimationUtils.hideView(fragment.host.getContentView());
        item.openVintage(false);
    }
}
