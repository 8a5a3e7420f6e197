package com.soltator.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * The merchants of the shop filter, by id; details are fetched off the main thread.
 */
public class MerchantViewModel extends ViewModel {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MutableLiveData<Map<Long, Merchant>> merchants = new MutableLiveData<>(new HashMap<Long, Merchant>());

    /** Facet ids are numeric strings. */
    public static List<Long> toIds(List<String> ids) {
        List<Long> result = new ArrayList<>(ids.size());
        for (String id : ids) {
            result.add(Long.valueOf(id));
        }
        return result;
    }

    /** Fetches the merchants not loaded yet (blocking: run on executor) and publishes the new map. */
    public void fetch(List<Long> ids) throws IOException {
        Map<Long, Merchant> known = merchants.getValue();
        List<Long> missing = new ArrayList<>();
        for (Long id : ids) {
            if (known == null || !known.containsKey(id)) {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        Response<List<MerchantBackend>> response = ApiClient.getInstance().getService().getMerchants(missing).execute();
        if (response.isSuccessful() && response.body() != null) {
            Map<Long, Merchant> updated = known != null ? new HashMap<>(known) : new HashMap<Long, Merchant>();
            for (MerchantBackend merchant : response.body()) {
                updated.put(merchant.getId(), merchant);
            }
            merchants.postValue(updated);
        }
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
    }
}
