/*
 * One takeover message: its location, the answer it follows, the button, title and body texts, and
 * a top image.
 */
package com.soltator.models;

public class TakeoverMessage {
    public MessageLocation location;
    public String answer_given;
    public String action_button;
    public String title_message;
    public String message;
    public Image top_image_url;
}
