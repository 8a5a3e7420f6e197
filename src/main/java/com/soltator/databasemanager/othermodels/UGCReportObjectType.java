package com.soltator.databasemanager.othermodels;

public enum UGCReportObjectType {
    COMMENT, REVIEW, STORY
}
