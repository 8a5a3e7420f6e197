/*
 * Boxed fields, so the average and the count can each be null.
 */
package com.soltator.databasemanager.othermodels;

import com.soltator.databasemanager.vivinomodels.StatisticsStatus;

/** Ratings of a vintage. */
public class Statistics {
    public Float ratingsAverage;
    public Integer ratingsCount;
    public StatisticsStatus status;
}
