/*
 * Two constants, so name() yields "INTERESTED" or "UNINTERESTED".
 */
package com.soltator.databasemanager.vivinomodels;

public enum WinePreferenceGroup {
    INTERESTED, UNINTERESTED
}
