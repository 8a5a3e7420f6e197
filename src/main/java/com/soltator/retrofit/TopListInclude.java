/*
 * Single-value enum of what a top list can include: reference.
 */
package com.soltator.retrofit;

public enum TopListInclude {
    reference
}
