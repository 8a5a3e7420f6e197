package com.soltator.restmanager.vivinomodels;

public class UserRatedRegionBackend {
    public Long regionId;
    public long levelId;
    public String ratingsAverage;
    public int ratingsCount;
}
