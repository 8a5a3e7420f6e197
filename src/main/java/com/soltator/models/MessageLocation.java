package com.soltator.models;

public class MessageLocation {
    public String answer;
}
