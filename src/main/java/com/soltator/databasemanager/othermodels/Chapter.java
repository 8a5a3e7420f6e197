package com.soltator.databasemanager.othermodels;

/** A part of an adventure. */
public class Chapter {
    public long id;
}
