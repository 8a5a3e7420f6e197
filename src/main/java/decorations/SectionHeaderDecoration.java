/*
 * Gives each section-start row a gap of headerHeight above it and, in onDrawOver, paints a header
 * into that gap with one reused TextView that is measured, laid out and drawn by hand at a
 * vertical offset. Titles, colours and padding come from SectionCallbacks; the SectionCallback
 * constructor wraps its callback in a SectionCallbacks with zero padding and keeps it for icons.
 * The sticky pass runs after the per-row headers so the pinned header paints over them.
 */
package decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

/**
 * Draws a titled header above the first row of each section of a list, in the section's bold
 * colour. With sticky set, the header of the section at the top stays pinned there until the next
 * section's header pushes it up.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Where sections start and what their headers show. */
    public interface SectionCallbacks {
        boolean isSectionStart(int position);

        SpannableString getHeaderTitle(int position);

        /** Extra space before the title, in pixels. */
        int getHeaderPadding(int headerPosition);

        ColorSet getHeaderColor(int position);
    }

    /** The same, by other names, with an icon before the title (0 for none). */
    public interface SectionCallback {
        SpannableString getSectionTitle(int position);

        ColorSet getSectionColor(int position);

        int getSectionIcon(int position);

        boolean isSection(int position);
    }

    public final int headerHeight;
    public final boolean sticky;
    public final SectionCallbacks callbacks;
    /**
     * Set only by the SectionCallback constructor; when it is null, headers carry no icon.
     */
    public final SectionCallback iconCallback;
    private TextView header;

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionCallbacks callbacks) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callbacks = callbacks;
        this.iconCallback = null;
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, final SectionCallback callback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.iconCallback = callback;
        // Adapter so the rest of the class only reads callbacks, whichever constructor ran.
        this.callbacks = new SectionCallbacks() {
            @Override
            public boolean isSectionStart(int position) {
                return callback.isSection(position);
            }

            @Override
            public SpannableString getHeaderTitle(int position) {
                return callback.getSectionTitle(position);
            }

            @Override
            public int getHeaderPadding(int headerPosition) {
                return 0;
            }

            @Override
            public ColorSet getHeaderColor(int position) {
                return callback.getSectionColor(position);
            }
        };
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && callbacks.isSectionStart(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Top of the first header found below the list's top edge; MAX_VALUE means none is
        // visible.
        int pinnedBottom = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !callbacks.isSectionStart(position)) {
                continue;
            }
            int top = child.getTop() - headerHeight;
            // Children come in layout order, so the first header with a positive top is the one
            // that will push the pinned header.
            if (pinnedBottom == Integer.MAX_VALUE && top > 0) {
                pinnedBottom = top;
            }
            drawHeader(canvas, parent, position, top);
        }
        if (sticky && parent.getChildCount() > 0) {
            int first = parent.getChildAdapterPosition(parent.getChildAt(0));
            int start = first;
            // Walks back from the first visible row to its section's start. If no row down to 0 is
            // a start, or the first child has no adapter position, no pinned header is drawn.
            while (start > 0 && !callbacks.isSectionStart(start)) {
                start--;
            }
            if (start != RecyclerView.NO_POSITION && callbacks.isSectionStart(start)) {
                // Never drawn lower than 0: with a 40px header and the next header's top at 25, it
                // is drawn at -15 and slides up; with no header below, pinnedBottom stays
                // MAX_VALUE and it sits at 0.
                drawHeader(canvas, parent, start, Math.min(0, pinnedBottom - headerHeight));
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int position, int top) {
        // The TextView is never attached to a window, so it is created once here and must be
        // measured and laid out before each draw.
        if (header == null) {
            header = new TextView(parent.getContext());
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        }
        ColorSet color = callbacks.getHeaderColor(position);
        header.setText(callbacks.getHeaderTitle(position));
        // color.bold is a colour resource id; a null ColorSet paints the title transparent.
        header.setTextColor(ContextCompat.getColor(parent.getContext(), color == null ? android.R.color.transparent : color.bold));
        int icon = iconCallback == null ? 0 : iconCallback.getSectionIcon(position);
        header.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        header.setPadding(parent.getPaddingLeft() + callbacks.getHeaderPadding(position), 0, parent.getPaddingRight(), 0);
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, parent.getWidth(), headerHeight);
        canvas.save();
        // The header is laid out at 0, so the canvas is shifted to top and then restored for the
        // next header.
        canvas.translate(0, top);
        header.draw(canvas);
        canvas.restore();
    }
}
