/*
 * Passes the chosen style to the fragment's listener when the runnable executes.
 */
package listeners;

import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import styles.StyleOption;

/** Runs once the selection has shown: the questionnaire hears the chosen style. */
public final class StyleSelectionListener implements Runnable {
    public final TasteProfileQuestionnairePreferredStyleFragment fragment;
    public final StyleOption style;

    public StyleSelectionListener(TasteProfileQuestionnairePreferredStyleFragment fragment, StyleOption style) {
        this.fragment = fragment;
        this.style = style;
    }

    @Override
    public void run() {
        // With no listener attached, the choice is dropped silently.
        if (fragment.listener != null) {
            fragment.listener.onStyleSelected(style);
        }
    }
}
