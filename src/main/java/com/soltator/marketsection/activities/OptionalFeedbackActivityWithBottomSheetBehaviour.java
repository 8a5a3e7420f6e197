/*
 * Shows a bottom-sheet screen with a feedback text field. The sheet's behaviour is taken from the
 * container view, and a callback finishes the activity with its exit transition once the sheet
 * reaches the hidden state. The input takes focus as soon as the screen is built, and clicks on
 * the done button go to a ClickHandler built with this activity.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import androidx.core.content.ContextCompat;

import market.callbacks.ClickHandler;

public class OptionalFeedbackActivityWithBottomSheetBehaviour extends BaseActivity {
	public static final int DEFAULT_STATE = 0;

	public EditText feedbackInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour);
		getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
		BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.container));
		BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				// Only the hidden state ends the screen; expanded, collapsed, dragging and
				// settling states are ignored.
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					supportFinishAfterTransition();
				}
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) { }
		};
		// Register the callback only once (the behaviour skips a callback it already has)
		bottomSheetBehavior.addBottomSheetCallback(callback);
		feedbackInput = (EditText) findViewById(R.id.feedback);
		// Requesting focus here makes the feedback field the focused view when the sheet first
		// appears.
		feedbackInput.requestFocus();
		View doneButton = findViewById(R.id.done);
		doneButton.setOnClickListener(new ClickHandler(this));
	}
}
