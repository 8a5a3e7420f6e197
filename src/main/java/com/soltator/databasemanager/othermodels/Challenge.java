package com.soltator.databasemanager.othermodels;

/** A task of an adventure. */
public class Challenge implements java.io.Serializable {
    public long id;
    public Action action;
    public java.util.Date completedDate;
    /** A quiz challenge's questions and how many must be answered to complete it. */
    public Question[] questions;
    public int answersRequired;

    public enum Action {
        RATE
    }
}
