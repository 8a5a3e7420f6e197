package com.soltator.requestbodies;

public class AddWineBody {

}
