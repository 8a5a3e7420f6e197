package com.soltator.requestbodies;

public class Price {

}
