package com.soltator.jsonModels;

/**
 * One role of the signed-in user.
 */
public class UserRole {
    public Role id;

    public enum Role {
        ADMIN, BETA, EMPLOYEE
    }
}
