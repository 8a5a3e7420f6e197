package app.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.jsonModels.Rank;

import java.util.List;

import soltator.web.app.R;

/**
 * Rows of one ranking list: position and user alias, the current user's row in bold. A rank
 * without a user is the list's load-more row.
 */
public class RankListAdapter extends ArrayAdapter<Rank> {

    public final long currentUserId;

    public RankListAdapter(Context context, List<Rank> ranks, long currentUserId) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, ranks);
        this.currentUserId = currentUserId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Rank rank = getItem(position);
        if (rank.user == null) {
            row.setText(R.string.rank_load_more);
            row.setTypeface(Typeface.DEFAULT);
        } else {
            row.setText(getContext().getString(R.string.rank_row, rank.rank, rank.user.alias));
            row.setTypeface(rank.user.id == currentUserId ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return row;
    }
}
