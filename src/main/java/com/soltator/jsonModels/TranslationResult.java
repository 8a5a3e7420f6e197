package com.soltator.jsonModels;

import java.util.List;

/** The translator's answer for one text. */
public class TranslationResult {
    public List<Translation> translations;

    public static class Translation {
        public String text;
    }
}
