/*
 * Lists the options of one quiz question in a RecyclerView, one checkable text row per option.
 * Each bind asks the host for the chosen answer and checks the matching row. A tap goes to
 * ActionClickListener with this adapter and the tapped option.
 */
package app.adventure;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.wine_adventure.R;

import app.support.ActionClickListener;

/**
 * The options of the quiz question shown; the host's answer is checked, and a tap answers with
 * the tapped option.
 */
public class QuizOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The quiz screen that holds the answers. */
    public interface QuizHost {
        Option getAnswer(Question question);
    }

    public final QuizHost host;
    /**
     * Mutable. Until it is set, or while its options list is null, getItemCount() reports no rows,
     * so onBindViewHolder is never reached with a null question.
     */
    public Question question;

    public QuizOptionAdapter(QuizHost host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return question == null || question.options == null ? 0 : question.options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_option, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Option option = question.options.get(position);
        CheckedTextView text = (CheckedTextView) holder.itemView;
        text.setText(option.text);
        // The check mark comes from Option.equals against the host's current answer, so only the
        // row equal to the answer is checked. A null answer checks no row.
        text.setChecked(option.equals(host.getAnswer(question)));
        holder.itemView.setOnClickListener(new ActionClickListener(this, option));
    }
}
