package com.soltator.marketsection.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.soltator.marketsection.R;

import app.callbacks3.MenuItemClickHandler;

/** The taste profile search of the shop onboarding: Done returns the search ("taste profile search data"). */
public class TasteProfileSearchActivity extends TasteProfileSearchBaseActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.done).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItemClickHandler(this));
        return true;
    }
}
