/*
 * A story record: its activity item, id, owning user id and creation time.
 */
package com.soltator.jsonModels;

import java.util.Date;

public class StoryBackend {
    public ActivityItemBase activity;
    public long id;
    public long userId;
    public Date createdAt;
}
