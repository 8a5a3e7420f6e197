/*
 * A profile section that always shows one row, with the wine styles title and the empty-state
 * text. It passes no screen (null) to FilterHelper.
 */
package app.tasks;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import filterhelpers.FilterHelper;

import soltator.web.app.R;

/**
 * Shown while the user has no wine style levels yet: rating wines reveals them.
 */
public class WineStyleSection extends FilterHelper {
    public final ProfileRecyclerAdapter adapter;

    public WineStyleSection(ProfileRecyclerAdapter adapter) {
        super(adapter, null, true);
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProfileSectionHolder.create(parent, R.layout.profile_section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning a ProfileSectionHolder; a holder of any
        // other type throws ClassCastException.
        ProfileSectionHolder sectionHolder = (ProfileSectionHolder) holder;
        sectionHolder.title.setText(R.string.profile_wine_styles);
        sectionHolder.text.setText(R.string.profile_wine_styles_empty);
    }
}
