/*
 * A text watcher on the sign-up e-mail field that acts only after each edit; the other two hooks
 * are empty.
 */
package app.callbacks3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;

/**
 * Editing the e-mail clears the messages about the last attempt.
 */
public class EmailTextWatcher implements TextWatcher {
  public final CreateNewAccountActivity activity;

  public EmailTextWatcher(CreateNewAccountActivity activity) {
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
    // Both messages are hidden here, while the password watcher hides only the already-registered
    // one.
    activity.errorText.setVisibility(View.GONE);
    activity.emailAlreadyRegisteredText.setVisibility(View.GONE);
  }
}
