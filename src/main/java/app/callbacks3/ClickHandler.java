package app.callbacks3;

import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

/**
 * Clicks on the change-password screen: 0 clears the new password, 1 clears the repeat field,
 * 2 (a tap on the field's container) focuses the new password.
 */
public class ClickHandler implements View.OnClickListener {

  public final ChangePasswordActivity activity;
  public final int type;

  public ClickHandler(ChangePasswordActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void onClick(View v) {
    switch (type) {
      case 0:
        activity.passwordField.setText("");
        break;
      case 1:
        activity.repeatPasswordField.setText("");
        break;
      default:
        activity.passwordField.requestFocus();
    }
  }
}
