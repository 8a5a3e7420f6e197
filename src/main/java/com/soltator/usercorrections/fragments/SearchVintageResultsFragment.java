package com.soltator.usercorrections.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.corrections.VintageSearchListener;

/**
 * The vintage search results of a user correction. The searching state is reported to the
 * listener; the loading view is hidden when a request ends.
 */
public class SearchVintageResultsFragment extends Fragment {
    public VintageSearchListener searchListener;
    public View loadingView;

    /** Ends the searching state of its fragment once a search is done. */
    public static class SearchCallback {
        public final SearchVintageResultsFragment outer;

        public SearchCallback(SearchVintageResultsFragment outer) {
            this.outer = outer;
        }
    }

    /** The results shown by the fragment; requests are dropped once its screen is closing. */
    public static class SearchResultsAdapter {
        public final SearchVintageResultsFragment outer;

        public SearchResultsAdapter(SearchVintageResultsFragment outer) {
            this.outer = outer;
        }

        public boolean isFinishing() {
            return outer.getActivity() == null || outer.getActivity().isFinishing();
        }
    }
}
