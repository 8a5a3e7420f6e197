/*
 * Waits for a text view's first layout and, if the text runs past five lines, makes the
 * surrounding container clickable and shows the "more" label. The click goes through
 * ActionClickListener code 0, which opens the full editor's note.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ExpandTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ExpandableTextOwner owner;
    public final TextView textView;
    public final LinearLayout container;
    public final TextView moreLabel;

    public ExpandTextLayoutListener(ExpandableTextOwner owner,
                                    TextView textView, LinearLayout container, TextView moreLabel) {
        this.owner = owner;
        this.textView = textView;
        this.container = container;
        this.moreLabel = moreLabel;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the check runs only once, since global layout callbacks fire on every
        // layout pass.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        try {
            if (textView.getLineCount() > 5) {
                this.container.setOnClickListener(new ActionClickListener(this));
                this.moreLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures are reported to Crashlytics instead of crashing the layout pass.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
