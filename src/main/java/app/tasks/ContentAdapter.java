/*
 * Turns an article's content items into one section per item, in the order given, each section
 * holding just that item. setItems picks the binder by the item's class and falls back to the
 * inner ItemRow. ItemRow shows the item's type name and reports a tap to the section listener.
 * positionOf searches the same stored list, so its result is also a section index.
 */
package app.tasks;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.BannerGrid;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterHost;
import app.explore.binders.BannerGridBinder;
import app.explore.binders.ChapterBinderBase;
import app.explore.binders.ExploreBandBinder;
import app.explore.binders.ExploreBinder;
import app.support.ImageLoader;
import app.taltavo.ImageCache;
import campaigns.VintageClickListener;
import sections.SectionList;

/**
 * The content items of an editorial article, one row each, in the order the article gives them: an
 * explore list, an explore band or a banner grid through its binder, other items as a titled row.
 */
public class ContentAdapter extends AdapterHost {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final ImageLoader source;
    public final VintageClickListener vintageClickListener;
    public final String campaignId;
    public final SectionList.Adapter.Listener sectionListener;
    /**
     * Copy of the last list given to setItems, searched by positionOf.
     */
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
        // Items and sections are rebuilt from scratch, so each call replaces the previous content,
        // never appends to it.
        this.items.clear();
        this.items.addAll(items);
        sections.clear();
        // Only the explore and band binders get the click listener's onVintageClick, as an
        // ImageCache; banner grids and fallback rows get no vintage selection.
        ImageCache opened = vintageClickListener::onVintageClick;
        for (ChapterContentItemBase item : items) {
            ChapterBinderBase binder;
            if (item instanceof Explore) {
                binder = new ExploreBinder(this, context, fragmentManager, source, opened);
            } else if (item instanceof ExploreBand) {
                binder = new ExploreBandBinder(this, context, fragmentManager, source, opened, campaignId);
            } else if (item instanceof BannerGrid) {
                binder = new BannerGridBinder(this, context, fragmentManager, source);
            } else {
                binder = new ItemRow();
            }
            // Exactly one item per section, so section index and item index coincide.
            binder.items.add(item);
            sections.add(binder);
        }
        notifyDataSetChanged();
    }

    /** The position of the first item of the given type, or null when there is none. */
    public Integer positionOf(Adventure.ItemType itemType) {
        for (int i = 0; i < items.size(); i++) {
            // The first match wins: types [A, B, B] searched for B give 1.
            if (items.get(i).type == itemType) {
                return i;
            }
        }
        return null;
    }

    /** A content item no binder shows: its kind as a row that selects its section. */
    public class ItemRow extends ChapterBinderBase<RecyclerView.ViewHolder> {
        public ItemRow() {
            super(ContentAdapter.this, ContentAdapter.this.context, ContentAdapter.this.fragmentManager, ContentAdapter.this.source);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null type shows an empty row, yet a tap still reports null to the listener.
            Adventure.ItemType type = items.get(position).type;
            ((TextView) holder.itemView).setText(type != null ? type.name() : "");
            holder.itemView.setOnClickListener(v -> sectionListener.onSectionSelected(type));
        }
    }
}
