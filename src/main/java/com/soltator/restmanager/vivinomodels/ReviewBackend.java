package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItemBase;

/**
 * A Review plus an activity item and the user attached to it.
 */
public class ReviewBackend extends Review {
    public ActivityItemBase activity;
    public UserBackend user;
}
