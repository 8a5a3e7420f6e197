/*
 * Lets DiffUtil compare two facets position by position, so the shop filter's merchant rows update
 * in place. An id identifies a row, and the entry at the same index in results is its content. So
 * an unchanged id with a new count counts as a change, not a move.
 */
package com.soltator.fragments;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.restmanager.vivinomodels.Facet;

/**
 * Rows of the shop filter before and after a new facet: a row is a merchant id with its wine count.
 */
public class FacetDiffCallback extends DiffUtil.Callback {
    public final FilterMerchantFragment.MerchantAdapter adapter;
    public final Facet oldFacet;
    public final Facet newFacet;

    public FacetDiffCallback(FilterMerchantFragment.MerchantAdapter adapter, Facet oldFacet, Facet newFacet) {
        this.adapter = adapter;
        this.oldFacet = oldFacet;
        this.newFacet = newFacet;
    }

    /**
     * A null facet or id list counts as empty, so a first facet diffs as all insertions.
     */
    private static int size(Facet facet) {
        return facet != null && facet.ids != null ? facet.ids.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return size(oldFacet);
    }

    @Override
    public int getNewListSize() {
        return size(newFacet);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Only called for indexes below the sizes, so both facets and their id lists are non-null
        // here.
        return oldFacet.ids.get(oldItemPosition).equals(newFacet.ids.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Assumes results runs in step with ids, entry for entry, in both facets.
        return oldFacet.results.get(oldItemPosition).equals(newFacet.results.get(newItemPosition));
    }
}
