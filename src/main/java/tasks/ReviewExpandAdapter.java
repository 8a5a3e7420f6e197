package tasks;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.WineViewHolder;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

/**
 * Base of the wine lists whose rows open to show the whole review (ClickDispatcher kinds 21, 22).
 * A list with a name is tracked under that name.
 */
public abstract class ReviewExpandAdapter extends RecyclerView.Adapter<WineViewHolder> {
    public static final long ANIMATION_DURATION = 250L;
    public final FragmentActivity activity;
    /** Set when the list lives in a fragment, which then receives the comment screen's result. */
    public final Fragment fragment;
    public final String listName;
    public final Animation expandAnimation = new AlphaAnimation(0.6f, 1.0f);
    public final Animation collapseAnimation = new AlphaAnimation(1.0f, 0.6f);

    public ReviewExpandAdapter(FragmentActivity activity, Fragment fragment, String listName) {
        this.activity = activity;
        this.fragment = fragment;
        this.listName = listName;
        expandAnimation.setDuration(ANIMATION_DURATION);
        collapseAnimation.setDuration(ANIMATION_DURATION);
    }

    /** The entry shown by the row. */
    public abstract UserVintageUnifiedBackend getUserVintage(WineViewHolder holder);

    public String getListName() {
        return listName;
    }

    public boolean isTrackingEnabled() {
        return listName != null;
    }
}
