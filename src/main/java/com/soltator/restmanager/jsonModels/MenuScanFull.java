package com.soltator.restmanager.jsonModels;

import java.util.ArrayList;
import java.util.List;

/** A wine list scan: its recognised text and the wines found on it. */
public class MenuScanFull {
    public int id;
    public String text;
    public List<MenuScanMatch> matches = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }
}
