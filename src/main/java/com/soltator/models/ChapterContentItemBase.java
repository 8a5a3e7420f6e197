package com.soltator.models;

public class ChapterContentItemBase {
    public String source;
    public String type;
}
