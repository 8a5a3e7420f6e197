package app.tasks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.jsonModels.BasicUser;

import app.clicklisteners.ClickDispatcher;

/**
 * The users a mention search found, one alias a row; a tap hands the user to the listener's owner.
 */
public class ResultsAdapter extends ArrayAdapter<BasicUser> {

    /** The owner of the suggestions. */
    public interface Listener {
    }

    public final Listener listener;

    public ResultsAdapter(Context context, Listener listener) {
        super(context, android.R.layout.simple_list_item_1);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        BasicUser user = getItem(position);
        row.setText(user.alias);
        row.setOnClickListener(new ClickDispatcher(this, user));
        return row;
    }
}
