/*
 * Click handler serving two owners through the untyped target and extra fields; kind decides how
 * they are cast. Kinds 0 and 1 come with a TasteProfileSearchSignalBaseActivity and an analytics
 * type string. They open the style or grape detail page for objectId and then record a signal.
 * Kind 2, set by the fragment constructor, passes a context and the id to the fragment's
 * openDetails.
 */
package market.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.feed.ArticleFragmentBase;

import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;

public final class PageNavClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Either a TasteProfileSearchSignalBaseActivity or an ArticleFragmentBase, depending on the
     * constructor used; onClick casts it according to kind.
     */
    public final Object target;
    public final long objectId;

    /**
     * Holds the analytics type String for kinds 0 and 1, and a Context for kind 2.
     */
    public final Object extra;

    /**
     * newKind must be 0 (style) or 1 (grape). Any other value sends onClick down the fragment
     * path, whose casts throw ClassCastException for an activity target.
     */
    public PageNavClickListener(final TasteProfileSearchSignalBaseActivity activity, final long objectId, final String analyticsType, final int newKind) {
        this.kind = newKind;
        this.target = activity;
        this.objectId = objectId;
        this.extra = analyticsType;
    }

    public PageNavClickListener(final ArticleFragmentBase articleFragmentBase, final Context currentContext, final long objectId) {
        this.kind = 2;
        this.target = articleFragmentBase;
        this.extra = currentContext;
        this.objectId = objectId;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0 and 1 takes the fragment path.
        if (kind != 0) {
            if (kind == 1) {
                TasteProfileSearchSignalBaseActivity activity = (TasteProfileSearchSignalBaseActivity) this.target;
                long grapeId = this.objectId;
                String analyticsType = (String) this.extra;
                Intent grapeActivityIntent = new Intent(activity, GrapePageDetailActivity.class);
                grapeActivityIntent.putExtra("object_id", grapeId);
                activity.startActivity(grapeActivityIntent);
                // The signal is recorded after startActivity, using the action event the activity
                // supplies.
                activity.trackSignal(activity.getActionEvent(), analyticsType);
                return;
            }
            ArticleFragmentBase fragment = (ArticleFragmentBase) this.target;
            Context context = (Context) this.extra;
            long objectId = this.objectId;
            fragment.openDetails(context, objectId);
            return;
        }
        TasteProfileSearchSignalBaseActivity styleActivity = (TasteProfileSearchSignalBaseActivity) this.target;
        long styleId = this.objectId;
        String analyticsType = (String) this.extra;
        Intent styleActivityIntent = new Intent(styleActivity, StylePageDetailActivity.class);
        styleActivityIntent.putExtra("object_id", styleId);
        styleActivity.startActivity(styleActivityIntent);
        styleActivity.trackSignal(styleActivity.getActionEvent(), analyticsType);
    }
}
