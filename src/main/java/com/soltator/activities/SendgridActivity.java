package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks2.TaskDispatcher;

/**
 * Opens a tracked e-mail link: the link's redirect is followed off the main thread and its target
 * opens in this app, then the screen closes.
 */
public class SendgridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new TaskDispatcher(this, getIntent())).start();
    }
}
