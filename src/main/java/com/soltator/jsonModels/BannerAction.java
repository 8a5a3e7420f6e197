package com.soltator.jsonModels;

public class BannerAction {
    public String skip;
}
