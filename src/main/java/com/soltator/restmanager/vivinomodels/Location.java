package com.soltator.restmanager.vivinomodels;

public class Location {
    public String latitude;
    public String longitude;
}
