package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;

public class WinerySponsorshipBackend {
    public WineImageBackend image;
    public long id;
    public long wineryId;
    public String language;
    public String extract;
    public String content;
}
