// Stand-in for the lapism SearchView library (not served): a search bar (back arrow, text field, clear button) over a suggestion list.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchView extends LinearLayout {
    public boolean M1;
    private final SearchEditText editText;
    private final RecyclerView suggestions;
    private OnQueryTextListener queryTextListener;
    private OnMenuClickListener menuClickListener;
    private int version;
    private boolean shadow = true;
    private boolean voice = true;

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        ImageView back = new ImageView(context);
        back.setId(idNamed("imageView_arrow_back"));
        back.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick();
            }
        });
        editText = new SearchEditText(context);
        editText.setId(idNamed("editText_input"));
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) ->
                queryTextListener != null && queryTextListener.onQueryTextSubmit(editText.getText().toString()));
        ImageView clear = new ImageView(context);
        clear.setId(idNamed("imageView_clear"));
        clear.setOnClickListener(v -> setText(""));
        bar.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestions = new RecyclerView(context);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int idNamed(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setVersion(int version) {
        // The version, shadow and voice setters only store their values and nothing reads them, so
        // the bar looks the same whatever they are set to, while the library applies these
        // settings to the search bar.
        this.version = version;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setAdapter(a_2 adapter) {
        suggestions.setAdapter(adapter);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setQuery(CharSequence query) {
        editText.setText(query);
        editText.setSelection(editText.length());
    }

    /** Opens the search: focuses the text field and shows the suggestions. */
    public void a() {
        h(false);
    }

    /** Opens the search; animate is ignored. */
    public void h(boolean animate) {
        M1 = true;
        suggestions.setVisibility(VISIBLE);
        editText.requestFocus();
    }

    /** Closes the search; animate is ignored. */
    public void c(boolean animate) {
        M1 = false;
        suggestions.setVisibility(GONE);
        i();
    }

    /** Hides the keyboard. */
    public void i() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
