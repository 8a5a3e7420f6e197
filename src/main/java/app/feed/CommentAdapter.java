/*
 * One section of a sectioned recycler host. It owns the comment list, builds two-line rows of
 * author alias and text, and turns taps into dialogs whose choices go back to the screen through
 * CommentListener. Positions handed to the host are offset by this section's start, because the
 * host numbers rows across all sections. For one's own comments, the listener is cast to
 * CommentFeedActivity.
 */
package app.feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;
import app.callbacks3.DialogClickListener;
import app.support.ActionClickListener;
import app.support.MentionHelper;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The comments of the feed. A tap on one's own comment offers edit and delete, on another's
 * mention and report; a tap on the text copies it.
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentAdapter.CommentViewHolder> {
    public final List<CommentBasic> comments = new ArrayList<>();
    /** The authors of the comments, each once: the first people offered for an "@" mention. */
    public final List<Long> userIds = new ArrayList<>();
    public final CommentListener listener;

    public CommentAdapter(AdapterHost host, CommentListener listener) {
        super(host);
        this.listener = listener;
    }

    /**
     * Counts the loaded comments; equal to getItemCount, since each comment is one row.
     */
    public int getCommentCount() {
        return comments.size();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void onItemRemoved(int position) {
        // The host numbers rows across all sections, so the section start is added: start 3 and
        // position 2 notify row 5. This only notifies; the caller removes the comment from the
        // list itself.
        host.notifyItemRemoved(host.getSectionStart(this) + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        final CommentBasic comment = comments.get(position);
        // A comment without a user shows an empty author name instead of throwing.
        holder.userName.setText(comment.user != null ? comment.user.getAlias() : "");
        holder.commentText.setText(comment.text);
        // Called after setText so the helper styles the mentions in this comment's text.
        MentionHelper.getInstance().setMentionText(holder.commentText, true);
        // The text view's own click listener takes taps on the text, so those taps do not reach
        // the row's listener below.
        holder.commentText.setOnClickListener(new ActionClickListener(this, holder));
        // A new listener on each bind captures this row's comment, so a recycled holder never acts
        // on the comment it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptions(view.getContext(), comment);
            }
        });
    }

    public void showOptions(Context context, final CommentBasic comment) {
        // Ownership compares the author's id with the signed-in user's id; a comment with no user
        // counts as someone else's.
        boolean own = comment.user != null && comment.user.getId() == CoreApplication.getCurrentUserId();
        if (own) {
            // Index 0 is edit and 1 is delete, and the DialogClickListener decides what each does.
            // The cast throws if the listener is not a CommentFeedActivity.
            new AlertDialog.Builder(context)
                    .setItems(new CharSequence[]{context.getString(R.string.edit), context.getString(R.string.delete)},
                            new DialogClickListener((CommentFeedActivity) listener, comment))
                    .show();
            // Returning here keeps one's own comments from also getting the mention and report
            // dialog.
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.comment_mention), context.getString(R.string.comment_report)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the mention label; any other index, here only 1,
                                // reports.
                                if (which == 0) {
                                    listener.mentionUser(comment);
                                } else {
                                    listener.reportComment(comment);
                                }
                            }
                        })
                .show();
    }

    /** What the screen does with a comment. */
    public interface CommentListener {
        void mentionUser(CommentBasic comment);

        void reportComment(CommentBasic comment);

        void copyToClipboard(String commentText);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public final TextView userName;
        public final TextView commentText;

        /**
         * Uses the platform two-line row's ids, matching the layout inflated in
         * onCreateViewHolder: text1 holds the author and text2 the comment.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(android.R.id.text1);
            commentText = itemView.findViewById(android.R.id.text2);
        }
    }
}
