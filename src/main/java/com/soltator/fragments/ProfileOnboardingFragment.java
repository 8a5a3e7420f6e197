/*
 * Shows the onboarding checklist for one onboarding type. onCreateView inflates the layout and
 * reads the type from the "onboarding type" argument, falling back to BASIC when it is missing. It
 * shows the progress bar and its percentage text only for BASIC, and binds an OnboardingAdapter
 * for that type to a vertical list. Each onResume starts a new thread that runs
 * ProfileOnboardingRunnable2 with this fragment. The public view fields are set in onCreateView,
 * which the fragment lifecycle runs before onResume.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.OnboardingCard;
import app.tasks.OnboardingAdapter;
import app.ui.listeners.ProfileOnboardingRunnable2;

import java.util.Locale;

import soltator.web.app.R;

/**
 * The onboarding checklist in the profile's bottom sheet (argument "onboarding type"): the steps,
 * their progress for the basic checklist, and the completion message. The steps are read again on
 * every resume.
 */
public class ProfileOnboardingFragment extends Fragment {
    public static int defaultIndex = 0;

    public OnboardingCard.OnboardingType onboardingType;
    public OnboardingAdapter adapter;
    public View contentView;
    public TextView actionText;
    public PercentageBar progressView;

    /** The checklist's progress bar and its percentage text. */
    public static class PercentageBar {
        public final ProgressBar bar;
        public final TextView text;

        public PercentageBar(ProgressBar bar, TextView text) {
            this.bar = bar;
            this.text = text;
        }

        /**
         * Rounds to the nearest whole percent and uses that one value for both views, so they
         * agree: 66.6 becomes 67, the bar's progress is 67 and the text reads "67%" ("%%" prints a
         * literal percent sign).
         */
        public void setPercentage(float percentage) {
            int percent = Math.round(percentage);
            bar.setProgress(percent);
            text.setText(String.format(Locale.getDefault(), "%d%%", percent));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_profile_onboarding, container, false);
        // getSerializable returns null when the key is absent, and a missing Bundle is checked
        // first, so both cases reach the BASIC fallback below.
        onboardingType = getArguments() != null ? (OnboardingCard.OnboardingType) getArguments().getSerializable("onboarding type") : null;
        if (onboardingType == null) {
            onboardingType = OnboardingCard.OnboardingType.BASIC;
        }
        actionText = contentView.findViewById(R.id.onboarding_action_text);
        progressView = new PercentageBar(contentView.findViewById(R.id.onboarding_progress), contentView.findViewById(R.id.onboarding_progress_text));
        // Calling equals on the constant keeps the comparison free of a null receiver.
        boolean basic = OnboardingCard.OnboardingType.BASIC.equals(onboardingType);
        progressView.bar.setVisibility(basic ? View.VISIBLE : View.GONE);
        progressView.text.setVisibility(basic ? View.VISIBLE : View.GONE);
        // The adapter gets the activity and the type resolved above, so it lists the same
        // checklist whose progress the bar shows.
        adapter = new OnboardingAdapter(getActivity(), onboardingType);
        RecyclerView list = contentView.findViewById(R.id.onboarding_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The steps' states come from the database, so they are read off the UI thread.
        new Thread(new ProfileOnboardingRunnable2(this, 0)).start();
    }
}
