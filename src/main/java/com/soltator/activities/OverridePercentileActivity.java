/*
 * Collects every preference key that starts with "percentile-" into the adapter's key list, then
 * shows one row per key in a vertical RecyclerView. Each row holds a label and a numeric field.
 * The row's holder carries the key it is bound to, and a text watcher on the field writes the
 * parsed number back under that key. Binding clears that key before it fills the field, so the
 * value shown on bind is not written back as if it were typed.
 */
package com.soltator.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.List;

import app.actions.ClickHandler;

/**
 * Debug screen: the percentile each split test pegged this device in (the preferences
 * "percentile-" + test key), one input row each; a typed value from 0 to 99 overrides it.
 */
public class OverridePercentileActivity extends AppCompatActivity {
    public final InputAdapter adapter = new InputAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Override percentiles");
        // Keys are read only once here, so a percentile stored after this point appears only when
        // the screen is created again.
        for (String key : CoreApplication.instance.getPreferences().getAll().keySet()) {
            if (key.startsWith("percentile-")) {
                adapter.keys.add(key);
            }
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }

    /**
     * Rows come straight from the keys list, which onCreate fills before the adapter is attached.
     */
    public static class InputAdapter extends RecyclerView.Adapter<InputAdapter.Input> {
        public final List<String> keys = new ArrayList<>();

        /** An input row; tapping anywhere on it focuses its field. */
        public static class Input extends RecyclerView.ViewHolder {
            public final EditText inputView;
            /**
             * Null while the row is being bound; the text watcher stores a value only when this is
             * set.
             */
            public String key;

            public Input(View itemView, EditText inputView) {
                super(itemView);
                this.inputView = inputView;
                itemView.setOnClickListener(new ClickHandler(this));
            }
        }

        @NonNull
        @Override
        public Input onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            // A zero width with weight 1 lets the label take all the width the field leaves over.
            row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            EditText inputView = new EditText(parent.getContext());
            // Number input allows unsigned digits only, so the parse below sees digit strings.
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            row.addView(inputView);
            Input input = new Input(row, inputView);
            // One watcher is made per holder and reads input.key at each change, so a recycled
            // holder writes under whatever key it is bound to at that moment.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only one or two digits are accepted: "42" gives 42 and "7" gives 7, while ""
                    // and "100" give -1, so nothing is stored; the stored range is therefore 0 to
                    // 99.
                    int value = s.length() > 0 && s.length() < 3 ? Integer.parseInt(s.toString()) : -1;
                    if (input.key != null && value >= 0) {
                        CoreApplication.instance.getPreferences().edit().putInt(input.key, value).apply();
                    }
                }
            });
            return input;
        }

        @Override
        public void onBindViewHolder(@NonNull Input holder, int position) {
            SharedPreferences preferences = CoreApplication.instance.getPreferences();
            // The key is cleared first, so the setText below fires the watcher with no key and
            // nothing is written; the key is set again after the field is filled.
            holder.key = null;
            ((TextView) ((LinearLayout) holder.itemView).getChildAt(0)).setText(keys.get(position));
            holder.inputView.setText(String.valueOf(preferences.getInt(keys.get(position), 0)));
            holder.key = keys.get(position);
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }
    }
}
