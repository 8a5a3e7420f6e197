/*
 * Updates the change-password screen after each edit, based on whether the repeat-password field
 * has text. The done menu item and the clear button follow that state; the other two TextWatcher
 * callbacks do nothing.
 */
package app.callbacks3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public class ChangePasswordTextWatcher implements TextWatcher {

  public final ChangePasswordActivity activity;

  public ChangePasswordTextWatcher(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    ChangePasswordActivity act = this.activity;
    // While the done menu item is null, no state is touched, including isFinishing.
    if (act.doneMenuItem != null) {
      act.isFinishing = false;
      if (act.repeatPasswordField.getText().toString().length() > 0) {
        act.isFinishing = true;
        // With text present, the done item is not simply enabled; it follows the activity's
        // isSubmitting flag.
        act.doneMenuItem.setEnabled(act.isSubmitting);
        act.clearRepeatButton.setVisibility(View.VISIBLE);
      } else {
        // An empty repeat field always disables done and hides the clear button while keeping its
        // layout space.
        act.doneMenuItem.setEnabled(false);
        act.clearRepeatButton.setVisibility(View.INVISIBLE);
      }
    }
  }
}
