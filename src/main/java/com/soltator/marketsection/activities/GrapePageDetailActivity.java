package com.soltator.marketsection.activities;

import android.widget.Button;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.marketsection.R;

import market.callbacks.GrapeDetailClickListener;
import pj.DaoSession;

/**
 * The page of one grape (extra object_id): its name and a link to the user's taste for it.
 */
public class GrapePageDetailActivity extends PageDetailBaseActivity {
    public Grape grape;
    public Button tasteButton;

    @Override
    public String getPageType() {
        return "Grape";
    }

    @Override
    public void loadContent() {
        grape = DaoSession.getGrapeDao().load(objectId);
        if (grape != null) {
            setPageTitle(grape.getName(), null);
        }
        tasteButton = new Button(this);
        tasteButton.setText(R.string.see_your_taste_profile);
        tasteButton.setOnClickListener(new GrapeDetailClickListener(this));
        sectionsContainer.addView(tasteButton, 0);
    }
}
