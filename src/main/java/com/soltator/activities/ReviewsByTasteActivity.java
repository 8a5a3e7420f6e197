/*
 * Loads a wine's reviews on a background thread and shows those whose note mentions one of a
 * flavour's keywords. onCreate sets up a horizontal keyword row and a review list, then starts
 * LoadRunnable. LoadRunnable reads the wine's vintage ids from the local database, fetches their
 * reviews in one blocking request and hands the merged list to the main thread. There allReviews
 * is replaced, and filterReviews copies the matches into ReviewAdapter, using the picked keywords
 * or, when none are picked, all of them.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callbacks3.ActionClickListener2;
import pj.DaoSession;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Reviews of one wine ("wine_id") that mention the keywords of a flavour ("selected_flavor");
 * tapping keywords narrows the list to the ones picked.
 */
public class ReviewsByTasteActivity extends BaseActivity {
    /**
     * When a screen started with this request code returns, the review rows are redrawn without
     * refetching or refiltering.
     */
    public static final int FILTER_REQUEST = 2004;
    /**
     * Sent as the limit argument of the best-reviews request in LoadRunnable.
     */
    public static final int REVIEW_LIMIT = 50;

    /**
     * Every fetched review, unfiltered; replaced as a whole when loading ends and scanned again on
     * each filterReviews call.
     */
    public final List<ReviewBackend> allReviews = new ArrayList<>();
    public FlavorKeywordAdapter keywordAdapter;
    public ReviewAdapter reviewAdapter;
    public ReviewBackend selectedReview;
    /**
     * Visible while loading; LoadRunnable hides it whether or not the fetch succeeded.
     */
    public View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_by_taste);
        Flavor flavor = (Flavor) getIntent().getSerializableExtra("selected_flavor");
        // A missing flavour or keyword list becomes an empty list, so nothing matches and the
        // review list stays empty instead of throwing.
        List<FlavorKeyword> keywords = flavor != null && flavor.primary_keywords != null ? flavor.primary_keywords : new ArrayList<FlavorKeyword>();
        keywordAdapter = new FlavorKeywordAdapter(this, keywords);
        reviewAdapter = new ReviewAdapter(this);
        RecyclerView keywordList = findViewById(R.id.keywords);
        keywordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        keywordList.setAdapter(keywordAdapter);
        RecyclerView reviewList = findViewById(R.id.recycler_view);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        reviewList.setAdapter(reviewAdapter);
        progress = findViewById(R.id.progress);
        // The database query and network call block, so they run on a plain thread; a missing
        // wine_id falls back to 0.
        new Thread(new LoadRunnable(this, getIntent().getLongExtra("wine_id", 0))).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST) {
            reviewAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the reviews whose text mentions at least one of the keywords. */
    public void filterReviews(List<FlavorKeyword> keywords) {
        // Matching is a case-insensitive substring test: a note "Lots of Cherry" matches the
        // keyword "cherry". An empty keyword list shows no reviews.
        List<ReviewBackend> shown = new ArrayList<>();
        for (ReviewBackend review : allReviews) {
            String note = review.getNote();
            // A review without a note cannot mention a keyword, so it is left out.
            if (TextUtils.isEmpty(note)) {
                continue;
            }
            // Both note and keyword are lowercased with the same default locale, so letters fold
            // the same way on each side.
            String text = note.toLowerCase(Locale.getDefault());
            for (FlavorKeyword keyword : keywords) {
                if (keyword.name != null && text.contains(keyword.name.toLowerCase(Locale.getDefault()))) {
                    shown.add(review);
                    // Stopping at the first hit adds a review that matches several keywords only
                    // once.
                    break;
                }
            }
        }
        // The adapter copies the list, so later changes to shown do not reach it.
        reviewAdapter.setReviews(shown);
    }

    /** Fetches the best reviews of the wine's vintages known on this device. */
    public static class LoadRunnable implements Runnable {
        /**
         * The activity is held strongly until the post runs; its fields are read only inside the
         * main-thread post.
         */
        public final ReviewsByTasteActivity activity;
        public final long wineId;

        public LoadRunnable(ReviewsByTasteActivity activity, long wineId) {
            this.activity = activity;
            this.wineId = wineId;
        }

        @Override
        public void run() {
            final List<ReviewBackend> reviews = new ArrayList<>();
            // Only vintages stored on this device count; a wine with none stored sends no request
            // and loads zero reviews.
            List<Vintage> vintages = DaoSession.getVintageDao().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wineId)).list();
            List<Long> ids = new ArrayList<>();
            for (Vintage vintage : vintages) {
                ids.add(vintage.getId());
            }
            if (!ids.isEmpty()) {
                try {
                    Response<Map<Long, List<ReviewBackend>>> response = ApiClient.getInstance().getService()
                            .getBestReviewsForVintages(TextUtils.join(",", ids), REVIEW_LIMIT).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // The review lists of all vintages are merged into one list in the map's
                        // iteration order.
                        for (List<ReviewBackend> list : response.body().values()) {
                            reviews.addAll(list);
                        }
                    }
                } catch (IOException ignored) {
                }
            }
            // Views and adapters must be touched on the main thread, so the results are handed
            // over through a main-looper post.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.progress.setVisibility(View.GONE);
                    // Clearing first makes a second load replace the reviews instead of appending
                    // to them.
                    activity.allReviews.clear();
                    activity.allReviews.addAll(reviews);
                    FlavorKeywordAdapter keywords = activity.keywordAdapter;
                    // When no keyword is picked, all of the flavour's keywords filter the list.
                    activity.filterReviews(keywords.selectedKeywords.isEmpty() ? keywords.allKeywords : keywords.selectedKeywords);
                }
            });
        }
    }

    /** The flavour's keywords; picked ones are shown in bold. */
    public static class FlavorKeywordAdapter extends RecyclerView.Adapter<FlavorKeywordAdapter.FlavorKeywordHolder> {
        public final ReviewsByTasteActivity activity;
        public final List<FlavorKeyword> allKeywords;
        /**
         * Empty until keywords are picked; in this class it is only read, here for bold type and
         * by the loader to choose the filter.
         */
        public final List<FlavorKeyword> selectedKeywords = new ArrayList<>();

        public FlavorKeywordAdapter(ReviewsByTasteActivity activity, List<FlavorKeyword> allKeywords) {
            this.activity = activity;
            this.allKeywords = allKeywords;
        }

        @Override
        public int getItemCount() {
            return allKeywords.size();
        }

        @Override
        public FlavorKeywordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlavorKeywordHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(FlavorKeywordHolder holder, int position) {
            FlavorKeyword keyword = allKeywords.get(position);
            holder.name.setText(keyword.name);
            // Membership uses FlavorKeyword's equals; the typeface is set on every bind because
            // recycled rows keep the last one.
            holder.name.setTypeface(selectedKeywords.contains(keyword) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Each bind gets a new listener holding this position's keyword and holder.
            holder.itemView.setOnClickListener(new ActionClickListener2(this, keyword, holder));
        }

        public static class FlavorKeywordHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public FlavorKeywordHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(android.R.id.text1);
            }
        }
    }

    /** Review rows: a tap opens the comments, a long tap the review's actions. */
    public static class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewItem> {
        public final ReviewsByTasteActivity activity;
        public final Context context;
        public final List<ReviewBackend> reviews = new ArrayList<>();

        public ReviewAdapter(ReviewsByTasteActivity activity) {
            this.activity = activity;
            // The activity also serves as the context for inflating rows.
            this.context = activity;
        }

        /**
         * Copies into the adapter's own list and redraws every row, because no per-row change is
         * tracked.
         */
        public void setReviews(List<ReviewBackend> shown) {
            reviews.clear();
            reviews.addAll(shown);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        @Override
        public ReviewItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReviewItem(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(ReviewItem holder, int position) {
            ReviewBackend review = reviews.get(position);
            // A review without a user gets an empty alias instead of failing.
            String alias = review.user != null ? review.user.alias : "";
            // Example: alias "ann" with a rating whose text is "4.5" shows "ann ★ 4.5"; with no
            // rating it shows only "ann".
            holder.title.setText(review.getRating() != null ? alias + " \u2605 " + review.getRating() : alias);
            holder.text.setText(review.getNote());
            // Only reviews with an activity get a tap action; otherwise the listener is cleared,
            // since a recycled row would keep the previous review's.
            if (review.activity != null) {
                holder.itemView.setOnClickListener(new ActionClickListener2(this, review, new ArrayList()));
            } else {
                holder.itemView.setOnClickListener(null);
            }
            // Every row gets a long tap, which LongClick routes to a listener given the holder and
            // the review.
            holder.itemView.setOnLongClickListener(new LongClick(new ActionClickListener2(this, holder, review)));
        }

        public static class ReviewItem extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView text;

            public ReviewItem(View itemView) {
                super(itemView);
                title = itemView.findViewById(android.R.id.text1);
                // simple_list_item_2 puts the title in text1 and the note in text2.
                text = itemView.findViewById(android.R.id.text2);
            }
        }
    }

    /** Runs a click listener on a long tap. */
    public static class LongClick implements View.OnLongClickListener {
        public final View.OnClickListener listener;

        public LongClick(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLongClick(View view) {
            // The wrapped click listener runs with the long-tapped view.
            listener.onClick(view);
            // Returning true consumes the event, so Android does not also fire a normal click when
            // the finger lifts.
            return true;
        }
    }
}
