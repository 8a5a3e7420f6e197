package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;

public class MenuScanMatch {
    public VintageBackend vintage;

    public VintageBackend getVintage() {
        return vintage;
    }

    /** The wine's name and year, as the result list shows the match. */
    @Override
    public String toString() {
        return vintage == null || vintage.wine == null ? "" : (vintage.wine.getName() + " " + (vintage.getYear() != null ? vintage.getYear() : "")).trim();
    }
}
