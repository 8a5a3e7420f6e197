package com.soltator.winedetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.explore.binders.ClickHandler;
import pj.DaoSession;
import soltator.web.app.R;

/** The dialog of actions on a wine; its presenter (the host screen) saves the user's entry. */
public class WineActionsFragment extends DialogFragment {
    public Presenter presenter;

    public interface Presenter {
        void save(Review review, boolean rated, boolean reviewed, boolean close);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = (Presenter) context;
    }

    /** Save hands the user's review of the entry (LOCAL_USER_VINTAGE_ID) to the presenter (ClickHandler 5). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_actions, container, false);
        UserVintage entry = getArguments() != null && getArguments().containsKey("LOCAL_USER_VINTAGE_ID")
                ? DaoSession.getUserVintageDao().load(getArguments().getLong("LOCAL_USER_VINTAGE_ID")) : null;
        view.findViewById(R.id.save).setOnClickListener(new ClickHandler(this, entry != null ? entry.getLocal_review() : null));
        return view;
    }
}
