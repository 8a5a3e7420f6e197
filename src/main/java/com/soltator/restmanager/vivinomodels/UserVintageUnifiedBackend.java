/*
 * Pairs a Review with a primitive activity id, which stays 0 when absent.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;

public class UserVintageUnifiedBackend {
    public Review review;
    public long activityId;
}
