package com.soltator.requestbodies;

public class LocationUserVintageBody {

}
