/*
 * Shows the questionnaire's price range screen. A PriceRangeOption picker is built over the view,
 * and the confirm button gets an ActionClickListener holding both this fragment and the picker, so
 * a confirmed range can reach a host that implements PriceRangeListener.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.support.ActionClickListener;

import com.soltator.marketsection.R;

import java.util.Currency;

import app.tasteprofile.PriceRangeOption;

/**
 * A [Fragment] subclass as the price range screen of the questionnaire
 */
public class TasteProfileQuestionnairePriceRangeFragment extends Fragment
{
    /**
     * Null unless the context this fragment attaches to implements PriceRangeListener.
     */
    public PriceRangeListener listener;

    public TasteProfileQuestionnairePriceRangeFragment()
    {
        // Required empty public constructor
    }

    public interface PriceRangeListener
    {
        void onPriceRangeSelected(int min, int max, Currency currency);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PriceRangeListener) listener = (PriceRangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_price_range, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Init confirm button
        View confirm = view.findViewById(R.id.confirm);

        // And init the price range picker
        PriceRangeOption priceRangePicker = new PriceRangeOption(view, null);
        // Initialized before the listener is attached, so the picker is set up before confirm can
        // be tapped.
        priceRangePicker.initialize(null);

        confirm.setOnClickListener(new ActionClickListener(this, priceRangePicker));
    }
}
