/*
 * Builds one onboarding page in code from its arguments. newInstance packs the step, whether this
 * is the last page and a variant index into a Bundle. onCreateView reads them back under the same
 * three keys to choose the message text and to decide whether to add a done button. So the keys
 * must stay identical in both methods.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import steps.OnboardingStep;
import soltator.web.app.R;

/**
 * One page of the onboarding flow (arguments "step", "final page", "variant"): the step's message,
 * for step FOUR the one for the match (variant 0 high, 1 medium, 2 low); the final page has a
 * button that ends the flow.
 */
public class OnboardingMessageFragment extends Fragment {
    /**
     * Indexed by the variant argument, so for step FOUR the variant must be 0, 1 or 2, ordered
     * from high to low match.
     */
    public static final int[] matchMessages = {R.string.onboarding_step_four_high_match,
            R.string.onboarding_step_four_medium_match, R.string.onboarding_step_four_low_match};

    public static OnboardingMessageFragment newInstance(OnboardingStep step, boolean isFinalPage, int variant) {
        Bundle args = new Bundle();
        args.putSerializable("step", step);
        args.putBoolean("final page", isFinalPage);
        args.putInt("variant", variant);
        OnboardingMessageFragment fragment = new OnboardingMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OnboardingStep step = (OnboardingStep) requireArguments().getSerializable("step");
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getContext());
        // Step FOUR takes its text from matchMessages by variant; every other step uses the string
        // resource held on the step itself.
        message.setText(step == OnboardingStep.FOUR ? matchMessages[requireArguments().getInt("variant")] : step.messageRes);
        content.addView(message);
        // Only the page created with isFinalPage true gets a button.
        if (requireArguments().getBoolean("final page")) {
            Button doneButton = new Button(getContext());
            doneButton.setText(R.string.done);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes the whole hosting activity, which is how the flow closes from its
                    // final page.
                    requireActivity().finish();
                }
            });
            content.addView(doneButton);
        }
        return content;
    }
}
