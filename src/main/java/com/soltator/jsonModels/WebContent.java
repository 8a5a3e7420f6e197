/*
 * Linked web content with a URL, headline and title, each read through a plain getter.
 */
package com.soltator.jsonModels;

public class WebContent {
    public String url;
    public String headline;
    public String title;

    public String getUrl() {
        return url;
    }

    public String getHeadline() {
        return headline;
    }

    public String getTitle() {
        return title;
    }
}
