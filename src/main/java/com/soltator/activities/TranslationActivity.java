/*
 * Shows a popover with a translation. onCreate positions the popover with a PopoverPositionTask
 * posted to the root view. It then starts a background thread that fetches a token and calls the
 * translate API with the text, the optional source language and the app's language. The first
 * translation of the first result goes to TaskDispatcher on the UI thread, and any IO or runtime
 * failure closes the activity instead. Both REST interface fields must be non-null when the thread
 * runs; a null one throws inside the try and also just closes the popover.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.jsonModels.TranslationResult;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.callbacks3.InjectableTranslationActivity;
import app.callbacks3.PopoverPositionTask;
import app.tasks2.TaskDispatcher;
import soltator.web.app.R;

/**
 * A popover showing a review's text (extra BUNDLE_KEY_TEXT, in the language of BUNDLE_KEY_FROM when
 * known) translated into the user's language.
 */
public class TranslationActivity extends InjectableTranslationActivity {
    public SoltatorTranslateTokenRestInterface translateTokenRestInterface;
    public SoltatorTranslateRestInterface translateRestInterface;
    public TextView translationText;
    public TextView sourceLanguageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        translationText = findViewById(R.id.translation_text);
        sourceLanguageText = findViewById(R.id.source_language_text);
        String text = getIntent().getStringExtra("BUNDLE_KEY_TEXT");
        String from = getIntent().getStringExtra("BUNDLE_KEY_FROM");
        // The popover points at the tapped text (its place on screen in the extras), then shows.
        ImageView arrow = findViewById(R.id.arrow);
        // Posting to the root view defers positioning until after the first layout pass, when view
        // sizes are known. Anchor extras default to 0, and a missing arrow drawable passes a
        // height of 0.
        findViewById(R.id.root).post(new PopoverPositionTask(this, getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_TOP", 0), getResources().getDisplayMetrics(),
                arrow, findViewById(R.id.scroll_view), (RelativeLayout.LayoutParams) arrow.getLayoutParams(), getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_LEFT", 0),
                arrow.getDrawable() != null ? arrow.getDrawable().getIntrinsicHeight() : 0));
        // The network calls run off the main thread. Each execute() blocks this thread until its
        // response arrives.
        new Thread(() -> {
            try {
                String token = translateTokenRestInterface.issueToken().execute().body();
                // An empty or missing source language is sent as null rather than as an empty
                // string.
                List<TranslationResult> results = translateRestInterface.translate("Bearer " + token, TextUtils.isEmpty(from) ? null : from,
                        ApiClient.getLanguage(), Collections.singletonList(Collections.singletonMap("Text", text))).execute().body();
                // A null or empty result or translations list throws here. That lands in the catch
                // below, which closes the popover.
                runOnUiThread(new TaskDispatcher(this, results.get(0).translations.get(0).text));
            } catch (IOException | RuntimeException e) {
                // Without a translation the popover closes.
                runOnUiThread(this::finish);
            }
        }).start();
    }
}
