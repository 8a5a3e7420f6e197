/*
 * Lays out a map from flavor groups to keyword lists as a single RecyclerView list in which every
 * map entry gives one group row, followed by its keyword rows when the group is null or expanded.
 * getItemCount, getItemViewType, getGroupAt and getKeywordAt each walk the map in its iteration
 * order with the same counting, so they agree only while the map and expandedGroups stay unchanged
 * between calls. View type 0 is the header for the null group at position 0, 1 a group row, and 2
 * a keyword row. Keyword rows are scaled and sized by their count relative to the largest count.
 */
package app.tasks;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.ClickDispatcher;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemFlavourBinding;
import com.soltator.views.databinding.ItemMostTalkedAboutHeaderBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlavorGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The iteration order of this map fixes row order; the null key holds keywords that are always
     * shown under the header.
     */
    public final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groupedKeywords;

    /**
     * Groups whose keywords are currently listed; each must be a map key and appear once, since
     * getItemCount adds a list's size for every entry here.
     */
    public final List<FlavorGroup> expandedGroups = new ArrayList<>();

    /**
     * Largest keyword count across all lists, never below 1, used as the divisor for the keyword
     * image scale.
     */
    public final int maxKeywordCount;

    public final OnItemClickListener itemClickListener;

    public FlavorGroupAdapter(HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groupedKeywords, OnItemClickListener itemClickListener) {
        this.groupedKeywords = groupedKeywords;
        // Starting at 1 keeps the divisor non-zero. Each list must be non-empty, since get() on an
        // empty max() throws. Example: lists peaking at 40 and 120 give 120.
        int maxKeywordCount = 1;
        for (List<FlavorKeywordAndGroup> value : groupedKeywords.values()) {
            maxKeywordCount = Integer.max(maxKeywordCount, value.stream().max(Comparator.comparingInt(flavorAndGroup -> flavorAndGroup.flavorKeyword.count)).get().flavorKeyword.count);
        }
        this.maxKeywordCount = maxKeywordCount;

        this.itemClickListener = itemClickListener;
    }

    @Nullable
    public final FlavorGroup getGroupAt(int position) {
        // Each entry takes one position, plus its list size when shown. Example: A (3 keywords,
        // collapsed), B (2, expanded), C: A=0, B=1, B's keywords 2-3, C=4. Keyword and
        // out-of-range positions return null.
        int index = 0;
        for (Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : groupedKeywords.entrySet()) {
            if (index == position)
                return entry.getKey();
            else {
                index++;
            }

            if (entry.getKey() == null || expandedGroups.contains(entry.getKey()))
                index += entry.getValue().size();
        }
        return null;
    }

    @Nullable
    public final FlavorKeywordAndGroup getKeywordAt(int position) {
        // The index is advanced first to step past the entry's own row. With the example above,
        // position 3 reaches B with index 2, and 3 < 4 returns B's keyword 1. Valid only for
        // keyword positions; a group position such as 1 would compute a negative offset.
        int index = 0;
        for (Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : groupedKeywords.entrySet()) {
            index++;
            if (entry.getKey() == null || expandedGroups.contains(entry.getKey())) {
                if (position < index + entry.getValue().size())
                    return entry.getValue().get(position - index);
                index += entry.getValue().size();
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One row per map entry plus the null group's keywords plus those of every expanded group;
        // the example above gives 3 + 2 = 5.
        int keywordCount = 0;
        if (!groupedKeywords.isEmpty()) {
            if (groupedKeywords.containsKey(null))
                keywordCount += groupedKeywords.get(null).size();
            for (FlavorGroup group : expandedGroups)
                keywordCount += groupedKeywords.get(group).size();
        }
        return groupedKeywords.size() + keywordCount;
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        // Position 0 is a header only when the map has a null key.
        if (position == 0 && groupedKeywords.containsKey(null))
            return 0;
        for (Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> entry : groupedKeywords.entrySet()) {
            if (index == position)
                return 1;
            else {
                index++;
            }
            if (entry.getKey() == null || expandedGroups.contains(entry.getKey())) {
                index += entry.getValue().size();
                if (position < index)
                    return 2;
            }
        }
        // Positions beyond the last row get Integer.MIN_VALUE, which onCreateViewHolder treats
        // like a group or keyword row.
        return Integer.MIN_VALUE;
    }

    /**
     * Sums keyword counts for a group; null gives the header's total, and a group absent from the
     * map gives 0.
     */
    public final int getTotalCountFor(FlavorGroup group) {
        int totalCount = 0;
        List<FlavorKeywordAndGroup> keywords = groupedKeywords.get(group);
        if (keywords != null)
            for (FlavorKeywordAndGroup itemGroup : keywords)
                totalCount += itemGroup.flavorKeyword.count;
        return totalCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0)
            ((HeaderViewHolder) holder).binding.header.setText(holder.itemView.getContext().getString(R.string.most_talked_about_header, getTotalCountFor(null)));
        else if (viewType == 1) {
            FlavorGroup group = getGroupAt(position);
            if (group == null)
                return;

            FlavourViewHolder flavourViewHolder = (FlavourViewHolder) holder;
            flavourViewHolder.binding.flavourImage.setImageResource(group.getDrawableResourceId());
            flavourViewHolder.binding.flavourImage.setScaleX(1f);
            flavourViewHolder.binding.flavourImage.setScaleY(1f);

            flavourViewHolder.binding.name.setText(group.getStringResourceId());
            flavourViewHolder.binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            flavourViewHolder.binding.name.setTypeface(ResourcesCompat.getFont(holder.itemView.getContext(), R.font.graphik_medium));

            flavourViewHolder.binding.count.setText("(" + getTotalCountFor(group) + ")");

            flavourViewHolder.binding.chevron.setImageResource(R.drawable.ic_chevron_right_24dp);
            // The same right chevron is rotated -90 degrees for an expanded group and 90 for a
            // collapsed one.
            flavourViewHolder.binding.chevron.setRotation(expandedGroups.contains(group) ? -90 : 90);
        } else if (holder.getItemViewType() == 2) {
            FlavorKeywordAndGroup keywordAndGroup = getKeywordAt(position);
            if (keywordAndGroup == null)
                return;

            FlavourViewHolder flavourViewHolder = (FlavourViewHolder) holder;
            flavourViewHolder.binding.flavourImage.setImageResource(R.drawable.default_circle_indicator_shape);
            // Keyword rows show a dot tinted with the color of the keyword's group.
            flavourViewHolder.binding.flavourImage.setImageTintList(ContextCompat.getColorStateList(holder.itemView.getContext(), keywordAndGroup.flavorGroup.getColorResourceId()));
            // The count is cast to float before dividing, mapping counts onto 0.25-1.0: count 30
            // with max 120 gives 30/120*0.75+0.25 = 0.4375, and the max itself gives 1.0. NaN and
            // values below 0.25 are clamped to 0.25.
            float imageScale = (float) keywordAndGroup.flavorKeyword.count / maxKeywordCount * .75f + .25f;
            if (Float.isNaN(imageScale) || imageScale < .25f)
                imageScale = .25f;
            flavourViewHolder.binding.flavourImage.setScaleX(imageScale);
            flavourViewHolder.binding.flavourImage.setScaleY(imageScale);

            flavourViewHolder.binding.name.setText(keywordAndGroup.flavorKeyword.name);
            // Below 50 the name is 15sp in the regular font; 50 to 99 is 18sp and 100 or more is
            // 21sp, both medium. Example: 75 gives 18sp medium.
            flavourViewHolder.binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, keywordAndGroup.flavorKeyword.count >= 50 ? keywordAndGroup.flavorKeyword.count < 100 ? 18f : 21f : 15f);
            flavourViewHolder.binding.name.setTypeface(ResourcesCompat.getFont(holder.itemView.getContext(), keywordAndGroup.flavorKeyword.count < 50 ? R.font.graphik_regular : R.font.graphik_medium));

            flavourViewHolder.binding.count.setText("(" + keywordAndGroup.flavorKeyword.count + ")");

            flavourViewHolder.binding.chevron.setImageResource(R.drawable.ic_plus_24dp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 0 gets a header holder; every other type, including the out-of-range value,
        // gets a flavour holder.
        if (viewType == 0)
            return new HeaderViewHolder(ItemMostTalkedAboutHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        else {
            FlavourViewHolder flavourViewHolder = new FlavourViewHolder(ItemFlavourBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            // The click listener is attached once per holder at creation and is given both this
            // adapter and the holder.
            flavourViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, flavourViewHolder));
            return flavourViewHolder;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final ItemMostTalkedAboutHeaderBinding binding;

        public HeaderViewHolder(ItemMostTalkedAboutHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
    }

    public static class FlavourViewHolder extends RecyclerView.ViewHolder {

        public final ItemFlavourBinding binding;

        public FlavourViewHolder(ItemFlavourBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
