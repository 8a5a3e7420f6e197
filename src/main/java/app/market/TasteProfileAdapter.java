/*
 * RecyclerView adapter for a taste-profile list of styles, regions or grapes, with an optional
 * footer row inviting the user to explore the rest. Item rows use the item_style layout and the
 * footer uses the empty-state layout. The layout ids double as view types, so getItemViewType and
 * onCreateViewHolder agree on the same values. detailType is read only when holders are created,
 * while footerType is read when rows are counted and bound. Access to the item list is
 * synchronized on the adapter, and ItemDiffCallback compares old and new lists by id, name and
 * ratings count.
 */
package app.market;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import support.CountryNames;
import app.listeners.ItemClickListener;
import app.taltavo.UserTasteQueries;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import inflater.ViewInflater;

import session.UserSession;

import models.ListItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TasteProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the item rows. The footer, when present, sits at index items.size(), one
     * past the last item.
     */
    public final List<ListItemModel> items = new ArrayList<>();
    /**
     * Null means there is no footer row. Otherwise it picks the footer's text, icon, counts and
     * show-all listener in onBindViewHolder.
     */
    public ObjectTypeId footerType;
    /**
     * Picks the detail screen opened on item click. Null leaves item rows without a click
     * listener.
     */
    public ObjectTypeId detailType;
    public FragmentActivity activity;
    /**
     * Chooses between the ratings and preferences variants of the footer icon.
     */
    public boolean ratingsMode;
    /**
     * The profile owner. When this is the current user, item clicks open per-type detail screens;
     * otherwise only style rows open the vintages list for this id.
     */
    public long userId;
    /**
     * When true, items whose source is neither RATINGS nor NOT_APPLICABLE show the source label
     * instead of rating details.
     */
    public boolean showNonRatingSource;

    /**
     * Sets only the mode. activity, userId and the list keep their defaults until they are
     * assigned through the public fields or the list.
     */
    public TasteProfileAdapter(boolean ratingsMode) {
        this.ratingsMode = ratingsMode;
    }

    /**
     * Returns null for -1 (RecyclerView.NO_POSITION) and for any position at or past the end,
     * which includes the footer position.
     */
    public synchronized ListItemModel getItem(int position) {
        if (position < items.size() && position != -1) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public synchronized int getItemCount() {
        // The footer adds a row only when there is at least one item and footerType is set. For
        // example, 5 items with a footer type give 6, and 0 items always give 0.
        return items.size() + (items.size() > 0 && footerType != null ? 1 : 0);
    }

    @Override
    public synchronized long getItemId(int position) {
        ListItemModel item = getItem(position);
        // The footer has no item, so it gets Long.MAX_VALUE as its id.
        return item != null ? item.id : Long.MAX_VALUE;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // Given getItemCount, only the footer position equals items.size(), and every other
        // position is an item row.
        if (position == items.size()) {
            return R.layout.fragment_taste_profile_empty_state;
        }
        return R.layout.item_style;
    }

    public synchronized List<ListItemModel> getItems() {
        // Hands out the backing list itself, not a copy, so changes made through it alter what the
        // adapter shows.
        return items;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {

            // Item rows occupy every position below items.size(), so getItem returns a non-null
            // item here.
            ListItemModel item = getItem(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.nameView.setText(item.name);

            // Recycled holders keep their old visibility, so all four optional views are hidden
            // first and then exactly one branch below shows its views again.
            itemViewHolder.ratingsView.setVisibility(View.GONE);
            itemViewHolder.avgRatingChip.setVisibility(View.GONE);
            itemViewHolder.notRatedView.setVisibility(View.GONE);
            itemViewHolder.nonRatingSourceView.setVisibility(View.GONE);

            // if we have selected to show the preference (non-rating) source along with some of the items and this is one of them --> show the source
            if (showNonRatingSource && !Source.RATINGS.equals(item.source) && !Source.NOT_APPLICABLE.equals(item.source)) {
                itemViewHolder.nonRatingSourceView.setVisibility(View.VISIBLE);
            } else if (item.ratingsCount > 0) {
                itemViewHolder.ratingsView.setVisibility(View.VISIBLE);
                itemViewHolder.avgRatingChip.setVisibility(View.VISIBLE);
                itemViewHolder.avgRatingChip.setText(TextUtils.getRatingString(item.averageRating));
                itemViewHolder.ratingsView.setText(itemViewHolder.ratingsView.getContext().getResources().getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount));
            } else {
                itemViewHolder.notRatedView.setVisibility(View.VISIBLE);
            }

            // Shows the enum constant's name() as it is, not a localized label.
            itemViewHolder.typeView.setText(item.type.name());

            // The country name and flag are set when the item has a country code and cleared
            // otherwise. The country line is made visible only for region lists, in onCreateViewHolder.
            if (item.countryCode != null) {
                itemViewHolder.countryView.setText(CountryNames.getCountryName(item.countryCode));
                itemViewHolder.countryView.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(activity, item.countryCode), null, null, null);
            } else {
                itemViewHolder.countryView.setText(null);
                itemViewHolder.countryView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        } else if (holder instanceof EmptyStateViewHolder) {

            // getItemCount adds this row only when footerType is set. A footer type with no case
            // below leaves the footer with its inflated defaults.
            EmptyStateViewHolder emptyState = (EmptyStateViewHolder) holder;

            // Each case reads a pair of counts for CoreApplication.getCurrentUserId(), not for this
            // adapter's userId field. The message shows second minus first, so first 12 and second
            // 40 give 28 left to explore.
            switch (footerType) {
            case STYLE: {
                Pair<Long, Long> counts = UserTasteQueries.getStyleCounts(CoreApplication.getCurrentUserId());
                long missingItems = counts.second - counts.first;
                emptyState.showAllButton.setText(R.string.show_all_styles);
                // The icon goes above the headline as its top drawable, with the ratings or
                // preferences variant chosen by ratingsMode.
                emptyState.headlineView.setCompoundDrawablesWithIntrinsicBounds(0, ratingsMode ? R.drawable.styles_ratings : R.drawable.styles_preferences, 0, 0);
                emptyState.headlineView.setText(R.string.styles_you_have_yet_to_try);
                emptyState.messageView.setText(activity.getString(R.string.you_have_x_more_styles_to_explore, missingItems));
                emptyState.showAllButton.setOnClickListener(new ShowAllStylesClickListener(this));
                break;
            }
            case REGION: {
                Pair<Long, Long> counts = UserTasteQueries.getRegionCounts(CoreApplication.getCurrentUserId());
                long missingItems = counts.second - counts.first;
                emptyState.showAllButton.setText(R.string.show_all_regions);
                emptyState.headlineView.setCompoundDrawablesWithIntrinsicBounds(0, ratingsMode ? R.drawable.regions_ratings : R.drawable.regions_preferences, 0, 0);
                emptyState.headlineView.setText(R.string.regions_you_have_yet_to_try);
                emptyState.messageView.setText(activity.getString(R.string.you_have_x_more_regions_to_explore, missingItems));
                emptyState.showAllButton.setOnClickListener(new ShowAllRegionsClickListener(this));
                break;
            }
            case GRAPE: {
                Pair<Long, Long> counts = UserTasteQueries.getGrapeCounts(CoreApplication.getCurrentUserId());
                long missingItems = counts.second - counts.first;
                emptyState.showAllButton.setText(R.string.show_all_grapes);
                emptyState.headlineView.setCompoundDrawablesWithIntrinsicBounds(0, ratingsMode ? R.drawable.grapes_ratings : R.drawable.grapes_preferences, 0, 0);
                emptyState.headlineView.setText(R.string.grapes_you_have_yet_to_try);
                emptyState.messageView.setText(activity.getString(R.string.you_have_x_more_grapes_to_explore, missingItems));
                emptyState.showAllButton.setOnClickListener(new ShowAllGrapesClickListener(this));
                break;
            }
            }
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder viewHolder;

        // viewType is a layout id from getItemViewType. This branch builds item rows and the other
        // branch builds the footer.
        if (viewType == R.layout.item_style) {

            ItemViewHolder vh = new ItemViewHolder(ViewInflater.inflate(parent, R.layout.item_style, parent, false));
            viewHolder = vh;

            // With no detailType, rows get no click listener and keep the layout's defaults for
            // the not-rated text and the country line.
            if (detailType != null) {
                Intent intent = null;
                // On the current user's own profile, each detail type has its own screen and
                // not-rated wording. REGION also reveals the country line that onBindViewHolder
                // fills. STYLE and any unlisted type share the style screen.
                if (UserSession.isCurrentUser(userId)) {
                    switch (detailType) {
                    case REGION:
                        vh.notRatedView.setText(R.string.you_have_not_rated_this_region);
                        vh.countryView.setVisibility(View.VISIBLE);
                        intent = new Intent(activity, RegionDetailActivity.class);
                        break;
                    case GRAPE:
                        vh.notRatedView.setText(R.string.you_have_not_rated_this_grape);
                        intent = new Intent(activity, GrapeDetailActivity.class);
                        break;
                    case STYLE:
                    default:
                        vh.notRatedView.setText(R.string.you_have_not_rated_this_style);
                        intent = new Intent(activity, StyleDetailActivity.class);
                        break;
                    }
                } else if (ObjectTypeId.STYLE.equals(detailType)) {
                    intent = new Intent();
                    intent.setClassName(activity, "com.soltator.activities.AllUserWineStyleVintagesActivity");
                    intent.putExtra("userId", userId);
                }
                if (intent != null) {
                    // Attached once when the holder is created, not on each bind, so rows keep it
                    // as they are recycled.
                    viewHolder.itemView.setOnClickListener(new ItemClickListener(this, vh, intent));
                }
            }
            Locale locale = CoreApplication.locale;
        } else {
            viewHolder = new EmptyStateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_taste_profile_empty_state, parent, false));
            // The footer row itself is not clickable. Only its show-all button gets a listener, in
            // onBindViewHolder.
            viewHolder.itemView.setOnClickListener(null);
        }
        return viewHolder;
    }

    /**
     * Copies the given entries into the adapter's own list. ratingsMode, footerType and detailType
     * keep their defaults until they are set.
     */
    public TasteProfileAdapter(FragmentActivity activity, List<ListItemModel> items, long userId) {
        this.activity = activity;
        this.items.addAll(items);
        this.userId = userId;
    }

    /**
     * Common base so that onCreateViewHolder can hold either row kind in one variable.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the item_style row's views, looked up once per holder.
     */
    public static class ItemViewHolder extends BaseViewHolder {

        public final Chip avgRatingChip;
        public final TextView nameView;
        public final TextView ratingsView;
        public final TextView notRatedView;
        public final TextView countryView;
        public final TextView typeView;
        public final TextView nonRatingSourceView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avgRatingChip = itemView.findViewById(R.id.avg_rating);
            nameView = itemView.findViewById(R.id.name);
            ratingsView = itemView.findViewById(R.id.ratings);
            notRatedView = itemView.findViewById(R.id.not_yet_rated);
            countryView = itemView.findViewById(R.id.country);
            typeView = itemView.findViewById(R.id.type_of);
            nonRatingSourceView = itemView.findViewById(R.id.non_rating_source);
        }
    }

    public static class EmptyStateViewHolder extends BaseViewHolder {

        public final TextView messageView;
        public final TextView headlineView;
        public final TextView showAllButton;

        /**
         * Caches the footer's button, headline and message, which onBindViewHolder fills for each
         * footer type.
         */
        public EmptyStateViewHolder(View itemView) {
            super(itemView);
            showAllButton = itemView.findViewById(R.id.show_all);
            headlineView = itemView.findViewById(R.id.empty_headline);
            messageView = itemView.findViewById(R.id.empty_message);
            TextView discoverButton = itemView.findViewById(R.id.discover_something_new);
        }
    }

    public static class ItemDiffCallback extends DiffUtil.Callback {

        public final List<ListItemModel> newItems;
        public final List<ListItemModel> oldItems;

        /**
         * Takes the new list first and the old list second. Swapping them would reverse the
         * insertions and removals in the computed diff.
         */
        public ItemDiffCallback(List<ListItemModel> newList, List<ListItemModel> oldList) {
            this.newItems = newList;
            this.oldItems = oldList;
        }

        /**
         * Returns the old list's size, while getNewListSize returns the new list's size.
         */
        @Override public int getOldListSize() {

            return oldItems.size();
        }

        @Override public int getNewListSize() {
            return newItems.size();
        }

        @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // Rows are the same entity when their ids match, so a renamed item is updated in place
            // rather than removed and reinserted.
            return oldItems.get(oldItemPosition).id == newItems.get(newItemPosition).id;
        }

        @SuppressWarnings({ "SimplifiableIfStatement", "deprecation" }) @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            final ListItemModel oldItem = oldItems.get(oldItemPosition);
            final ListItemModel newItem = newItems.get(newItemPosition);

            // Only the name and ratings count are compared. A change to the average rating,
            // source, type or country alone reports equal contents, so the row is not rebound.
            return oldItem.name.equals(newItem.name)
                    && oldItem.ratingsCount == newItem.ratingsCount;
        }

        @Override public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // No payload is given, so a changed row is rebound in full.
            return null;
        }
    }
}
