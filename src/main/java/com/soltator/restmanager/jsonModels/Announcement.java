package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A news item shown to the user full screen, with an optional link to read more.
 */
public class Announcement implements Serializable {
    public String title;
    public String text;
    public String url;

    public String getUrl() {
        return url;
    }
}
