package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import java.io.Serializable;

public class VintageBackend extends Vintage implements Serializable {
    public WineBackend wine;
    public WineImageBackend image;
}
