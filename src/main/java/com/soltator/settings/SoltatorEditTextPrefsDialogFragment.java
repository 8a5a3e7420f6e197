/*
 * Edits a preference's text behind checks supplied as fragment arguments. newInstance or
 * withArguments stores the checks, and onBindDialogView applies the length filter and URL keyboard
 * to the edit field. On a positive close the trimmed text is tested for emptiness and URL form,
 * and a failure shows a toast and returns without saving. A value that passes goes through the
 * preference's change listener before setText stores it.
 */
package com.soltator.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.EditTextPreference;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;

import soltator.web.app.R;

/**
 * Edits a profile text field: at most "limit" characters when a limit is given, not empty unless
 * "allow_empty", and a web address when "is_url". A rejected value is not saved.
 */
public class SoltatorEditTextPrefsDialogFragment extends EditTextPreferenceDialogFragmentCompat {
    /**
     * Bound in onBindDialogView; onDialogClosed reads the typed text from it, so the view must
     * have been bound first.
     */
    public EditText editText;

    public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer limit, boolean allowEmpty, boolean isUrl) {
        return withArguments(new SoltatorEditTextPrefsDialogFragment(), key, limit, allowEmpty, isUrl);
    }

    /**
     * The key goes under ARG_KEY, which the base dialog uses to find its preference. "limit" is
     * stored only when non-null, so its absence means no length limit.
     */
    public static SoltatorEditTextPrefsDialogFragment withArguments(SoltatorEditTextPrefsDialogFragment fragment, String key, Integer limit, boolean allowEmpty, boolean isUrl) {
        Bundle args = new Bundle(4);
        args.putString(ARG_KEY, key);
        if (limit != null) {
            args.putInt("limit", limit);
        }
        args.putBoolean("allow_empty", allowEmpty);
        args.putBoolean("is_url", isUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        editText = view.findViewById(android.R.id.edit);
        if (requireArguments().containsKey("limit")) {
            // The LengthFilter stops typing at the limit; with a limit of 160, a 161st character
            // is refused.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(requireArguments().getInt("limit"))});
        }
        if (requireArguments().getBoolean("is_url")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Trimmed, so input of only spaces counts as empty.
            String value = editText.getText().toString().trim();
            if (TextUtils.isEmpty(value) && !requireArguments().getBoolean("allow_empty")) {
                Toast.makeText(requireContext(), R.string.field_may_not_be_empty, Toast.LENGTH_LONG).show();
                return;
            }
            // Empty text passes this check, so with allow_empty a URL field can be cleared without
            // matching WEB_URL.
            if (!TextUtils.isEmpty(value) && requireArguments().getBoolean("is_url") && !Patterns.WEB_URL.matcher(value).matches()) {
                Toast.makeText(requireContext(), R.string.please_enter_valid_url, Toast.LENGTH_LONG).show();
                return;
            }
            EditTextPreference preference = (EditTextPreference) getPreference();
            // A change listener that returns false vetoes the value, and the stored text stays as
            // it was.
            if (preference.callChangeListener(value)) {
                preference.setText(value);
            }
        }
    }
}
