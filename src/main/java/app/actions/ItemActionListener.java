/*
 * Holds a target, the tapped item and a payload from one of two constructors, and on onSuccess
 * acts by the target's type: for a wine screen fragment it opens the tapped wine's details,
 * otherwise it opens the comment feed of a review's activity.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.support.DetailBuilder;
import app.support.DialogHelper;
import app.winescreen.WineScreenArgs;
import winelist.WineListItem;
import winelist.WineScreenFragment;

/**
 * The action run once the user may go on: opens a review's comments or a wine row's page.
 */
public final class ItemActionListener implements DialogHelper.Listener {
    public final Object target;
    public final Object item;
    public final Object payload;

    public ItemActionListener(ReviewsByTasteActivity.ReviewAdapter.ReviewItem target, View item, ReviewBackend payload) {
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    public ItemActionListener(WineScreenFragment target, WineListItem item, WineScreenArgs payload) {
        this.target = target;
        this.item = item;
        this.payload = payload;
    }

    @Override
    public void onSuccess() {
        // Any target that is not a WineScreenFragment takes the review path, so item must then be
        // a View and payload a ReviewBackend.
        if (target instanceof WineScreenFragment) {
            WineScreenFragment wineScreenFragment = (WineScreenFragment) target;
            DetailBuilder detailBuilder = new DetailBuilder(wineScreenFragment.activity);
            detailBuilder.setId(((WineListItem) item).getId());
            detailBuilder.tag = ((WineScreenArgs) payload).tag;
            detailBuilder.referrer = wineScreenFragment.referrer;
            detailBuilder.show();
            return;
        }
        Context context = ((View) item).getContext();
        Intent intent = new Intent(context, CommentFeedActivity.class);
        // The comment feed is keyed by the review's activity id, passed as the "activity_id" extra
        // and started from the tapped view's context.
        intent.putExtra("activity_id", ((ReviewBackend) payload).activity.id);
        context.startActivity(intent);
    }
}
