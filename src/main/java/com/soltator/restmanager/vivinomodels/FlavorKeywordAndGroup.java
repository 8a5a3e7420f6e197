package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

public class FlavorKeywordAndGroup {
    public FlavorKeyword flavorKeyword;
    public FlavorGroup flavorGroup;
}
