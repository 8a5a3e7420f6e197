/*
 * Holds a content URL string, exposed through its getter.
 */
package com.soltator.models;

public class Img {
    public String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
