/*
 * Declares the injection method a component implements for VintageDetailsActivity.
 */
package app.callbacks3;

import com.soltator.activities.VintageDetailsActivity;

public interface VintageDetailsInjector {
  void injectVintageDetailsActivity(VintageDetailsActivity activity);
}
