package app.callbacks3;

import com.soltator.activities.MagicLinkActivity;

/**
 * Contract with one method that receives a MagicLinkActivity for injection.
 */
public interface MagicLinkCallback {
  void injectMagicLinkActivity(MagicLinkActivity activity);
}
