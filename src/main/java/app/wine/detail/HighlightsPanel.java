package app.wine.detail;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * The highlights shown on a wine page, kept once for the app: a tap on a highlight opens its
 * vintage. After a sign-in they are dropped, so the next wine page loads the new user's.
 */
public class HighlightsPanel {
    /** The Facebook read permissions every Facebook login asks for. */
    public static final String[] facebookPermissions = {"public_profile", "email", "user_friends"};

    private static HighlightsPanel instance;

    public final List<WineHighlightBackend> highlights = new ArrayList<>();
    public boolean searchSoltatorEnabled = true;
    /** The screen showing the panel; null while no wine page shows it. */
    public FragmentActivity activity;

    public static synchronized HighlightsPanel getInstance() {
        if (instance == null) {
            instance = new HighlightsPanel();
        }
        return instance;
    }

    public void refresh() {
        highlights.clear();
    }

    /** The view's tag is the highlight tapped. */
    public void onHighlightClicked(View view) {
        if (activity == null || !(view.getTag() instanceof WineHighlightBackend)) {
            return;
        }
        // Named, not referenced, so the login screens using this panel don't need the wine page to build.
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
        intent.putExtra("VINTAGE_ID", ((WineHighlightBackend) view.getTag()).vintage_id);
        activity.startActivity(intent);
    }

    public static class HighlightsItemHolder extends RecyclerView.ViewHolder {
        public HighlightsItemHolder(View itemView) {
            super(itemView);
        }
    }

    /** A button row of the panel. */
    public static class HighlightsPanelButton {
        public final HighlightsPanel parent;

        public HighlightsPanelButton(HighlightsPanel parent) {
            this.parent = parent;
        }

        public static class ButtonHolder extends RecyclerView.ViewHolder {
            public ButtonHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
