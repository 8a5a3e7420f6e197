/*
 * Serializable holder of a url, a button text, a headline and a message.
 */
package com.soltator.models;

import java.io.Serializable;

public class CensusSegmentConfig implements Serializable {
    public String url;
    public String action_button;
    public String headline;
    public String message;
}
