package app.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * A user's profile card (alias and avatar), shown in place of its progress view once loaded.
 */
public class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final TextView aliasText;
    public final ImageView avatarImage;
    public final View profileContainer;
    public final View progressView;

    public ProfileViewHolder(View itemView) {
        super(itemView);
        aliasText = itemView.findViewById(R.id.profile_alias);
        avatarImage = itemView.findViewById(R.id.profile_avatar);
        profileContainer = itemView.findViewById(R.id.profile_container);
        progressView = itemView.findViewById(R.id.profile_progress);
    }
}
