package com.soltator.winedetails;

import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Review;

/** The dialog of actions on a wine; its presenter saves the user's entry. */
public class WineActionsFragment extends DialogFragment {
    public Presenter presenter;

    public interface Presenter {
        void save(Review review, boolean rated, boolean reviewed, boolean close);
    }
}
