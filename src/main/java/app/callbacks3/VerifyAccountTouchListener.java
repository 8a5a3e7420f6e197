/*
 * Touch handler for the verification code screen. Any touch hides the error view and shows the
 * clear button only while the trimmed code input is non-empty. Returning false leaves the event
 * unconsumed, so the touched view still handles it.
 */
package app.callbacks3;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    public VerifyAccountTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.errorView.setVisibility(View.GONE);
        if (activity.codeInput.getText().toString().trim().length() > 0)
            activity.clearButton.setVisibility(View.VISIBLE);
        else
            activity.clearButton.setVisibility(View.GONE);
        return false;
    }
}
