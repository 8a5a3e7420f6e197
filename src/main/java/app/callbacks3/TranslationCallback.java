package app.callbacks3;

import com.soltator.activities.TranslationActivity;

/**
 * Contract with one method that receives a TranslationActivity for injection.
 */
public interface TranslationCallback {
  void injectTranslationActivity(TranslationActivity activity);
}
