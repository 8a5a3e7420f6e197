package com.soltator.restmanager.vivinomodels;

public class OptionBackend {
    public String name;
    public int id;
}
