package com.soltator.restmanager.vivinomodels;

public class WineHighlightBackend {
    public long vintage_id;
}
