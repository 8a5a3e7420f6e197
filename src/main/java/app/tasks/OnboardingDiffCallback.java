/*
 * DiffUtil callback for two onboarding checklists: rows match when their text resource ids are
 * equal and count as unchanged when their completed flags are equal, so a step becoming done is
 * reported as a change rather than a removal plus an insertion. The adapter reference is stored
 * but not read by these methods.
 */
package app.tasks;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares two onboarding checklists: a row is the same step when its text is, and unchanged while
 * its done state is.
 */
public class OnboardingDiffCallback extends DiffUtil.Callback {
    public final OnboardingAdapter adapter;
    public final List<OnboardingAdapter.Item> oldItems;
    public final List<OnboardingAdapter.Item> newItems;

    public OnboardingDiffCallback(OnboardingAdapter adapter, List<OnboardingAdapter.Item> oldItems, List<OnboardingAdapter.Item> newItems) {
        this.adapter = adapter;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two different steps sharing one text resource would be treated as the same row.
        return oldItems.get(oldItemPosition).textRes == newItems.get(newItemPosition).textRes;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).completed == newItems.get(newItemPosition).completed;
    }
}
