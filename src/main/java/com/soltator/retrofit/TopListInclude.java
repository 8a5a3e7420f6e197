package com.soltator.retrofit;

public class TopListInclude {
    public String reference;
}
