package app.preferences;

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;

import app.market.PreferenceListAdapter;

/**
 * A preference section of the taste profile.
 */
public final class PreferenceSection {

    private PreferenceSection() {
    }

    /** What the section shows: the preferences in groups, and who handles a tap on one. */
    public static class Content {
        public final List<List<UserWinePreferenceBackend>> groups;
        public final PreferenceListAdapter.Callback callback;

        public Content(List<List<UserWinePreferenceBackend>> groups, PreferenceListAdapter.Callback callback) {
            this.groups = groups;
            this.callback = callback;
        }
    }
}
