package com.soltator.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pj.DaoSession;

/**
 * The merchants of the shop filter, by id; details are fetched off the main thread (TaskRunnable) and
 * published from the local cache.
 */
public class MerchantViewModel extends ViewModel {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MutableLiveData<Map<Long, Merchant>> merchants = new MutableLiveData<>(new HashMap<Long, Merchant>());
    /** Ids whose details were asked for (so a page is fetched once). */
    public final Set<Long> requestedIds = Collections.synchronizedSet(new HashSet<Long>());

    /** Facet ids are numeric strings. */
    public static List<Long> toIds(List<String> ids) {
        List<Long> result = new ArrayList<>(ids.size());
        for (String id : ids) {
            result.add(Long.valueOf(id));
        }
        return result;
    }

    /** Publishes the stored merchants of the ids (after MerchantCache saved them) with the ones shown. */
    public void showStored(List<Long> ids) {
        Map<Long, Merchant> known = merchants.getValue();
        Map<Long, Merchant> updated = known != null ? new HashMap<>(known) : new HashMap<Long, Merchant>();
        for (Long id : ids) {
            Merchant merchant = DaoSession.getMerchantDao().load(id);
            if (merchant != null) {
                updated.put(id, merchant);
            }
        }
        merchants.postValue(updated);
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
    }
}
