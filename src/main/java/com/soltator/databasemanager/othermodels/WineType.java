package com.soltator.databasemanager.othermodels;

/** The type of a wine; the database and the SQL filters hold its id. */
public enum WineType {
    RED(1), WHITE(2), SPARKLING(3), ROSE(4), DESSERT(5), FORTIFIED(6), UNKNOWN(0);

    public final int id;

    WineType(int id) {
        this.id = id;
    }
}
