package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * A profile text field edited in SoltatorEditTextPrefsDialogFragment (bio, website).
 */
public class SoltatorEditTextPreference extends EditTextPreference {

    public SoltatorEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
