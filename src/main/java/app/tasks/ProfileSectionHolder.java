/*
 * Holds a profile section row's title and text views, looked up once per inflated row. create
 * inflates the given layout against the parent without attaching it, as RecyclerView needs, and
 * each profile section passes its own layout.
 */
package app.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * The row of a profile section: a title over a text.
 */
public class ProfileSectionHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView text;

    public ProfileSectionHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.profile_section_title);
        text = itemView.findViewById(R.id.profile_section_text);
    }

    public static ProfileSectionHolder create(ViewGroup parent, int layout) {
        return new ProfileSectionHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }
}
