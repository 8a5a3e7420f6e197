package com.soltator.databasemanager.othermodels;

/** A task of an adventure. */
public class Challenge {
    public long id;

    public enum Action {
        RATE
    }
}
