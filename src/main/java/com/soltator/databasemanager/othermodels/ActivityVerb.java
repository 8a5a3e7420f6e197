/*
 * A single lowercase constant, so name() yields "reviewed".
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityVerb {
    reviewed
}
