package com.soltator.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;

/** Lets percentile values be typed in over the computed ones, one input row each. */
public class OverridePercentileActivity extends AppCompatActivity {

    public static class InputAdapter {

        /** An input row; tapping anywhere on it focuses its field. */
        public static class Input extends RecyclerView.ViewHolder {
            public final EditText inputView;

            public Input(View itemView, EditText inputView) {
                super(itemView);
                this.inputView = inputView;
                itemView.setOnClickListener(new ClickHandler(this));
            }
        }
    }
}
