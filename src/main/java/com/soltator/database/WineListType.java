package com.soltator.database;

/**
 * The local wine list a screen shows, handed to the sort and filter screens as the "type" extra.
 */
public enum WineListType {
    ALL_WINES
}
