/*
 * Fills a RadioGroup with one button per option of the club in the arguments, labelled with its
 * bottle count and price, and keeps the tapped option in selectedOptions. The option at the
 * subscription's current position starts checked and selected, so selectedOptions holds a value
 * before any tap. Without a club or options the group stays empty and selectedOptions stays null.
 * The update button's ClickHandler is given this fragment, whose fields carry the club id,
 * subscription info and chosen option.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;

import market.callbacks.ClickHandler;

/**
 * Picks the most a subscriber pays per box (arguments wine_club_id, wine_club,
 * wine_club_subscription_info): one choice per price tier; Update sends the chosen tier.
 */
public class IxdaTixMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public long ixdaTixId;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public IxdaTixOptions selectedOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_club_price_picker, container, false);
        Bundle arguments = requireArguments();
        ixdaTixId = arguments.getLong("wine_club_id");
        subscriptionInfo = (IxdaTixSubscriptionInfo) arguments.getSerializable("wine_club_subscription_info");
        IxdaTix club = (IxdaTix) arguments.getSerializable("wine_club");
        RadioGroup group = view.findViewById(R.id.price_tiers);
        if (club != null && club.options != null) {
            for (IxdaTixOptions option : club.options) {
                RadioButton button = new RadioButton(requireContext());
                button.setText(getString(R.string.club_option_bottles_price, option.bottleCount, option.price));
                // Set on click, not on check change, so only a tap or the initial match below
                // changes the choice.
                button.setOnClickListener(v -> selectedOptions = option);
                group.addView(button);
                // Matched by position against the subscription's current option, with both null
                // checks first.
                if (subscriptionInfo != null && subscriptionInfo.option != null && subscriptionInfo.option.position == option.position) {
                    button.setChecked(true);
                    selectedOptions = option;
                }
            }
        }
        view.findViewById(R.id.update_button).setOnClickListener(new ClickHandler(this));
        return view;
    }
}
