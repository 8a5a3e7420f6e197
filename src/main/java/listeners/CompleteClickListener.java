/*
 * Handles a button on the questionnaire's completion page; any kind other than 1 only continues.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;

/** The questionnaire's last page: 0 is the profile image (continue), 1 the search (opens the taste profile search, then continues). */
public final class CompleteClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireCompleteFragment fragment;
    public final int kind;

    public CompleteClickListener(TasteProfileQuestionnaireCompleteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // For kind 1 the search activity starts first and onContinue follows. With no listener
        // set, kind 1 still opens the search and kind 0 does nothing.
        if (kind == 1) {
            view.getContext().startActivity(new Intent(view.getContext(), TasteProfileSearchActivity.class));
        }
        if (fragment.listener != null) {
            fragment.listener.onContinue();
        }
    }
}
