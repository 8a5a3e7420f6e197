/*
 * Declares the injection method a component implements for VerifyAccountActivity.
 */
package app.callbacks3;

import com.soltator.activities.VerifyAccountActivity;

public interface VerifyAccountInjector {
  void injectVerifyAccountActivity(VerifyAccountActivity activity);
}
