package com.soltator.restmanager.vivinomodels;

public class WineHighlightBackend {
    public long vintage_id;
    /** What is highlighted, as the page shows it. */
    public String message;
}
