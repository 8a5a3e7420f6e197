package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class Flavor implements Serializable {
    public List<FlavorKeyword> primary_keywords;
}
