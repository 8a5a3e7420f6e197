/*
 * Builds a mixed case's page in code. A vertical layout holds a bottles view bound to the case
 * from the arguments, and below it a list of reviews driven by ItemAdapter. The adapter lives in a
 * public field so its review list can be reached from outside the fragment. Each bound row links
 * the whole row to its review, and links the author name to a locally stored user only when one is
 * found.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.MixedCaseBottlesView;

import java.util.ArrayList;
import java.util.List;

import app.support.ActionClickListener;
import pj.DaoSession;

/**
 * A mixed case's page (argument mixed_case): its bottles, then what people wrote about its wines;
 * a review opens its activity, its author (when known here) their profile.
 */
public class MixedCaseFragment extends Fragment {
    /** The reviews of the case's wines. */
    public static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Fragment fragment;
        /**
         * The list object is final, so its contents are changed in place, followed by a
         * RecyclerView notify call for the rows to update.
         */
        public final List<ReviewBackend> items = new ArrayList<>();

        public ItemAdapter(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the wine row layout: its winery_name view shows the review author's alias and
            // its wine_name view the review note. The empty anonymous subclass is needed because
            // ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_row, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReviewBackend review = items.get(position);
            TextView author = holder.itemView.findViewById(R.id.winery_name);
            // A review without a user shows an empty author name rather than failing.
            author.setText(review.user != null ? review.user.getAlias() : "");
            ((TextView) holder.itemView.findViewById(R.id.wine_name)).setText(review.getNote());
            holder.itemView.setOnClickListener(new ActionClickListener(this, review));
            // Looks the author up in the local user table by the review user's id. When there is
            // no such row, the author's click listener is set to null. This way a recycled row
            // never keeps a previous author's profile link.
            User user = review.user != null ? DaoSession.getUserDao().load(review.user.getId()) : null;
            author.setOnClickListener(user != null ? new ActionClickListener(this, user) : null);
        }
    }

    public ItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        MixedCaseBottlesView bottles = new MixedCaseBottlesView(requireContext());
        // The case may be null; then the bottles view is still bound with null and the count stays
        // 0.
        MixedCase mixedCase = (MixedCase) requireArguments().getSerializable("mixed_case");
        // Total bottles, summed over each content's quantity; for example, contents of 4, 4 and 4
        // give 12.
        int count = 0;
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                count += content.quantity;
            }
        }
        // Only an exact total of 12 picks the twelve-bottle layout; any other total, such as 6, 9
        // or 0, picks the six-bottle one.
        bottles.bind(mixedCase, count == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX);
        view.addView(bottles);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A new adapter is created on each view creation and stored in the field, replacing any
        // adapter from an earlier view.
        adapter = new ItemAdapter(this);
        list.setAdapter(adapter);
        view.addView(list);
        return view;
    }
}
