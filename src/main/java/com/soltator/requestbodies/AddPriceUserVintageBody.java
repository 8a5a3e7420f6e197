package com.soltator.requestbodies;

public class AddPriceUserVintageBody {

}
