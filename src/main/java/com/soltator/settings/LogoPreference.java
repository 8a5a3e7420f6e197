/*
 * Text preference that holds an image address and shows it alongside a delete button.
 * onBindViewHolder takes the icon and delete views from each bound row and wires the delete click.
 * Both binding and setText call updateViews, which toggles the button and loads the image with
 * Picasso. The view fields are null until the first bind, so updateViews skips whatever is not yet
 * bound.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.views.PicassoHelper;

import market.callbacks.ClickHandler;

public class LogoPreference extends EditTextPreference {
    public ImageView deleteButton;
    public ImageView iconView;

    public LogoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LogoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LogoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoPreference(Context context) {
        super(context);
    }

    @Override
    public void setText(String value) {
        super.setText(value);
        // Refreshing here keeps a bound row in step when the value changes after binding.
        updateViews();
    }

    /**
     * The delete button shows for any non-null text, but the image loads only when the text is non-empty.
     * An empty string therefore shows the button, and iconView keeps its previous image.
     */
    public final void updateViews() {
        if (deleteButton != null) {
            deleteButton.setVisibility(getText() == null ? View.GONE : View.VISIBLE);
        }
        if (iconView != null && !TextUtils.isEmpty(getText())) {
            RequestCreator request = Picasso.get().load(getText());
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            // fit resizes the image to the icon view's bounds before the profile transformation is
            // applied.
            request.fit();
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(iconView, null);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Reassigned on every bind, so the fields point at the most recently bound row.
        iconView = (ImageView) holder.findViewById(R.id.icon);
        deleteButton = (ImageView) holder.findViewById(soltator.web.app.R.id.delete);
        deleteButton.setOnClickListener(new ClickHandler(this));
        updateViews();
    }

}
