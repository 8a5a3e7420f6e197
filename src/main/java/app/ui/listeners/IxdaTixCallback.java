/*
 * Mirrors the first wine-club entry returned for ProfileFragment into the app preferences. A null
 * or empty list removes the three stored keys. Otherwise the first item's id and bottle count are
 * written, and a subscription request is queued with IxdaTixCallback2, which gets the same
 * fragment and item.
 */
package app.ui.listeners;

import ixdatix.IxdaTixOptionIndex;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.retrofit.ApiClient;

import java.util.List;
import java.util.Objects;

public class IxdaTixCallback implements retrofit2.Callback<List<IxdaTix>> {
    public final ProfileFragment fragment;

    public IxdaTixCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<List<IxdaTix>> call, Throwable th) {
        // Only queries isAdded, so a failed call leaves the stored preferences as they were.
        this.fragment.isAdded();
    }

    @Override
    public void onResponse(retrofit2.Call<List<IxdaTix>> call, retrofit2.Response<List<IxdaTix>> response) {
        List<IxdaTix> list;
        // Ignored once the fragment is detached or response.isSuccessful() is false, so the stored
        // preferences stay as they were.
        if (!this.fragment.isAdded() || !response.isSuccessful()) {
            return;
        }
        list = response.body();
        // A null body and an empty list are handled the same way. WINE_CLUB_SUBSCRIBED is removed
        // here but is not written on the non-empty path below.
        if (list == null || list.isEmpty()) {
            CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
            CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
            CoreApplication.instance.getPreferences().edit().remove("WINE_CLUB_SUBSCRIBED").apply();
            return;
        }
        // Only the first item is stored. Any further items are ignored.
        IxdaTix ixdaTix = list.get(0);
        CoreApplication.instance.getPreferences().edit().putLong("AVAILABLE_WINE_CLUB_ID", ixdaTix.id).apply();
        CoreApplication.instance.getPreferences().edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixOptionIndex.getBottleCount(ixdaTix)).apply();
        ProfileFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // The subscription request starts before IxdaTixOptionIndex.store runs.
        ApiClient.getInstance().getService().getIxdaTixUserSubscriptions().enqueue(new IxdaTixCallback2(fragment, ixdaTix));
        IxdaTixOptionIndex.store(ixdaTix);
    }
}
