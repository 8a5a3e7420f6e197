/*
 * A comment with its id, author and text.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.User;

public class CommentBasic {
    public long id;
    public User user;
    public String text;
}
