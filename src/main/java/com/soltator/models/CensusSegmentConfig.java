package com.soltator.models;

public class CensusSegmentConfig {
    public String url;
    public String action_button;
    public String headline;
    public String message;
}
