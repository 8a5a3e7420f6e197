/*
 * Extends Material's TextInputLayout so that an inflated instance always has an edit text: after
 * inflation it adds one if the layout declared none. It also gives shortcuts on that edit text for
 * its text, its text colour and a single left or right drawable.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import soltator.web.app.R;

/**
 * A text input layout that brings its own edit text when the layout file gives it none, with the
 * text colours the forms use: ruby for an error, smoke for normal, cash for a confirmed value.
 */
public class TextInputLayoutWithEditText extends TextInputLayout {

    public TextInputLayoutWithEditText(Context context) {
        this(context, null);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so an edit text declared in the layout is found
        // here and no second one is created.
        if (getEditText() == null) {
            addView(new TextInputEditText(getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public String getText() {
        // Copies the current contents into a String.
        return getEditText().getText().toString();
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public void setRubyColor() {
        getEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.ruby_bold));
    }

    public void setSmokeColor() {
        getEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.smoke));
    }

    public void setCashColor() {
        getEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.cash));
    }

    public void setCompoundDrawableLeft(Drawable drawable) {
        // Sets only the left slot and clears the other three, so the left and right setters
        // replace each other's drawable.
        getEditText().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setCompoundDrawableRight(Drawable drawable) {
        getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
