/*
 * Adapts a SectionCallback to the base decoration's SectionCallbacks. Section starts and titles
 * pass straight through, with titles wrapped as SpannableString. Every header gets no padding and
 * the cork colours. The header height is 32dp converted to pixels for the display density.
 */
package app.ui.sections;

import android.content.res.Resources;
import android.text.SpannableString;
import android.util.TypedValue;

import com.soltator.models.ColorSet;

/**
 * Section titles drawn above the rows that start a section, by decorations.SectionHeaderDecoration
 * (pinned at the top, in the cork colours).
 */
public class SectionHeaderDecoration extends decorations.SectionHeaderDecoration {

    public interface SectionCallback {
        boolean isSectionStart(int position);

        CharSequence getSectionTitle(int position);

        int getSectionType(int position);
    }

    public final SectionCallback callback;

    public SectionHeaderDecoration(final SectionCallback callback, Resources resources) {
        // Converts 32dp to pixels; at density 2.0 that is 64. The int cast drops any fraction.
        super((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics()), true, new SectionCallbacks() {
            @Override
            public boolean isSectionStart(int position) {
                return callback.isSectionStart(position);
            }

            @Override
            public SpannableString getHeaderTitle(int position) {
                return new SpannableString(callback.getSectionTitle(position));
            }

            @Override
            public int getHeaderPadding(int headerPosition) {
                return 0;
            }

            @Override
            public ColorSet getHeaderColor(int position) {
                return ColorSet.CORK;
            }
        });
        this.callback = callback;
    }
}
