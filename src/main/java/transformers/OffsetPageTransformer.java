package transformers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pulls the pages beside the current one in by an offset, so their edges show next to it.
 */
public class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final int offsetPx;

    public OffsetPageTransformer(int offsetPx) {
        this.offsetPx = offsetPx;
    }

    @Override public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-2 * offsetPx * position);
    }
}
