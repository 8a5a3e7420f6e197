package com.soltator.requestbodies;

public class ChangeVintageUserVintageBody {

}
