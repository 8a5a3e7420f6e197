// Stand-in for the input-mask library (not served): formats digits typed into a field by a mask such as "[00]/[00]".
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.redmadrobot.inputmask.model.AffinityCalculationStrategy;

import java.util.List;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {
    private final String primaryFormat;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean formatting;

    public MaskedTextChangedListener(String primaryFormat, List<String> affineFormats, List<?> customNotations, AffinityCalculationStrategy affinityCalculationStrategy,
               boolean autocomplete, boolean autoskip, EditText field, TextWatcher listener, ValueListener valueListener,
               boolean rightToLeft, int defaultsMask) {
        // Only the primary format, the field and the two listeners are kept. The affine formats,
        // custom notations, affinity strategy, autocomplete, autoskip and right-to-left arguments
        // are ignored, while the library uses them to choose a mask and to insert or skip its
        // fixed characters.
        this.primaryFormat = primaryFormat;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Only digits are kept, so every bracketed slot takes a digit here, even where the
            // library's mask syntax would take a letter.
            if (Character.isDigit(s.charAt(i))) {
                digits.append(s.charAt(i));
            }
        }
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int next = 0;
        boolean inBrackets = false;
        boolean filled = true;
        for (int i = 0; i < primaryFormat.length(); i++) {
            char c = primaryFormat.charAt(i);
            if (c == '[' || c == ']') {
                inBrackets = c == '[';
            } else if (inBrackets) {
                if (next < digits.length()) {
                    formatted.append(digits.charAt(next));
                    extracted.append(digits.charAt(next));
                    next++;
                } else if (c == '0') {
                    filled = false;
                }
            } else if (next < digits.length()) {
                formatted.append(c);
            }
        }
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            field.setText(formatted);
            field.setSelection(formatted.length());
            formatting = false;
        }
        if (listener != null) {
            listener.afterTextChanged(field.getText());
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString(), formatted.toString());
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && field.getText().length() == 0) {
            field.setSelection(0);
        }
    }

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }
}
