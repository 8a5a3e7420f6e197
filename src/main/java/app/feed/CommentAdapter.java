package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;
import app.support.ActionClickListener;
import app.support.MentionHelper;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The comments of an activity, oldest first: author and text with its mentions. A long press copies
 * the text; a tap offers mention, report, and delete for one's own comments.
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentAdapter.CommentViewHolder> {
    public final List<CommentBasic> comments = new ArrayList<>();
    /** The comments' authors, each once; the mention search ranks them first. */
    public final List<Long> userIds = new ArrayList<>();
    public final AdapterHost adapter;
    public final CommentListener listener;

    public interface CommentListener {
        void copyToClipboard(String commentText);

        void mentionUser(CommentBasic comment);

        void reportComment(CommentBasic comment);

        void deleteComment(CommentBasic comment);
    }

    public CommentAdapter(AdapterHost adapter, CommentListener listener) {
        super(adapter);
        this.adapter = adapter;
        this.listener = listener;
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public final TextView authorText;
        public final TextView commentText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            authorText = itemView.findViewById(R.id.comment_author);
            commentText = itemView.findViewById(R.id.comment_text);
        }
    }

    public int getCommentCount() {
        return comments.size();
    }

    public void onItemRemoved(int index) {
        adapter.notifyItemRemoved(adapter.getSectionStart(this) + index);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CommentViewHolder holder = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_row, parent, false));
        holder.commentText.setOnLongClickListener(view -> {
            new ActionClickListener(this, holder).onClick(view);
            return true;
        });
        holder.itemView.setOnClickListener(view -> showActions(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        CommentBasic comment = comments.get(position);
        holder.authorText.setText(comment.user != null ? comment.user.getAlias() : "");
        holder.commentText.setText(comment.text);
        MentionHelper.getInstance().setMentionText(holder.commentText, true);
    }

    public void showActions(CommentViewHolder holder) {
        int position = holder.getBindingAdapterPosition() - adapter.getSectionStart(this);
        if (position < 0 || position >= comments.size()) {
            return;
        }
        CommentBasic comment = comments.get(position);
        PopupMenu menu = new PopupMenu(holder.itemView.getContext(), holder.itemView);
        menu.getMenu().add(0, R.id.comment_mention, 0, R.string.comment_mention);
        menu.getMenu().add(0, R.id.comment_report, 1, R.string.comment_report);
        if (comment.user != null && comment.user.getId() == CoreApplication.getCurrentUserId()) {
            menu.getMenu().add(0, R.id.comment_delete, 2, R.string.comment_delete);
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.comment_mention) {
                listener.mentionUser(comment);
            } else if (item.getItemId() == R.id.comment_report) {
                listener.reportComment(comment);
            } else {
                listener.deleteComment(comment);
            }
            return true;
        });
        menu.show();
    }
}
