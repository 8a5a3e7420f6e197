/*
 * Draws a pinned header over a RecyclerView whose adapter must implement StickyHeaders. One header
 * view is inflated on the first draw and reused, rebound for each child that qualifies. A child
 * qualifies when its item flags match 1 or 2 and its top has reached the list top. The child's own
 * header item is drawn when its flags don't match 2; otherwise its parent item is. Drawing happens
 * in onDrawOver, so the header lies over the children.
 */
package app.market;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import app.compat.EnumUtils;

/**
 * Sticky headers support.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public StickyHeaders.HeaderHolder headerHolder;

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (headerHolder == null) {
            headerHolder = new StickyHeaders.HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
        }

        // Draw a pinned header over the children that reached the top.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // A child with no adapter position is skipped; the rest are still checked.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Casting the adapter means any adapter that is not StickyHeaders fails here at draw
            // time.
            final StickyHeaders.HeaderItem item = ((StickyHeaders) parent.getAdapter()).getHeaderItem(position);
            if (EnumUtils.matches(1, item.flags) || EnumUtils.matches(2, item.flags)) {
                // An item whose flags match 2 never draws itself, only its parent, and only a
                // positive height allows drawing.
                if (item.height > 0 && view.getTop() <= 0 && !EnumUtils.matches(2, item.flags)) {
                    // Header, use it directly.
                    StickyHeaders.bindHeader(parent.getContext(), item, headerHolder.title, headerHolder.subtitle);
                    // Each qualifying child draws again, so when several children qualify the last
                    // one in the loop ends up on top.
                    drawHeader(canvas, view, headerHolder.itemView, parent);
                } else {
                    final StickyHeaders.HeaderItem parentItem = item.parent;
                    if (parentItem != null && parentItem.height > 0 && view.getTop() <= 0) {
                        // Subheader, bind to parent.
                        StickyHeaders.bindHeader(parent.getContext(), parentItem, headerHolder.title, headerHolder.subtitle);
                        drawHeader(canvas, view, headerHolder.itemView, parent);
                    }
                }
            }
        }
    }

    public final void drawHeader(Canvas canvas, View currentView, View header, View parent) {
        canvas.save();
        // Width is forced to the parent's and height left unspecified, so the layout decides its
        // own height.
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        final int height = header.getMeasuredHeight();
        header.layout(0, 0, parent.getWidth(), height);
        // Example: child top -30, header height 48 gives -78, clamped to 0, so the header sits at
        // the top edge.
        canvas.translate(0, Math.max(0, currentView.getTop() - height));
        header.draw(canvas);
        canvas.restore();
    }
}
