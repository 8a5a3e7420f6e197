package com.soltator.jsonModels;

import java.util.List;

public class Flavor {
    public List<FlavorKeyword> primary_keywords;
}
