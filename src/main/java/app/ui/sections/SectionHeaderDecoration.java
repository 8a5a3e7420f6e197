package app.ui.sections;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Section titles drawn above the rows that start a section.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface SectionCallback {
        boolean isSectionStart(int position);

        CharSequence getSectionTitle(int position);

        int getSectionType(int position);
    }

    public final SectionCallback callback;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint backgroundPaint = new Paint();
    final int headerHeight;

    public SectionHeaderDecoration(SectionCallback callback, Resources resources) {
        this.callback = callback;
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, resources.getDisplayMetrics()));
        textPaint.setColor(Color.DKGRAY);
        backgroundPaint.setColor(Color.WHITE);
    }

    @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = callback.isSectionStart(parent.getChildAdapterPosition(view)) ? headerHeight : 0;
    }

    @Override public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (callback.isSectionStart(position)) {
                drawHeader(canvas, parent, callback.getSectionTitle(position), Math.max(0, child.getTop() - headerHeight));
            }
        }
    }

    void drawHeader(Canvas canvas, RecyclerView parent, CharSequence title, int top) {
        canvas.drawRect(parent.getLeft(), top, parent.getRight(), top + headerHeight, backgroundPaint);
        canvas.drawText(String.valueOf(title), parent.getPaddingLeft() + headerHeight / 2f, top + headerHeight * 0.65f, textPaint);
    }
}
