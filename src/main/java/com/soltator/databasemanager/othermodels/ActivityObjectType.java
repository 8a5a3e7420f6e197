/*
 * Lowercase constants, so name() yields strings such as "user_vintage".
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityObjectType {
    story, user_vintage, web_content, grouped
}
