package com.soltator.requestbodies;

public class AddPlaceBody {

}
