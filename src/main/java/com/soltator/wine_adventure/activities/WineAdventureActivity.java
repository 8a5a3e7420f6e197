/*
 * Shows an adventure as pages of a ViewFlipper: step 0 with the name and the Start button, step 1
 * with a text list of its challenges. The current step is kept in a nullable Integer, saved across
 * recreation and replayed through showStep, and handleClick advances it by one. The adventure is
 * fetched from the repository by id, and if it is missing the screen closes before any view is
 * touched.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import adventures.AdventureFragment;

import app.adventure.AdventureRepository;
import app.ui.settings.MultiClickListener;

/**
 * A wine adventure (extra ARG_ADVENTURE_ID): its name over a background, Start (which starts it,
 * blurs the background and moves on), then its challenges, ticked when done.
 */
public class WineAdventureActivity extends BaseActivity implements AdventureFragment.Host {
    public static final long ANIMATION_MILLIS = 400L;

    public long adventureId;
    public UserAdventure userAdventure;
    public ImageView backgroundImage;
    public View firstAnimatedView;
    public View secondAnimatedView;
    public ViewFlipper steps;
    /**
     * Null until a step is shown, which sets it apart from step 0 and leaves nothing to save on a
     * fresh screen.
     */
    public Integer currentStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure);
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        userAdventure = AdventureRepository.getInstance().getAdventure(adventureId);
        if (userAdventure == null || userAdventure.getAdventure() == null) {
            supportFinishAfterTransition();
            return;
        }
        backgroundImage = findViewById(R.id.background_image);
        firstAnimatedView = findViewById(R.id.adventure_name);
        secondAnimatedView = findViewById(R.id.adventure_challenges);
        steps = findViewById(R.id.adventure_steps);
        ((TextView) firstAnimatedView).setText(userAdventure.getAdventure().getName());
        findViewById(R.id.start_button).setOnClickListener(new MultiClickListener(this));
        // Only a previously saved step is replayed; a fresh start leaves the flipper on its first
        // child.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_step")) {
            currentStep = savedInstanceState.getInt("current_step");
            showStep(currentStep);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (currentStep != null) {
            outState.putInt("current_step", currentStep);
        }
        super.onSaveInstanceState(outState);
    }

    /** The view rises into place while it fades in. */
    public void animateView(View view) {
        view.setAlpha(0f);
        // The view starts a quarter of its height lower, 40 px for a 160 px view, and rises to 0
        // over 400 ms; before layout its height is 0, so it only fades.
        view.setTranslationY(view.getHeight() / 4f);
        view.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_MILLIS).start();
    }

    /** Step 0 is the start page, step 1 the challenges (the last page for any later step). */
    public void showStep(int step) {
        currentStep = step;
        // Clamped to the last child, so with two children step 3 still shows child 1.
        steps.setDisplayedChild(Math.min(step, steps.getChildCount() - 1));
        if (step >= 1) {
            StringBuilder text = new StringBuilder();
            if (userAdventure.getAdventure().challenges != null) {
                for (Challenge challenge : userAdventure.getAdventure().challenges) {
                    // One line per challenge, ticked when it has a completed date; every line uses
                    // the same string.
                    text.append(challenge.completedDate != null ? "✓ " : "• ")
                            .append(getString(R.string.adventure_challenge_rate)).append('\n');
                }
            }
            ((TextView) secondAnimatedView).setText(text);
        }
    }

    /** A tap in the adventure's list moves on to its challenges. */
    @Override
    public void handleClick() {
        // No step yet counts as 0, so the first click moves to step 1.
        showStep(currentStep != null ? currentStep + 1 : 1);
    }
}
