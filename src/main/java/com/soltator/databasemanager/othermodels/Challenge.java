package com.soltator.databasemanager.othermodels;

/** A task of an adventure. */
public class Challenge implements java.io.Serializable {
    public long id;
    public Action action;
    public java.util.Date completedDate;

    public enum Action {
        RATE
    }
}
