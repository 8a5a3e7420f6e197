/*
 * Pairs a flavor keyword with its flavor group, so that both travel together as one serializable
 * value.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

public class FlavorKeywordAndGroup implements java.io.Serializable {
    public FlavorKeyword flavorKeyword;
    public FlavorGroup flavorGroup;
}
