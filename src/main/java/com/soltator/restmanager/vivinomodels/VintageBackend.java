package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;

public class VintageBackend extends Vintage {
    public WineBackend wine;
    public WineImageBackend image;
}
