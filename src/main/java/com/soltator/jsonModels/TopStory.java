/*
 * A top story; its single Type constant returns its own name as its tracking type name.
 */
package com.soltator.jsonModels;

public class TopStory {
    public Type type;

    public enum Type {
        story;

        public String getTrackingTypeName() {
            return name();
        }
    }
}
