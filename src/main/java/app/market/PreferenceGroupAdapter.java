/*
 * Shows preference groups as rows, each holding its own nested RecyclerView filled by a
 * PreferenceListAdapter. The groups come from the PreferenceSection.Content given at construction.
 * Its callback, together with the section title and the banner type, is passed to every inner
 * adapter.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import banners.BannerType;
import app.preferences.PreferenceSection;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;

public class PreferenceGroupAdapter extends RecyclerView.Adapter {
    public final PreferenceSection.Content listener;
    /**
     * Captured from listener.groups in the constructor, so later replacing listener.groups does
     * not change this field, while changes made to the same list appear after a notify.
     */
    public List<List<UserWinePreferenceBackend>> groups;
    public final String sectionTitle;
    public final BannerType tracker;
    public final Context context;

    public PreferenceGroupAdapter(final Context context, PreferenceSection.Content listener, final String sectionTitle, BannerType tracker) {
        this.context = context;
        this.listener = listener;
        this.groups = listener.groups;
        this.sectionTitle = sectionTitle;
        this.tracker = tracker;
    }

    @Override
    public int getItemCount() {
        // A null groups list shows as an empty list rather than failing.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreferenceGroupViewHolder preferenceViewHolder = (PreferenceGroupViewHolder) holder;
        List<UserWinePreferenceBackend> preferenceBackends = groups.get(position);
        // Each bind builds a fresh PreferenceListAdapter for its group, so a recycled row never
        // keeps the previous group's items.
        preferenceViewHolder.groupRecycler.setAdapter(new PreferenceListAdapter(context, preferenceBackends, listener.callback, sectionTitle, tracker));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_group, parent, false));
    }

    public class PreferenceGroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView groupRecycler;

        public PreferenceGroupViewHolder(View itemView) {
            super(itemView);
            groupRecycler = itemView.findViewById(R.id.recycler_view);
        }
    }
}
