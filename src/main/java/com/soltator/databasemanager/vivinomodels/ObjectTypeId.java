/*
 * Uppercase constants, so name() yields "GRAPE", "REGION" or "STYLE".
 */
package com.soltator.databasemanager.vivinomodels;

public enum ObjectTypeId {
    GRAPE, REGION, STYLE
}
