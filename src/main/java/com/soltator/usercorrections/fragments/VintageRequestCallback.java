/*
 * Sends the outcome of a vintage request back to the screen that asked for it. Unless the
 * adapter's host is finishing, it hides the outer loading view, tells the listener, and stores the
 * returned vintage locally when the response succeeded.
 */
package com.soltator.usercorrections.fragments;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.support.VintageUtils;

import winelist.WineListItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VintageRequestCallback implements Callback<VintageBackend> {
   public final SearchVintageResultsFragment.SearchResultsAdapter fragment;
   public final WineListItem.Listener listener;

   public VintageRequestCallback(SearchVintageResultsFragment.SearchResultsAdapter fragment, WineListItem.Listener listener) {
      this.fragment = fragment;
      this.listener = listener;
   }

   @Override
   public void onFailure(Call<VintageBackend> call, Throwable t) {
      // The finishing check keeps a late reply from touching views or the listener once the screen
      // has begun to close.
      if(!this.fragment.isFinishing()) {
         AnimationUtils.hideView(this.fragment.outer.loadingView);
         this.listener.onResult(false);
      }

   }

   @Override
   public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
      if(!this.fragment.isFinishing()) {
         if(response.isSuccessful()) {
            VintageUtils.saveVintage(response.body(), false);
         }

         this.listener.onResult(true);
         AnimationUtils.hideView(this.fragment.outer.loadingView);
      }

   }
}
