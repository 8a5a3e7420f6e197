package com.soltator.models;

/** A piece of chapter text that is not a custom view. */
public class Default extends ChapterContentItemBase {
    public String text;

    public Default(String text) {
        this.text = text;
    }
}
