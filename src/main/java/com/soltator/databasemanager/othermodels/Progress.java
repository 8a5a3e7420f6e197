package com.soltator.databasemanager.othermodels;

/** How far a user is in an adventure. */
public class Progress {
    public ProgressStatus status;

    public enum ProgressStatus {
        NOT_STARTED, STARTED
    }
}
