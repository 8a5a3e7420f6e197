/*
 * Shows the current user's taste profile as a single preference section in a RecyclerView.
 * onViewCreated builds a TasteProfileAdapter for the ixdaTixId from the arguments and fills it
 * right away from local database queries. onResume then requests the profile from the server,
 * stores a successful body through WinePreferenceRepository, and refills the section from the
 * database whether or not the request succeeded. loadWinePreferences is the shared refresh step
 * and returns early while no adapter exists, so a callback arriving for a fragment without
 * arguments does nothing.
 */
package com.soltator.marketsection.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import support.WinePreferenceRepository;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.ApiClient;

import app.tasks.ProfileRecyclerAdapter;

import sections.PreferenceSection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.taltavo.UserTasteQueries;

import pj.DaoSession;

/**
 * Fragment showing the user's taste profile.
 */
public class IxdaTixFAQTasteProfileFragment extends Fragment {

    /**
     * Set only in onViewCreated; it stays null when the fragment has no arguments.
     */
    public TasteProfileAdapter adapter;

    public IxdaTixFAQTasteProfileFragment() {
        super(R.layout.fragment_wine_club_faq_taste_profile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            return;
        }
        // Bundle.getLong returns 0 when the key is missing.
        long ixdaTixId = getArguments().getLong("wine_club_id");

        Activity activity = getActivity();
        adapter = new TasteProfileAdapter(activity, ixdaTixId);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);

        // This first fill uses what is already stored locally, before the server response
        // requested in onResume arrives.
        loadWinePreferences();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both outcomes end in loadWinePreferences; a failed or non-successful response saves
        // nothing, so the section simply shows the profile already in the database.
        Callback<WinePreferenceProfileBackend> callback = new Callback<WinePreferenceProfileBackend>() {
            @Override
            public void onResponse(Call<WinePreferenceProfileBackend> call, Response<WinePreferenceProfileBackend> response) {
                if (response.isSuccessful()) {
                    // A saving error is only logged; the reload below still runs against whatever
                    // the database held before.
                    try {
                        WinePreferenceRepository.saveProfile(CoreApplication.getCurrentUserId(), response.body());
                    } catch (Exception e) {
                        Log.e("IxdaTixFAQTasteProfileFragment", "Exception", e);
                    }
                }
                loadWinePreferences();
            }

            @Override
            public void onFailure(Call<WinePreferenceProfileBackend> call, Throwable t) {
                Log.e("IxdaTixFAQTasteProfileFragment", "onFailure");
                loadWinePreferences();
            }
        };

        // The request runs asynchronously for the current user id, and the callback above fires
        // later.
        ApiClient.getInstance()
                .getService().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).enqueue(callback);
    }

    /**
     * For each of style, region and grape, it fetches the single preferred item, the single
     * disliked item and how many items sit in each group, then hands all twelve values to the
     * section. Each count call names the object table, the user rating table and the column
     * joining them, so the same two query helpers serve all three kinds.
     */
    public final void loadWinePreferences() {
        if (adapter == null) {
            return;
        }
        WineStyle prefStyle = UserTasteQueries.findStylePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        int favStyleCount = UserTasteQueries.countInterested(DaoSession.getWineStyleDao().getTablename(), DaoSession.getUserWineStyleDao().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE);
        WineStyle disprefStyle = UserTasteQueries.findStylePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int disfavStyleCount = UserTasteQueries.countUninterested(DaoSession.getWineStyleDao().getTablename(), DaoSession.getUserWineStyleDao().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE);
        Region prefRegion = UserTasteQueries.findRegionPreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        int favRegionCount = UserTasteQueries.countInterested(DaoSession.getRegionDao().getTablename(), DaoSession.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        Region dispreferredRegion = UserTasteQueries.findRegionPreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int disfavRegionCount = UserTasteQueries.countUninterested(DaoSession.getRegionDao().getTablename(), DaoSession.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        Grape prefGrape = UserTasteQueries.findGrapePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        int favGrapeCount = UserTasteQueries.countInterested(DaoSession.getGrapeDao().getTablename(), DaoSession.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        Grape disprefGrape = UserTasteQueries.findGrapePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int disfavGrapeCount = UserTasteQueries.countUninterested(DaoSession.getGrapeDao().getTablename(), DaoSession.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);

        // Hand the preferences to the adapter's section
        adapter.preferenceSection.setPreferences(prefStyle,
                favStyleCount, disprefStyle, disfavStyleCount,
                prefRegion,
                favRegionCount, dispreferredRegion, disfavRegionCount,
                prefGrape, favGrapeCount, disprefGrape, disfavGrapeCount);
    }

    /**
     * Adapter whose only item is the preference section, kept in a final field so
     * loadWinePreferences can update it in place.
     */
    public static class TasteProfileAdapter extends ProfileRecyclerAdapter {

        public final PreferenceSection preferenceSection;

        public TasteProfileAdapter(Activity activity, long ixdaTixId) {
            // The section gets this adapter, the host activity and the ixdaTixId.
            preferenceSection = new PreferenceSection(this, activity, ixdaTixId);
            items.add(preferenceSection);
        }
    }
}
