package com.soltator.models;

public class Image {
    public String low_res;
}
