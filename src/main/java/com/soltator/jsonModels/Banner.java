package com.soltator.jsonModels;

public class Banner {
    public String action;
    public String type;
    public String question;
    public String answer;
}
