/*
 * Refreshes the note screen's characters-left count after each edit. Only afterTextChanged acts,
 * so the count always reflects the finished text.
 */
package app.callbacks3;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ReportInfoNoteActivity;

/** Refreshes the characters-left text of the note screen after each edit. */
public class CommentTextWatcher implements TextWatcher {

    public final ReportInfoNoteActivity activity;

    public CommentTextWatcher(ReportInfoNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing to do before or during the change; the count waits for afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateCharactersLeft();
    }
}
