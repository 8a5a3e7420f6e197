package com.soltator.restmanager.vivinomodels;

public class UserRatedGrapeBackend {
    public Long grapeId;
    public long levelId;
    public String ratingsAverage;
    public int ratingsCount;
}
