/*
 * A user reduced to a numeric id and an alias.
 */
package com.soltator.jsonModels;

public class BasicUser {
    public long id;
    public String alias;
}
