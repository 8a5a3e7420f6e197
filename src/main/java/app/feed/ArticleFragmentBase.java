/*
 * Keeps the host activity from attach time and opens a wine's detail page for a vintage id through
 * a DetailBuilder.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.support.DetailBuilder;

/**
 * A feed fragment showing an article; opens the wines it links to.
 */
public class ArticleFragmentBase extends Fragment {
    public FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = requireActivity();
    }

    public void openDetails(Context context, long vintageId) {
        // The context is cast to FragmentActivity, so callers must pass an activity context; any
        // other context throws ClassCastException.
        DetailBuilder detailBuilder = new DetailBuilder((FragmentActivity) context);
        detailBuilder.setId(vintageId);
        detailBuilder.show();
    }
}
