/*
 * Lists onboarding steps as checkbox rows, each showing its text resource and ticked when the step
 * is done. items starts empty and is a public list set from outside; OnboardingDiffCallback
 * compares old and new lists of these Items. Each row's click listener is a ClickDispatcher given
 * this adapter and the holder, attached once when the holder is created.
 */
package app.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.ClickDispatcher;
import app.support.OnboardingCard;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The onboarding checklist: one row per step, ticked once done. A tap opens the steps' pages at
 * that step.
 */
public class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder> {
    public final FragmentActivity activity;
    public final OnboardingCard.OnboardingType onboardingType;
    /**
     * Bound rows read this list by position, so replacing it without notifying the adapter leaves
     * the shown rows stale.
     */
    public List<Item> items = new ArrayList<>();

    public OnboardingAdapter(FragmentActivity activity, OnboardingCard.OnboardingType onboardingType) {
        this.activity = activity;
        this.onboardingType = onboardingType;
    }

    /** A step of the checklist: its text, whether it is done, and the step a tap starts. */
    public static class Item {
        public final int textRes;
        public final boolean completed;
        public final OnboardingCard.OnboardingCardType action;
        public final String name;

        public Item(int textRes, boolean completed, OnboardingCard.OnboardingCardType action) {
            this.textRes = textRes;
            this.completed = completed;
            this.action = action;
            // The name is derived once from the action, so it always matches the action the item
            // was built with.
            this.name = OnboardingCard.getCardName(action);
        }
    }

    public static class OnboardingViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox check;

        public OnboardingViewHolder(View itemView) {
            super(itemView);
            // The single CheckBox carries both the step text and the done tick.
            check = itemView.findViewById(R.id.onboarding_item_check);
        }
    }

    @Override
    public OnboardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OnboardingViewHolder holder = new OnboardingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_onboarding_item, parent, false));
        // Attached once per created holder rather than in onBindViewHolder, so a recycled row
        // keeps the same listener and holder.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(OnboardingViewHolder holder, int position) {
        Item item = items.get(position);
        holder.check.setText(item.textRes);
        // Both text and checked state are set on every bind, so a recycled row never keeps a
        // previous step's tick.
        holder.check.setChecked(item.completed);
    }

    @Override
    public int getItemCount() {
        // Zero until items is filled.
        return items.size();
    }
}
