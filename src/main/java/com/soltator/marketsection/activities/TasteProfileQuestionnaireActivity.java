/*
 * Runs the questionnaire as fragments swapped into one container. onStyleSelected stores the style
 * and moves to the price step. onPriceRangeSelected stores the range, saves the answers and moves
 * to the end step. onContinue finishes with RESULT_OK. Each step shown is tracked in analytics.
 * Only the step and the style are kept across recreation.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;

import java.util.Currency;

import analytics.Analytics;
import app.callbacks3.MenuItemClickHandler;
import app.taltavo.TasteProfileStatus;
import market.callbacks.ClickHandler;
import styles.StyleOption;

/**
 * The shop's taste questionnaire (extra "taste profile": show the user's profile at the end): the
 * preferred style (step 0), the price range (step 3), then the end page (step 4). Answers are kept
 * in the preferences.
 */
public class TasteProfileQuestionnaireActivity extends BaseActivity implements TasteProfileQuestionnairePreferredStyleFragment.StyleListener,
        TasteProfileQuestionnairePriceRangeFragment.PriceRangeListener, TasteProfileQuestionnaireCompleteFragment.CompleteListener {
    /**
     * Steps 1 and 2 are not used here; showStep picks the fragment by range, so either would show
     * the style step.
     */
    public static final int STEP_STYLE = 0;
    public static final int STEP_PRICE_RANGE = 3;
    public static final int STEP_COMPLETE = 4;

    public int currentStep;
    public StyleOption style;
    public int minPrice;
    public int maxPrice;
    public Currency currency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_questionnaire);
        findViewById(R.id.skip_button).setOnClickListener(new ClickHandler(this));
        // On a fresh start the style step is shown. After recreation the fragment manager restores
        // the fragment that was showing, so only the fields are read back.
        if (savedInstanceState == null) {
            showStep(STEP_STYLE);
        } else {
            currentStep = savedInstanceState.getInt("current_step");
            style = (StyleOption) savedInstanceState.getSerializable("style");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_step", currentStep);
        outState.putSerializable("style", style);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.close).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItemClickHandler(this));
        return true;
    }

    public void showStep(int step) {
        currentStep = step;
        Fragment fragment;
        // Step 4 or higher shows the end page and hides the skip button.
        if (step >= STEP_COMPLETE) {
            fragment = new TasteProfileQuestionnaireCompleteFragment();
            Bundle arguments = new Bundle();
            // If the launch intent lacks the "taste profile" extra, the end page gets true.
            arguments.putBoolean("taste profile", getIntent().getBooleanExtra("taste profile", true));
            fragment.setArguments(arguments);
            findViewById(R.id.skip_button).setVisibility(View.GONE);
        } else if (step >= STEP_PRICE_RANGE) {
            fragment = new TasteProfileQuestionnairePriceRangeFragment();
        } else {
            fragment = new TasteProfileQuestionnairePreferredStyleFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.questionnaire_container, fragment).commit();
        // Tracks every step shown, including the first.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Show", "Step", step);
    }

    @Override
    public void onStyleSelected(StyleOption style) {
        this.style = style;
        showStep(STEP_PRICE_RANGE);
    }

    @Override
    public void onPriceRangeSelected(int min, int max, Currency currency) {
        this.minPrice = min;
        this.maxPrice = max;
        this.currency = currency;
        // The answers are saved before the end page appears.
        saveAnswers();
        showStep(STEP_COMPLETE);
    }

    @Override
    public void onContinue() {
        finishQuestionnaire();
    }

    /** Keeps what was answered; the questionnaire is not offered again. */
    public void saveAnswers() {
        android.content.SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        // The style is written only if one was chosen. Prices are written only once
        // onPriceRangeSelected has set a currency.
        if (style != null) {
            editor.putString("pref_key_preferred_style", style.name());
        }
        if (currency != null) {
            editor.putInt("pref_key_preferred_min_price", minPrice).putInt("pref_key_preferred_max_price", maxPrice);
        }
        // apply() writes the preferences in the background without blocking this thread.
        editor.apply();
        // Marks the questionnaire as done even when no answer was given.
        TasteProfileStatus.setQuestionnaireDone();
    }

    public void finishQuestionnaire() {
        setResult(Activity.RESULT_OK);
        supportFinishAfterTransition();
    }
}
