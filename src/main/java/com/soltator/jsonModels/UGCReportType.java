/*
 * A report type for user content: its numeric id and description text.
 */
package com.soltator.jsonModels;

public class UGCReportType {
    public String description;
    public int id;
}
