// Stand-in for the case SDK's feed rows (SDK not served): one row per comment with its text and time.
package feeditems;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.R;

import model.CaseComment;

public class FeedItemFactory {
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.case_feed_item, parent, false)) {
        };
    }

    public void bind(RecyclerView.ViewHolder holder, Object item) {
        CaseComment comment = (CaseComment) item;
        ((TextView) holder.itemView.findViewById(R.id.case_feed_item_text)).setText(comment.text);
        ((TextView) holder.itemView.findViewById(R.id.case_feed_item_time)).setText(
                DateUtils.getRelativeTimeSpanString(comment.createdAt));
    }
}
