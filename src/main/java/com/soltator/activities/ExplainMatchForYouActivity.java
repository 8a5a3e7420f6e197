/*
 * Shows a popup that explains the match percentage passed in the intent, with animated entry and
 * exit, and closes at once when no MatchPercentage extra is present. onCreate looks up the views,
 * builds the enter and return transitions, and then picks the title, message, chip colour and
 * visibilities from the status and the percentage. The root view and the positive, negative and
 * profile buttons hand clicks to listeners built with this activity and the intent's ids. A result
 * with request code 9003 switches the popup to a thank-you state through showFeedbackThanks.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.models.ColorSet;

import java.util.HashMap;

import app.callbacks3.ActionClickListener;
import app.callbacks3.ExplainMatchClickListener;
import common.PositiveClickListener;
import transitions.VisibilityTransition;

import soltator.web.app.R;

public class ExplainMatchForYouActivity extends BaseActivity {

    public TextView titleText;
    public TextView messageText;
    public TextView positiveButton;
    public TextView negativeButton;
    public View mysteryIconView;
    public View stardustView;
    public View preferencesView;
    public Chip matchValueChip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_match_for_you);

        titleText = (TextView) findViewById(R.id.title);
        messageText = (TextView) findViewById(R.id.message);
        mysteryIconView = findViewById(R.id.mystery_icon);
        stardustView = findViewById(R.id.stardust);
        preferencesView = findViewById(R.id.preferences);
        Button goToProfileButton = (Button) findViewById(R.id.go_to_your_taste_profile);
        matchValueChip = (Chip) findViewById(R.id.match_for_you_value);
        // The root view and the profile button share ExplainMatchClickListener and are told apart
        // by its second argument, 0 here and 1 below.
        findViewById(R.id.root).setOnClickListener(new ExplainMatchClickListener(this, 0));
        positiveButton = (TextView) findViewById(R.id.positive);
        negativeButton = (TextView) findViewById(R.id.negative);

        // wine_id and VINTAGE_ID default to 0 when absent, and checkout_price may be null and is
        // passed on as it is.
        final MatchPercentage matchPercentage = (MatchPercentage) getIntent().getSerializableExtra("match_percentage");
        long wineId = getIntent().getLongExtra("wine_id", 0);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        CheckoutPriceBackend checkoutPrice = (CheckoutPriceBackend) getIntent().getSerializableExtra("checkout_price");

        // The views are already looked up at this point, so showFeedbackThanks still finds them,
        // but no transitions or button listeners are set.
        if (matchPercentage == null) {
            supportFinishAfterTransition();
            return;
        }

        TransitionSet enterTransition = new TransitionSet();
        // The set's 400 ms duration applies to every child. With the delays, the background
        // animates first, the negative button starts at 200 ms, and the positive button and the
        // remaining views start at 400 ms.
        enterTransition.setDuration(400);

        VisibilityTransition popupBackgroundTransition = new VisibilityTransition();
        popupBackgroundTransition.addTarget(R.id.popup_background);
        popupBackgroundTransition.setInterpolator(new AnticipateOvershootInterpolator());
        enterTransition.addTransition(popupBackgroundTransition);

        VisibilityTransition positiveTransition = new VisibilityTransition();
        positiveTransition.addTarget(R.id.positive);
        positiveTransition.setStartDelay(400);
        positiveTransition.setInterpolator(new OvershootInterpolator());
        enterTransition.addTransition(positiveTransition);

        VisibilityTransition negativeTransition = new VisibilityTransition();
        negativeTransition.addTarget(R.id.negative);
        negativeTransition.setStartDelay(200);
        negativeTransition.setInterpolator(new OvershootInterpolator());
        enterTransition.addTransition(negativeTransition);

        Fade everythingElse = new Fade();
        everythingElse.addTarget(R.id.title);
        everythingElse.addTarget(R.id.message);
        everythingElse.addTarget(R.id.go_to_your_taste_profile);
        everythingElse.addTarget(R.id.stardust);
        everythingElse.addTarget(R.id.match_for_you_value);
        everythingElse.addTarget(R.id.mystery_icon);
        everythingElse.setStartDelay(400);

        enterTransition.addTransition(everythingElse);
        getWindow().setEnterTransition(enterTransition);

        // No duration is set on the return set, so its children keep their default durations. The
        // buttons leave with an Explode, the background uses VisibilityTransition in MODE_OUT, and
        // the other views fade out.
        TransitionSet returnTransition = new TransitionSet();

        VisibilityTransition popupBackGroundTransitionBack = new VisibilityTransition(Visibility.MODE_OUT);
        popupBackGroundTransitionBack.addTarget(R.id.popup_background);
        popupBackGroundTransitionBack.setInterpolator(new AccelerateInterpolator());
        returnTransition.addTransition(popupBackGroundTransitionBack);

        Fade everythingElseBack = new Fade(Visibility.MODE_OUT);
        everythingElseBack.addTarget(R.id.title);
        everythingElseBack.addTarget(R.id.message);
        everythingElseBack.addTarget(R.id.go_to_your_taste_profile);
        everythingElseBack.addTarget(R.id.stardust);
        everythingElseBack.addTarget(R.id.match_for_you_value);
        everythingElseBack.addTarget(R.id.mystery_icon);

        returnTransition.addTransition(everythingElseBack);

        Fade goToTasteProfileBack = new Fade(Visibility.MODE_OUT);
        goToTasteProfileBack.addTarget(R.id.go_to_your_taste_profile);
        returnTransition.addTransition(goToTasteProfileBack);

        Explode buttonsBack = new Explode();
        buttonsBack.addTarget(R.id.positive);
        buttonsBack.addTarget(R.id.negative);
        returnTransition.addTransition(buttonsBack);

        getWindow().setReturnTransition(returnTransition);

        matchValueChip.setText(getString(R.string.x_percent, matchPercentage.getMatchPercentage()));

        // The profile button is made visible for every status except INSUFFICIENT_RATING; for that
        // status it keeps the visibility given in the layout.
        if (!MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentage.getStatus())) {
            goToProfileButton.setVisibility(View.VISIBLE);
        }

        goToProfileButton.setOnClickListener(new ExplainMatchClickListener(this, 1));

        // INSUFFICIENT_RATING hides the chip and both buttons, shows the mystery icon and applies
        // no colour set. Otherwise the percentage picks the colours: 70 or more gives CASH, at
        // least 40 but under 70 gives CORK, and anything lower gives RUBY. For example, 55 fails
        // the first test and passes the second, so it gets CORK.
        if (MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentage.getStatus())) {
            titleText.setText(R.string.you_are_a_mystery_to_us);
            messageText.setText(R.string.we_dont_know_your_taste_yet);
            matchValueChip.setVisibility(View.INVISIBLE);
            mysteryIconView.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.INVISIBLE);
            negativeButton.setVisibility(View.INVISIBLE);
        } else if (matchPercentage.getMatchPercentage() >= 70) {
            applyColorSet(ColorSet.CASH);
            titleText.setText(R.string.thats_a_great_match);
        } else if (matchPercentage.getMatchPercentage() >= 40) {
            applyColorSet(ColorSet.CORK);
            titleText.setText(R.string.not_your_perfect_match_but_worth_tasting);
        } else {
            applyColorSet(ColorSet.RUBY);
            titleText.setText(R.string.unlikely_your_thing_maybe_just_a_sip);
        }

        // Both listeners get the same map, which holds the match under the key match_percentage,
        // along with the object itself.
        HashMap<String, MatchPercentage> matchPercentageHashMap = new HashMap<>();
        matchPercentageHashMap.put("match_percentage", matchPercentage);

        positiveButton.setOnClickListener(new PositiveClickListener(this, wineId, matchPercentageHashMap, matchPercentage));
        negativeButton.setOnClickListener(new ActionClickListener(this, wineId, matchPercentageHashMap, vintageId, checkoutPrice, matchPercentage));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9003 shows the thanks state whatever the result code and skips the
        // superclass; any other code goes to the superclass.
        if (requestCode == 9003)
            showFeedbackThanks();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the explanation with a thank-you message, hiding the chip, mystery icon, stardust
     * and both buttons and showing the preferences view.
     */
    public final void showFeedbackThanks() {
        mysteryIconView.setVisibility(View.INVISIBLE);
        matchValueChip.setVisibility(View.INVISIBLE);
        stardustView.setVisibility(View.INVISIBLE);
        preferencesView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.thanks_for_your_feedback);
        messageText.setText(R.string.your_soltator_experience_personalized);
        positiveButton.setVisibility(View.INVISIBLE);
        negativeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The chip background takes the set's bright colour resource, and the text takes its bold
     * colour, resolved against the base context.
     */
    public final void applyColorSet(ColorSet colorSet) {
        matchValueChip.setChipBackgroundColorResource(colorSet.bright);
        matchValueChip.setTextColor(ContextCompat.getColor(getBaseContext(), colorSet.bold));
    }
}
