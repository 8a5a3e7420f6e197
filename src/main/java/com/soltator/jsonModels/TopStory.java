package com.soltator.jsonModels;

public class TopStory {
    public Type type;
}
