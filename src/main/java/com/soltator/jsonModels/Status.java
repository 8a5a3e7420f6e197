package com.soltator.jsonModels;

public class Status {
    public String c;
    public String y;
}
