package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import app.callbacks3.InjectableTranslationActivity;
import soltator.web.app.R;

/**
 * A popover showing a review's text translated into the user's language.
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
    }
}
