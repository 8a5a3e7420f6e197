/*
 * A single constant, so name() yields "BELOW_THRESHOLD".
 */
package com.soltator.databasemanager.vivinomodels;

public enum StatisticsStatus {
    BELOW_THRESHOLD
}
