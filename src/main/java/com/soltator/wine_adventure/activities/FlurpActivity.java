/*
 * Hosts an adventure card: it sets the layout, keeps the container and scroll view in public
 * fields, gives the close button a MultiClickListener, puts a FlurpFragment in the container on
 * first creation, and posts a TaskRunnable on the content root.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.soltator.activities.BaseActivity;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.fragments.FlurpFragment;

import app.ui.settings.MultiClickListener;
import market.callbacks.TaskRunnable;

/**
 * An adventure's card over the current screen (extras ARG_ADVENTURE_ID, ARG_CHALLENGE_ID,
 * "action", "index", "total"): it slides in, its button opens the adventure, close goes back.
 */
public class FlurpActivity extends BaseActivity {
    public View containerView;
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flurp);
        containerView = findViewById(R.id.flurp_container);
        scrollView = findViewById(R.id.flurp_scroll);
        findViewById(R.id.flurp_close).setOnClickListener(new MultiClickListener(this));
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second card in the container.
        if (savedInstanceState == null) {
            FlurpFragment fragment = new FlurpFragment();
            // The activity's extras become the fragment's arguments, so the fragment reads the
            // same keys the caller put in the intent.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.flurp_container, fragment).commit();
        }
        ViewGroup root = findViewById(android.R.id.content);
        root.post(new TaskRunnable(this, root));
    }
}
