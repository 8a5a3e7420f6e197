package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * The settings entry for the connected social networks; SocialMediaDialogFragmentCompat is its
 * dialog.
 */
public class SocialMediaDialogPreference extends DialogPreference {

    public SocialMediaDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
