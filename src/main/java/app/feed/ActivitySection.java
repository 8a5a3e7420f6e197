package app.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import app.support.DialogHelper;

/**
 * The comment feed's first section: the activity the comments are about. A tap starts a comment.
 */
public class ActivitySection extends ProfileActivityHolder {
    public final Context context;
    public final DialogHelper.Listener onComment;

    public ActivitySection(AdapterHost host, Context context, DialogHelper.Listener onComment) {
        super(host);
        this.context = context;
        this.onComment = onComment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent);
        holder.itemView.setOnClickListener(view -> DialogHelper.show(context, onComment));
        return holder;
    }
}
