package com.soltator.restmanager.jsonModels;

public class MenuScanFull {
    public int id;

    public void setId(int id) {
        this.id = id;
    }
}
