/*
 * Chat configuration built in two steps: a ChatConfigBuilder is created with id, title, language
 * and userId, its participant and attachment lists are filled, and it is then passed to the
 * ChatConfig constructor, which copies the builder's fields into final public ones.
 */
package app.chat;

import chat.ChatField;
import chat.ChatTranscript;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatConfig implements Serializable {
    public final String id;
    public final String title;
    public final String language;
    public final String userId;
    public final List<? extends ChatField> participants;
    public final String visitorType;
    public final List<? extends ChatTranscript> attachments;

    public ChatConfig(ChatConfigBuilder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.language = builder.language;
        this.userId = builder.userId;
        // Assigns the builder's list objects themselves, so items added to builder.participants or
        // builder.attachments later also appear in this config.
        this.participants = builder.participants;
        this.attachments = builder.attachments;
        // Fixed to "Visitor" for every config; the builder has no field that could change it.
        this.visitorType = "Visitor";
    }

    public static class ChatConfigBuilder {
        public final String title;
        public final String id;
        public final String language;
        public String userId;
        /**
         * Starts as an empty list, so a config built without adding participants gets an empty
         * list rather than null.
         */
        public List<ChatField> participants = new ArrayList<>();
        public List<ChatTranscript> attachments = new ArrayList<>();

        /**
         * The argument order is id, title, language, userId; all four are Strings, so swapped
         * arguments still compile.
         */
        public ChatConfigBuilder(String id, String title, String language, String userId) {
            this.title = title;
            this.userId = userId;
            this.id = id;
            this.language = language;
        }
    }
}
