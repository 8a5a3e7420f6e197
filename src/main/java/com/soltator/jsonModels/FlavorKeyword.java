package com.soltator.jsonModels;

public class FlavorKeyword {
}
