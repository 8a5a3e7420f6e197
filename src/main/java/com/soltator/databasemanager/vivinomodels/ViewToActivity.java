package com.soltator.databasemanager.vivinomodels;

/** How an activity is shown. */
public class ViewToActivity {
    public enum ViewType {
        USER
    }
}
