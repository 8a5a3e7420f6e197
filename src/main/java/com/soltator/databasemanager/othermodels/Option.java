package com.soltator.databasemanager.othermodels;

/** One answer offered for a quiz question. */
public class Option implements java.io.Serializable {
    public long id;
    public String text;
}
