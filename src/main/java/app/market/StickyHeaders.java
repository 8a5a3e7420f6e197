package app.market;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.function.IntFunction;
import java.util.function.IntPredicate;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

/**
 * An adapter whose rows carry section headers that StickyHeaderDecoration pins to the top.
 */
public interface StickyHeaders {

    /** The header data of the row at the position. */
    HeaderItem getHeaderItem(int position);

    /**
     * Flag 1 marks a header row, flag 2 a row inside a section (its parent is the section's header).
     * height is the number of rows the header covers.
     */
    class HeaderItem {
        public final int flags;
        public final CharSequence title;
        public final CharSequence subtitle;
        public final int height;
        public final HeaderItem parent;

        public HeaderItem(int flags, CharSequence title, CharSequence subtitle, int height, HeaderItem parent) {
            this.flags = flags;
            this.title = title;
            this.subtitle = subtitle;
            this.height = height;
            this.parent = parent;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

    /**
     * The header data of a row in a list of count rows whose sections start where isHeader says: a
     * section runs from its header row to the row before the next header. A header row gets flag 1
     * and its section's row count as height; any other row gets flag 2 with the section's header as
     * parent.
     */
    static HeaderItem sectionHeaderItem(int position, int count, IntPredicate isHeader, IntFunction<CharSequence> title) {
        int start = position;
        while (start > 0 && !isHeader.test(start)) {
            start--;
        }
        int end = start + 1;
        while (end < count && !isHeader.test(end)) {
            end++;
        }
        HeaderItem header = new HeaderItem(1, title.apply(start), null, end - start, null);
        return start == position ? header : new HeaderItem(2, null, null, 0, header);
    }

    /** Shows the header's title, and its subtitle only when it has one. */
    static void bindHeader(Context context, HeaderItem item, TextView title, TextView subtitle) {
        title.setText(item.title);
        subtitle.setText(item.subtitle);
        subtitle.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
    }
}
