package app.callbacks3;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.ChangePasswordActivity;

/**
 * The keyboard action of the password fields: field 0 moves on to the repeat field, field 1
 * submits once the done action is enabled.
 */
public class EditorActionHandler implements TextView.OnEditorActionListener {

  public final ChangePasswordActivity activity;
  public final int field;

  public EditorActionHandler(ChangePasswordActivity activity, int field) {
    this.activity = activity;
    this.field = field;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (field == 0) {
      activity.repeatPasswordField.requestFocus();
    } else if (activity.doneMenuItem != null && activity.doneMenuItem.isEnabled()) {
      activity.submitNewPassword();
    }
    return true;
  }
}
