/*
 * Compares the shop filter's rows before and after merchant details arrive, row by row. Both sizes
 * are taken from the same adapter, so the number of rows is taken to be unchanged and items match
 * only by position. Contents count as the same when the merchant is missing from both maps, or
 * present in both with the same name.
 */
package com.soltator.fragments;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.Map;

/**
 * Rows of the shop filter (the adapter's facet ids) before and after merchant details arrived: a
 * row changes when its merchant was loaded or changed.
 */
public class MerchantDiffCallback extends DiffUtil.Callback {
    public final FilterMerchantFragment.MerchantAdapter adapter;
    public final Map<Long, Merchant> oldMerchants;
    public final Map<Long, Merchant> newMerchants;

    public MerchantDiffCallback(FilterMerchantFragment.MerchantAdapter adapter, Map<Long, Merchant> oldMerchants,
                                Map<Long, Merchant> newMerchants) {
        this.adapter = adapter;
        this.oldMerchants = oldMerchants;
        this.newMerchants = newMerchants;
    }

    @Override
    public int getOldListSize() {
        return adapter.getItemCount();
    }

    @Override
    public int getNewListSize() {
        return adapter.getItemCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItemPosition == newItemPosition;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The row position is used as an index into facet.ids, which are parsed as Long ids.
        Long id = Long.valueOf(adapter.facet.ids.get(oldItemPosition));
        Merchant before = oldMerchants != null ? oldMerchants.get(id) : null;
        Merchant after = newMerchants != null ? newMerchants.get(id) : null;
        // String.valueOf turns a null name into "null", so a merchant with a null name before and
        // after counts as changed.
        return before == null ? after == null : after != null && String.valueOf(before.getName()).equals(after.getName());
    }
}
