package com.soltator.settings;

/**
 * The dialog of a NonEmptyEditTextPreference: an empty value is never saved.
 */
public class NonEmptyEditTextPrefsDialogFragment extends SoltatorEditTextPrefsDialogFragment {

    public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer limit, boolean allowEmpty, boolean isUrl) {
        return withArguments(new NonEmptyEditTextPrefsDialogFragment(), key, limit, false, isUrl);
    }
}
