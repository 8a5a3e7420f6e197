/*
 * A rating summary for one grape: level id, average and count, each nullable.
 */
package com.soltator.restmanager.vivinomodels;

public class UserRatedGrapeBackend {
    public Long grapeId;
    public Long levelId;
    public Float ratingsAverage;
    public Integer ratingsCount;
}
