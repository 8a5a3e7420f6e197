package app.taltavo;

import android.view.View;

import com.soltator.CoreApplication;

import app.views.ViewActions;

/** Whether the user still has the taste questionnaire ahead, and how its choices are shown. */
public final class TasteProfileStatus {
    public static final String KEY_QUESTIONNAIRE_DONE = "pref_key_taste_questionnaire_done";

    private TasteProfileStatus() {
    }

    public static boolean shouldShowQuestionnaire() {
        return !CoreApplication.instance.getPreferences().getBoolean(KEY_QUESTIONNAIRE_DONE, false);
    }

    public static void setQuestionnaireDone() {
        CoreApplication.instance.getPreferences().edit().putBoolean(KEY_QUESTIONNAIRE_DONE, true).apply();
    }

    public static void applySelection(View view, Runnable then) {
        ViewActions.perform(view, then);
    }
}
