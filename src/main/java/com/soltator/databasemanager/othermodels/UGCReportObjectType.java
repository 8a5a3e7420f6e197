package com.soltator.databasemanager.othermodels;

public enum UGCReportObjectType {
    COMMENT, REVIEW, STORY;

    /** The entity name analytics events carry, e.g. "comment". */
    public String getEntityNameForTracking() {
        return name().toLowerCase(java.util.Locale.ENGLISH);
    }

    /** The object type key a UGC report signal carries. */
    public String getKey() {
        return name().toLowerCase(java.util.Locale.ENGLISH);
    }
}
