package com.soltator.databasemanager.othermodels;

/** A task of an adventure. */
public class Challenge {
    public long id;
    public Action action;
    public java.util.Date completedDate;

    public enum Action {
        RATE
    }
}
