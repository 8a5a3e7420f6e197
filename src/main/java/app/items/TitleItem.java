/*
 * A single header row inside a sectioned filter list, showing the title with the subtitle on a
 * second line when one is set.
 */
package app.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import filterhelpers.FilterHelper;
import filters.FilterGroupBase;

/**
 * A title row of a sectioned list, with the subtitle under it when there is one.
 */
public class TitleItem extends FilterHelper {
    public final String title;
    public final String subtitle;

    public TitleItem(FilterGroupBase group, String title, String subtitle) {
        super(group, null, true);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the group holds.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The layout's
        // root must be a TextView, because binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
    }

    /**
     * The title "Reds" with subtitle "Spain" shows as "Reds\nSpain". A null or empty subtitle
     * shows the title alone, with no trailing line break.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(TextUtils.isEmpty(subtitle) ? title : title + "\n" + subtitle);
    }
}
