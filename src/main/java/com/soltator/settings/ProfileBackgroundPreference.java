/*
 * Draws the profile background row from public fields that the owner sets before the row is bound:
 * the button label, the image path and two click listeners. Each bind applies all of them again,
 * so a change only shows once the row is rebound. An empty path hides the delete button and clears
 * the picture. Any other path shows the delete button and loads the picture with Picasso.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.squareup.picasso.Picasso;

import java.io.File;

import soltator.web.app.R;

/**
 * The profile background row: the picture, an add/change button and, when a picture is set, a
 * delete button. SettingsBaseFragment fills the fields.
 */
public class ProfileBackgroundPreference extends Preference {
    /**
     * This is the button label until the owner sets another string resource; the new label shows
     * at the next bind.
     */
    public int buttonTextRes = R.string.add_background;
    public String imagePath;
    public View.OnClickListener changeClickListener;
    public View.OnClickListener deleteClickListener;

    public ProfileBackgroundPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_profile_background);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Button changeButton = (Button) holder.findViewById(R.id.profile_background_change);
        changeButton.setText(buttonTextRes);
        changeButton.setOnClickListener(changeClickListener);
        View deleteButton = holder.findViewById(R.id.profile_background_delete);
        deleteButton.setOnClickListener(deleteClickListener);
        ImageView imageView = (ImageView) holder.findViewById(R.id.profile_background_image);
        // Both null and "" count as no picture. Clearing the drawable removes whatever image was
        // shown before.
        if (TextUtils.isEmpty(imagePath)) {
            deleteButton.setVisibility(View.GONE);
            imageView.setImageDrawable(null);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            // A path that starts with "/" is loaded as a local File, such as /sdcard/bg.jpg.
            // Anything else goes to Picasso as a URI string, such as an https address.
            if (imagePath.startsWith("/")) {
                Picasso.get().load(new File(imagePath)).fit().centerCrop().into(imageView);
            } else {
                Picasso.get().load(imagePath).fit().centerCrop().into(imageView);
            }
        }
    }
}
