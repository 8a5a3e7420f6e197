/*
 * Where a takeover message belongs; answer is its one value.
 */
package com.soltator.models;

public enum MessageLocation {
    answer
}
