package app.wine.detail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.MentionHelper;

import com.soltator.activities.TranslationActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The reviews block of the wine page: the first few reviews, then a "show all" row that opens the
 * rest in place (ActionClickListener 23).
 */
public class ReviewSection extends RecyclerView.Adapter<ReviewSection.ReviewHolder> {
    public static final int COLLAPSED_COUNT = 3;
    public final List<Review> reviews = new ArrayList<>();
    public boolean expanded;
    /** The page's fragment and the checkout price the quantity picker opens with (BuyClickListener). */
    public WineDetailFragment fragment;
    public CheckoutPriceBackend pickerHost;

    /**
     * Shows the given reviews (null keeps the current ones), open or shut; with notify the rows are
     * bound again. position is the row the request came from.
     */
    public void showReviews(List<Review> newReviews, boolean expanded, int position, boolean notify) {
        if (newReviews != null) {
            reviews.clear();
            reviews.addAll(newReviews);
        }
        this.expanded = expanded;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public boolean hasMoreRow() {
        return !expanded && reviews.size() > COLLAPSED_COUNT;
    }

    @Override
    public int getItemCount() {
        return hasMoreRow() ? COLLAPSED_COUNT + 1 : reviews.size();
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        if (hasMoreRow() && position == COLLAPSED_COUNT) {
            text.setText(R.string.show_all_reviews);
            holder.itemView.setOnClickListener(new ActionClickListener(holder));
            return;
        }
        text.setText(reviews.get(position).getNote());
        MentionHelper.getInstance().setMentionText(text, true);
        holder.itemView.setOnClickListener(new TranslateClickListener(reviews.get(position)));
    }

    /** A tap on a review opens its translation in a popover pointing at it. */
    public static class TranslateClickListener implements View.OnClickListener {
        public final Review review;

        public TranslateClickListener(Review review) {
            this.review = review;
        }

        @Override
        public void onClick(View view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Intent intent = new Intent(view.getContext(), TranslationActivity.class);
            intent.putExtra("BUNDLE_KEY_TEXT", review.getNote());
            intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", location[0]);
            intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1] + view.getHeight());
            view.getContext().startActivity(intent);
        }
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewSection section;

        public ReviewHolder(View itemView, ReviewSection section) {
            super(itemView);
            this.section = section;
        }

        public ReviewSection getPresenter() {
            return section;
        }
    }
}
