/*
 * Lists grapes of one GrapeListType in a ListView, taking both the data and the selection handling
 * from the host activity as a GrapeListener. onCreate reads the type from the BUNDLE_KEY_TYPE
 * argument and the listener from the activity, and onCreateView builds the adapter from both.
 * While started, the fragment is registered on the default EventBus: a reload event rebuilds the
 * adapter with freshly fetched grapes, and a refresh event only rebinds the existing rows.
 */
package com.soltator.fragments;

import adapters.GrapeAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Grape;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class GrapeFragment extends BaseFragment {

    public GrapeListType type;

    public GrapeAdapter.GrapeListener listener;

    public ListView listView;

    public enum GrapeListType {
        POPULAR,
        ALL
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the activity is not a GrapeListener, the cast failure is logged and listener
            // stays null, so onCreateView sets no adapter.
            listener = (GrapeAdapter.GrapeListener) getActivity();
        } catch (Exception e) {
            Log.e("GrapeFragment", "Exception", e);
        }
        type = (GrapeListType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.grapes_list, container, false);

        listView = (ListView) layout.findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);

        if (listener != null) {
            // The grapes come from the listener for this fragment's type.
            GrapeAdapter adapter = new GrapeAdapter(getActivity(), listener.getGrapes(type), listener);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long arg3) {
                // Reports the tapped grape to the listener, then rebinds all rows.
                Grape item = (Grape) parent.getItemAtPosition(position);

                listener.onGrapeSelected(item);

                ((GrapeAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
        return layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrapeReloadEvent event) {
        if (listView != null) {
            GrapeAdapter adapter = new GrapeAdapter(getActivity(), listener.getGrapes(type), listener);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStart and onStop, so events arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrapeRefreshEvent event) {
        if (listView != null) {
            ((GrapeAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Empty marker events; posting either one to the default EventBus runs the matching handler
     * above on the main thread.
     */
    public static class GrapeReloadEvent {
    }

    public static class GrapeRefreshEvent {
    }
}
