package com.soltator.activities;

import android.os.Bundle;

import com.soltator.views.databinding.ActivityProjectOrangeBinding;

import app.actions.ClickHandler;
import app.callbacks.CallbackDispatcher;

/**
 * The store's easter egg: a play button that starts the bubble game and shows the last score.
 */
public class ActivityProjectOrange extends BaseActivity {
    public ActivityProjectOrangeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProjectOrangeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.kenBurnsButton.setOnClickListener(new ClickHandler(this));
        binding.bubblesGameView.setGameStatusCallback(new CallbackDispatcher(this));
    }
}
