package com.soltator.jsonModels;

public class SignalInput {
    public String type_name;
}
