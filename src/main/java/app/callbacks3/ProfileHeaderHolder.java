package app.callbacks3;

import android.view.View;
import android.widget.ImageView;

import soltator.web.app.R;

/** A profile header: the user's avatar, with a placeholder shown until the avatar loads. */
public class ProfileHeaderHolder {
    public final Binding binding;

    public ProfileHeaderHolder(View header) {
        binding = new Binding(header);
    }

    public static final class Binding {
        public final ImageView avatarImage;
        public final View avatarPlaceholder;

        Binding(View header) {
            avatarImage = header.findViewById(R.id.avatar_image);
            avatarPlaceholder = header.findViewById(R.id.avatar_placeholder);
        }
    }
}
