package com.soltator.models;

public class Default {

}
