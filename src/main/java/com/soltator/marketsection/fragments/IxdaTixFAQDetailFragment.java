/*
 * Shows one IxdaTixFaq entry: once the view exists, it reads the entry from the fragment arguments
 * and puts its question in the header view and its answer in the sub-header view.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.marketsection.R;

import ixdatix.IxdaTixFaq;

/**
 * Fragment for a {@link IxdaTixFaq} question and answer.
 */
public class IxdaTixFAQDetailFragment extends Fragment
{

    public IxdaTixFAQDetailFragment()
    {
        super(R.layout.fragment_wine_club_faq_detail);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the views keep whatever text the layout defines.
        if (getArguments() == null)
        {
            return;
        }
        // The arguments are expected to hold a IxdaTixFaq under this key.
        IxdaTixFaq faq = (IxdaTixFaq) getArguments().getSerializable("SELECTED_WINE_CLUB_FAQ");

        TextView headerTextView = (TextView) view.findViewById(R.id.header);
        TextView subHeaderTextView = (TextView) view.findViewById(R.id.sub_header);

        headerTextView.setText(faq.question);
        subHeaderTextView.setText(faq.answer);
    }
}
