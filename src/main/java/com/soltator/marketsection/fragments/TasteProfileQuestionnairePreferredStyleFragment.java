/*
 * Shows the questionnaire's preferred-style screen with three choices, red, white and sparkling.
 * Each choice gets a StyleClickListener with index 0, 1 or 2 in that order. setupSelection turns
 * off every choice and passes the tapped view, wrapped with a StyleSelectionListener for the
 * chosen StyleOption, to TasteProfileStatus.applySelection.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import styles.StyleOption;

import listeners.StyleClickListener;
import listeners.StyleSelectionListener;

import app.taltavo.TasteProfileStatus;

/**
 * A [Fragment] subclass as the preferred style screen of the questionnaire
 */
public class TasteProfileQuestionnairePreferredStyleFragment extends Fragment
{
    public StyleListener listener;

    /**
     * Filled in onViewCreated so setupSelection can reach all the choices.
     */
    public List<View> styleViews;

    public TasteProfileQuestionnairePreferredStyleFragment()
    {
        styleViews = new ArrayList<>();
    }

    public interface StyleListener
    {
        void onStyleSelected(StyleOption style);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StyleListener) listener = (StyleListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_preferred_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Init views
        View red = view.findViewById(R.id.red);
        View white = view.findViewById(R.id.white);
        View sparkling = view.findViewById(R.id.sparkling);

        // Add views to list
        styleViews.add(red);
        styleViews.add(white);
        styleViews.add(sparkling);

        // Add click
        red.setOnClickListener(new StyleClickListener(this, 0));
        white.setOnClickListener(new StyleClickListener(this, 1));
        sparkling.setOnClickListener(new StyleClickListener(this, 2));
    }

    public final void setupSelection(View view, StyleOption style)
    {
        // Remove all current on click listeners
        for (View styleView : styleViews)
        {
            // Clearing every choice first means no second style can be picked once one has been
            // chosen.
            styleView.setOnClickListener(null);
        }

        TasteProfileStatus.applySelection(view, new StyleSelectionListener(this, style));
    }
}
