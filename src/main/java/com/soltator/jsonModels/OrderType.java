/*
 * Order types; CLUB is the only one declared.
 */
package com.soltator.jsonModels;

public enum OrderType {
    CLUB
}
