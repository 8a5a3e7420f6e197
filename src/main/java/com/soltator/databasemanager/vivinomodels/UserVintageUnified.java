package com.soltator.databasemanager.vivinomodels;

/** A row of the my-wines list: a user vintage joined with its wine, review, price and corrections. */
public class UserVintageUnified {
    /** Columns that the my-wines query computes. */
    public enum CustomColumns {
        SECTION, REVIEW_RATING, VINTAGE_STATISTICS_AVG_RATING, PRICE_AMOUNT_UNI, COUNTRY_CODE
    }
}
