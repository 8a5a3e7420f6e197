/*
 * Builds a view that is only a "done" button, whose clicks go to an ActionClickListener holding
 * this fragment.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.wine.detail.ActionClickListener;
import soltator.web.app.R;

/** A deals takeover: its button closes the takeover (ActionClickListener action 20). */
public class DealSubscribeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button closeButton = new Button(getContext());
        closeButton.setText(R.string.done);
        // The listener gets the fragment itself rather than the button.
        closeButton.setOnClickListener(new ActionClickListener(this));
        return closeButton;
    }
}
