/*
 * Shows survey answer options as plain text rows, one per AnswerOption, each row's tap going
 * through a ClickDispatcher built on this adapter and the row's holder. The Listener interface
 * declares no methods, so it only marks the owner kept in listener.
 */
package app.tasks;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.AnswerOption;

import java.util.List;

import app.clicklisteners.ClickDispatcher;

/**
 * The answers a survey offers, one a row; a tap hands the answer to the listener's owner.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SurveyAnswerViewHolder> {

    /** The owner of the answers. */
    public interface Listener {
    }

    public final Listener listener;
    public final List<AnswerOption> options;

    public SelectionAdapter(Listener listener, List<AnswerOption> options) {
        this.listener = listener;
        this.options = options;
    }

    @Override
    public SurveyAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a bare TextView made in code without a layout, serving as both itemView and
        // answerView.
        return new SurveyAnswerViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(SurveyAnswerViewHolder holder, int position) {
        holder.answerView.setText(options.get(position).option);
        // Set again on every bind, replacing any listener left on a recycled row.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
    }

    @Override
    public int getItemCount() {
        // options is read directly, so it must not be null, and changes to it show only after the
        // adapter is notified.
        return options.size();
    }

    public static class SurveyAnswerViewHolder extends RecyclerView.ViewHolder {
        public final TextView answerView;

        public SurveyAnswerViewHolder(TextView answerView) {
            super(answerView);
            this.answerView = answerView;
        }
    }
}
