package com.soltator.databasemanager.othermodels;

/** A quiz question of a challenge and the options to answer it with. */
public class Question implements java.io.Serializable {
    public long id;
    public String text;
    public java.util.List<Option> options;
}
