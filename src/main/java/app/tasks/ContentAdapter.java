package app.tasks;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

import java.util.ArrayList;
import java.util.List;

import app.support.ImageLoader;
import campaigns.VintageClickListener;
import sections.SectionList;

/**
 * The content items of an editorial article, one row each, in the order the article gives them.
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final ImageLoader source;
    public final VintageClickListener vintageClickListener;
    public final String campaignId;
    public final SectionList.Adapter.Listener sectionListener;
    private final List<ChapterContentItemBase> items = new ArrayList<>();

    public ContentAdapter(Context context, FragmentManager fragmentManager, ImageLoader source, VintageClickListener vintageClickListener, String campaignId, SectionList.Adapter.Listener sectionListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.source = source;
        this.vintageClickListener = vintageClickListener;
        this.campaignId = campaignId;
        this.sectionListener = sectionListener;
    }

    public void setItems(List<ChapterContentItemBase> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /** The position of the first item of the given type, or null when there is none. */
    public Integer positionOf(Adventure.ItemType itemType) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == itemType) {
                return i;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Adventure.ItemType type = items.get(position).type;
        ((TextView) holder.itemView).setText(type != null ? type.name() : "");
        holder.itemView.setOnClickListener(v -> sectionListener.onSectionSelected(type));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
