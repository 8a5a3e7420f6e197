package com.soltator.jsonModels;

public class MatchPercentageBackend {
    public String matchPercentage;
    public String status;
}
