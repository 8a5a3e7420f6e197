package com.soltator.jsonModels;

public class StoryBackend {
    public ActivityItemBase activity;
    public long id;
    public long userId;
    public String createdAt;
}
