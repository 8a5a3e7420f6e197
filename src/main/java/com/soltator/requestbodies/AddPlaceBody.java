package com.soltator.requestbodies;

public class AddPlaceBody {

    public enum Type {
        location
    }
}
