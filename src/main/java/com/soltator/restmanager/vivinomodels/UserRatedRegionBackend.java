/*
 * A rating summary for one region: level id, average and count, each nullable.
 */
package com.soltator.restmanager.vivinomodels;

public class UserRatedRegionBackend {
    public Long regionId;
    public Long levelId;
    public Float ratingsAverage;
    public Integer ratingsCount;
}
