/*
 * A reply holding a match percentage, which may be null, and its status.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.MatchPercentage;

public class MatchPercentageBackend {
    public Integer matchPercentage;
    public MatchPercentage.Status status;
}
