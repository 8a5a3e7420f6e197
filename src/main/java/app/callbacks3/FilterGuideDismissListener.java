/*
 * Records in the app preferences that the filter guide was dismissed, each time a popup using this
 * listener closes.
 */
package app.callbacks3;

import android.widget.PopupWindow;

import com.soltator.CoreApplication;

public final class FilterGuideDismissListener implements PopupWindow.OnDismissListener {

    /**
     * Holds no state, so one shared instance serves every popup.
     */
    public static final FilterGuideDismissListener INSTANCE = new FilterGuideDismissListener();

    @Override
    final public void onDismiss() {
        PreferenceWriter.saveBooleanPreference(CoreApplication.instance, "filter_guide_dismissed", true);
    }
}
