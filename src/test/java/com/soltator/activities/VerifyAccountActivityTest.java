/*
 * Drives the verification screen's code field through two touches and a click on its clear button,
 * checking the error view, the clear button and the field text after each step. All steps share
 * one activity and run in order, so each assertion depends on the state the step before it left.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The verification code field: a touch hides the error and shows the clear button, which empties the code. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountActivityTest {
    @Test
    public void aTouchHidesTheErrorAndTheClearButtonEmptiesTheCode() {
        VerifyAccountActivity activity = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        activity.errorView.setVisibility(View.VISIBLE);
        // A code of only two spaces must leave the clear button hidden after a touch, so a
        // blank-only code counts as empty here, while the visible error is hidden in the same
        // touch.
        activity.codeInput.setText("  ");
        touch(activity);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(View.GONE, activity.clearButton.getVisibility());

        activity.codeInput.setText("123456");
        touch(activity);
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());

        activity.clearButton.performClick();
        assertEquals("", activity.codeInput.getText().toString());
        assertEquals(View.GONE, activity.clearButton.getVisibility());
    }

    /**
     * Sends one ACTION_DOWN at (1,1), with both the down time and the event time set to now and no
     * ACTION_UP after it, so only the field's handling of the down touch is exercised.
     */
    private static void touch(VerifyAccountActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.codeInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }
}
