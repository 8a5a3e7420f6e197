package listeners;

import android.view.View;

import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import styles.StyleOption;

/** A style choice of the questionnaire (index into StyleOption): the tapped view is selected. */
public final class StyleClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnairePreferredStyleFragment fragment;
    public final int index;

    public StyleClickListener(TasteProfileQuestionnairePreferredStyleFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.setupSelection(view, StyleOption.values()[index]);
    }
}
