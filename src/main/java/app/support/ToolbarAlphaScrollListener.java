/*
 * Fades a TextView in and out as a list scrolls, based on how far the first item's top sits past a
 * threshold, and keeps the click listener attached only while the view is shown.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public class ToolbarAlphaScrollListener extends RecyclerView.OnScrollListener {
    public final Context context;
    public final Float threshold;
    public final TextView view;
    public final View.OnClickListener listener;

    public ToolbarAlphaScrollListener(final RecyclerView.Adapter<?> adapter, final Context context, final Float threshold, final TextView view, final View.OnClickListener listener) {
        this.context = context;
        this.threshold = threshold;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Requires a LinearLayoutManager, since it is cast directly; threshold must be non-null
        // because it is unboxed.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        final Resources resources = this.context.getResources();
        final float headerThreshold = resources.getDimension(R.dimen.ship_to_display_delta);
        // Example: threshold 300 and a dimension of 100 give delta 200; a first item whose top is
        // at 250 gives alpha 0.5, at 300 gives 1.0, and at 150, or any first position other than
        // 0, gives 0 with no click listener.
        final float delta = this.threshold - headerThreshold;
        final View childView = layoutManager.findViewByPosition(firstVisiblePosition);
        // When the first visible view is not laid out, alpha and listener are left as they are.
        if (childView != null) {
            final float pos = childView.getTop();
            if (firstVisiblePosition == 0 && pos >= delta) {
                this.view.setAlpha((pos - delta) / headerThreshold);
                this.view.setOnClickListener(this.listener);
            } else {
                this.view.setAlpha(0);
                this.view.setOnClickListener(null);
            }
        }
    }
}
