package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

public class MenuScanMatch {
    public VintageBackend vintage;

    public VintageBackend getVintage() {
        return vintage;
    }
}
