/*
 * Base for sections that show exactly one text row. Subclasses only supply getMessage, which is
 * read again on every bind, so a changed message appears once the group is notified.
 */
package filterhelpers;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import filters.FilterGroupBase;
import soltator.web.app.R;

/**
 * A section of one row with a message.
 */
public abstract class MessageFilterHelper extends FilterHelper {

    public MessageFilterHelper(FilterGroupBase group, FragmentActivity activity, boolean active) {
        super(group, activity, active);
    }

    public abstract CharSequence getMessage();

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All message sections share this layout, whose root must be a TextView for the cast in
        // binding.
        return holder(parent, R.layout.find_friends_message_row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getMessage());
    }
}
