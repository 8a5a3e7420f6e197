/*
 * A single constant, so name() yields "ACOMMENT".
 */
package com.soltator.databasemanager.othermodels;

public enum NotificationActivityType {
    ACOMMENT
}
