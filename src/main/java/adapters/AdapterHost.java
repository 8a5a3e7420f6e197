package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of sections shown one after another; each section makes its own rows.
 */
public class AdapterHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<BaseRecyclerAdapter> sections = new ArrayList<>();

    /** Position of the section's first row in the list. */
    public int getSectionStart(BaseRecyclerAdapter section) {
        int start = 0;
        for (BaseRecyclerAdapter candidate : sections) {
            if (candidate == section) {
                return start;
            }
            start += candidate.getVisibleItemCount();
        }
        return -1;
    }

    /** Binds every section's rows again. */
    public void reload() {
        notifyDataSetChanged();
    }

    /** List position of the section's row at position. */
    public int positionOf(BaseRecyclerAdapter section, int position) {
        return getSectionStart(section) + position;
    }

    public void onItemsInserted(BaseRecyclerAdapter section, int start, int count) {
        notifyItemRangeInserted(getSectionStart(section) + start, count);
    }

    public void onItemChanged(BaseRecyclerAdapter section, int position) {
        notifyItemChanged(getSectionStart(section) + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseRecyclerAdapter section : sections) {
            count += section.getVisibleItemCount();
        }
        return count;
    }

    /** The view type of a row is the index of its section. */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int count = sections.get(i).getVisibleItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("No section at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return sections.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerAdapter section = sections.get(holder.getItemViewType());
        section.bindViewHolder(holder, position - getSectionStart(section));
    }
}
