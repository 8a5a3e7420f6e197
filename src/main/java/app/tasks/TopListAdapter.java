/*
 * Shows a top list's wines followed by one promotion banner row. For each wine row, binding loads
 * the vintage from the local database by the item's vintage id to build its name and average
 * rating, takes the first loaded review for that vintage, and sets a wish-list toggle from
 * wishlistState. Reviews and wish-list state sit in maps keyed by vintage id and filled from
 * outside; wish-list taps go to an ActionClickListener2 with this adapter, the holder and the
 * item, and the banner's button to a VcBannerClickListener.
 */
package app.tasks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ActionClickListener2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.views.TextUtils;

import dialogs.FragmentDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pj.DaoSession;

import soltator.web.app.R;

/**
 * The ranked wines of one top list: rank, wine, average rating, the best review and a wish list
 * toggle per row.
 */
public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.TopListHolder> {
    /**
     * View type of every wine row, that is, of each position below items.size().
     */
    public static final int VIEW_TYPE = 0;
    /** The market's promotion banner, after the wines; it hides once its landing page was visited. */
    public static final int VC_BANNER_TYPE = 1;

    public final ArrayList<TopListItem> items;
    public final Activity activity;
    public final TopListsDetailsFragment fragment;
    public final FragmentDialogHelper dialogHelper;
    /** The wish list state per vintage id, as last left by the user or read from the database. */
    public final Map<Long, Boolean> wishlistState;
    public final Map<Long, Integer> cellarCountByVintage;
    /** The best reviews per vintage id, filled once they are loaded. */
    public Map<Long, List<Review>> reviews = new HashMap<>();

    public TopListAdapter(ArrayList<TopListItem> items, Activity activity, TopListsDetailsFragment fragment,
                          FragmentDialogHelper dialogHelper, Map<Long, Boolean> wishlistState,
                          Map<Long, Integer> cellarCountByVintage) {
        this.items = items;
        this.activity = activity;
        this.fragment = fragment;
        this.dialogHelper = dialogHelper;
        this.wishlistState = wishlistState;
        this.cellarCountByVintage = cellarCountByVintage;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 10 items give wine rows 0 to 9 and the banner at 10.
        return position < items.size() ? VIEW_TYPE : VC_BANNER_TYPE;
    }

    @Override
    public int getItemCount() {
        // Always one more than the list, so an empty list still has the banner row.
        return items.size() + 1;
    }

    @NonNull
    @Override
    public TopListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types share TopListHolder; for the banner only its itemView is used.
        return new TopListHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == VC_BANNER_TYPE ? R.layout.top_list_vc_banner : R.layout.top_list_vintage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopListHolder holder, int position) {
        if (getItemViewType(position) == VC_BANNER_TYPE) {
            // A visited banner stays in the count and is hidden with GONE rather than removed, so
            // positions never shift.
            boolean visited = CoreApplication.instance.getPreferences().getBoolean("pref_vc_landing_visited", false);
            holder.itemView.setVisibility(visited ? View.GONE : View.VISIBLE);
            holder.itemView.findViewById(R.id.top_list_vc_more).setOnClickListener(new VcBannerClickListener(this, holder));
            return;
        }
        TopListItem item = items.get(position);
        // Ranks are 1-based list positions, so the first item shows "1"; they come from list
        // order, not from a field of the item.
        holder.rank.setText(String.valueOf(position + 1));
        // An item without a vintage, or whose vintage is not stored locally, leaves name and
        // rating null, which clears both text views.
        Vintage vintage = item.getVintage() == null ? null : DaoSession.getVintageDao().load(item.getVintage().getId());
        String name = null;
        String rating = null;
        if (vintage != null) {
            // Without a local wine the name is the year alone.
            name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " + vintage.getYear() : vintage.getYear();
            VintageStatistics statistics = vintage.getLocal_statistics();
            // A missing statistics row or average leaves the rating blank.
            if (statistics != null && statistics.getRatings_average() != null) {
                rating = TextUtils.getRatingString(statistics.getRatings_average());
            }
        }
        holder.name.setText(name);
        holder.rating.setText(rating);
        List<Review> vintageReviews = item.getVintage() == null ? null : reviews.get(item.getVintage().getId());
        // Only the first loaded review is shown; a missing or empty list shows none.
        Review review = vintageReviews == null || vintageReviews.isEmpty() ? null : vintageReviews.get(0);
        holder.review.setText(review != null ? review.getNote() : null);
        // A review with an empty note is hidden just like a missing review.
        holder.review.setVisibility(review != null && !TextUtils.isEmpty(review.getNote()) ? View.VISIBLE : View.GONE);
        // A vintage never recorded in wishlistState, or an item without a vintage, shows as not
        // wish-listed.
        boolean wishlisted = item.getVintage() != null && Boolean.TRUE.equals(wishlistState.get(item.getVintage().getId()));
        holder.wishlistToggle.setChecked(wishlisted);
        holder.wishlistToggle.setText(wishlisted ? R.string.wish_listed : R.string.wish_list);
        // Rebuilt on every bind with the current item, so a recycled holder's tap refers to the
        // item it now shows.
        holder.wishlistToggle.setOnClickListener(new ActionClickListener2(this, holder, item));
    }

    public static class TopListHolder extends RecyclerView.ViewHolder {
        public final TextView rank;
        public final TextView name;
        public final TextView rating;
        public final TextView review;
        public final CheckedTextView wishlistToggle;

        public TopListHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.top_list_rank);
            name = itemView.findViewById(R.id.top_list_vintage_name);
            rating = itemView.findViewById(R.id.top_list_vintage_rating);
            review = itemView.findViewById(R.id.top_list_vintage_review);
            wishlistToggle = itemView.findViewById(R.id.top_list_wishlist_toggle);
        }
    }
}
