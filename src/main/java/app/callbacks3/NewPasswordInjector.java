/*
 * Declares the injection method a component implements for NewPasswordActivity.
 */
package app.callbacks3;

import com.soltator.activities.NewPasswordActivity;

public interface NewPasswordInjector {
  void injectNewPasswordActivity(NewPasswordActivity activity);
}
