package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.lifecycle.MutableLiveData;

/**
 * A rating from 0 to 5 in steps of 0.1, set by dragging. A rating the user drags to is written to
 * ratingTarget (the rating screen's view model).
 */
public class DecimalRatingView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    public static final int STEPS_PER_STAR = 10;
    public MutableLiveData<Float> ratingTarget;

    public DecimalRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(5 * STEPS_PER_STAR);
        setOnSeekBarChangeListener(this);
    }

    public float getRating() {
        return getProgress() / (float) STEPS_PER_STAR;
    }

    public void setRating(Float rating) {
        setProgress(Math.round(rating * STEPS_PER_STAR));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && ratingTarget != null) {
            ratingTarget.setValue(getRating());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
