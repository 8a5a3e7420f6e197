/*
 * Mixed-case constants, so name() yields strings such as "UseLastPhoto".
 */
package com.soltator.databasemanager.vivinomodels;

public enum Source {
    TakePhoto, UseLastPhoto, Gallery, RATINGS, NOT_APPLICABLE
}
