package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/**
 * What the matching service says about a label scan: a title and a longer explanation.
 */
public class MatchMessage {
    public String title;
    @SerializedName("long_message")
    public String longMessage;
}
