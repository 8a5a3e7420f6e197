/*
 * Base for the taste-profile list fragments. Each fragment owns one adapter, configured from the
 * `object_type_id` argument and from whether the subclass is a `TriedFragment`. An empty-state
 * headline and message are shown while the adapter has no items, kept in sync by a data observer
 * tied to the current view. Each resume hands an `ActionRunnable` for this fragment to a
 * three-thread pool, which is shut down in onDestroy. Subclasses supply `loadItems` and
 * `onContentReady` and may override `hasRatingControls`.
 */
package com.soltator.marketsection.fragments;

import app.market.TasteProfileAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.views.SpannableTextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.DividerItemDecoration;


import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import models.ListItemModel;

import app.checkout.dispatch.ActionRunnable;

abstract public class BaseUPPFragment extends Fragment {
    public RecyclerView recyclerView;
    public ObjectTypeId objectType;
    /**
     * Built during construction; `instanceof` already sees the subclass there. The same adapter
     * survives view recreation, while the recycler view is replaced each time.
     */
    public final TasteProfileAdapter adapter = new TasteProfileAdapter(this instanceof TriedFragment);
    public ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Kept so onDestroyView can unregister it. Each new view registers a fresh observer bound to
     * that view's empty-state text views.
     */
    private RecyclerView.AdapterDataObserver emptyStateObserver;

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_profile_data, container, false);
        recyclerView = view.findViewById(R.id.taste_profile_data);
        final TextView headline = view.findViewById(R.id.empty_headline);
        final TextView message = view.findViewById(R.id.empty_message);
        // The argument must be present: a null type makes the switch below throw
        // `NullPointerException`.
        objectType = (ObjectTypeId) getArguments().getSerializable("object_type_id");
        adapter.showNonRatingSource = hasRatingControls();
        adapter.activity = getActivity();
        adapter.setHasStableIds(true);
        // Defaults to the signed-in user; a subclass can reassign it after calling super, as
        // `AchievementsFragment` does.
        adapter.userId = CoreApplication.getCurrentUserId();
        adapter.detailType = objectType;
        recyclerView.setAdapter(adapter);

        // Set once here because the observer only reacts to changes made after it is registered.
        headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        boolean tried = this instanceof TriedFragment;
        int icon;
        // REGION and GRAPE have their own icons; STYLE and any other type use the styles icons. A
        // tried fragment gets the ratings variant, others the preferences variant.
        switch (objectType) {
            case REGION:
                icon = tried ? R.drawable.regions_ratings : R.drawable.regions_preferences;
                break;
            case GRAPE:
                icon = tried ? R.drawable.grapes_ratings : R.drawable.grapes_preferences;
                break;
            default:
                icon = tried ? R.drawable.styles_ratings : R.drawable.styles_preferences;
                break;
        }
        headline.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);

        // Moves are not handled because they cannot change the item count that decides visibility.
        emptyStateObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.registerAdapterDataObserver(emptyStateObserver);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(decoration);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new runnable is queued on every resume. With three threads, runs from quick successive
        // resumes can overlap.
        executor.execute(new ActionRunnable(this));
    }

    @Override
    public void onDestroyView() {
        if (emptyStateObserver != null) {
            // Unregistering keeps the shared adapter from updating the text views of a destroyed
            // view.
            adapter.unregisterAdapterDataObserver(emptyStateObserver);
            emptyStateObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // `shutdown()` lets queued runs finish but rejects new ones.
        executor.shutdown();
        super.onDestroy();
    }
    public boolean hasRatingControls() {
        // Returns false only for `AchievementsFragment`; subclasses may override it too.
        return !(this instanceof AchievementsFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (recyclerView != null) {
            // Each start returns the list to the top.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * `drawable` is a nullable colour resource used to tint icon `n`; `i` picks the plural form
     * and is also the number shown. For s = "Rioja" the text starts "  Rioja ", and the typeface
     * span covers indices 1 to 6, the second space plus the name.
     */
    public static SpannableString buildTitleWithRatings(Context context, Integer drawable, int n, String s, int i) {
        String text = new StringBuilder("  ").append(s).append(" ")
                .append(context.getResources().getQuantityString(R.plurals.dot_x_ratings, i, i))
                .toString();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new SpannableTextView.CustomTypefaceSpan(
                        ResourcesCompat.getFont(context, R.font.graphik_medium)),
                1,
                s.length() + 2,
                33);
        Drawable drawable2 = ContextCompat.getDrawable(context, n);
        if (drawable != null) {
            int i2 = drawable;
            drawable2.setTint(ContextCompat.getColor(context, i2));
        }
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        // The image span replaces the first leading space.
        spannableString.setSpan(new ImageSpan(drawable2, 2), 0, 1, 18);
        return spannableString;
    }

    abstract public void onContentReady();

    /**
     * Called with the fragment's object type; implementations return the rows for the adapter.
     */
    abstract public List<ListItemModel> loadItems(ObjectTypeId objectTypeId);
}
