package app.callbacks3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

/**
 * Tracks the new-password field: isSubmitting is true while it is non-empty, and the done action
 * is enabled only when the repeat field is filled too.
 */
public class FirstFieldWatcher implements TextWatcher {

  public final ChangePasswordActivity activity;

  public FirstFieldWatcher(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    ChangePasswordActivity act = this.activity;
    act.isSubmitting = act.passwordField.getText().toString().length() > 0;
    act.clearPasswordButton.setVisibility(act.isSubmitting ? View.VISIBLE : View.INVISIBLE);
    if (act.doneMenuItem != null) {
      act.doneMenuItem.setEnabled(act.isSubmitting && act.isFinishing);
    }
  }
}
