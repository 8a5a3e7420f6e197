package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A profile text field that may not be left empty (alias, first and last name).
 */
public class NonEmptyEditTextPreference extends SoltatorEditTextPreference {

    public NonEmptyEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
