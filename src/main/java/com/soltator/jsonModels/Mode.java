/*
 * Has two constants, LISTED and PERSISTED, and no further behaviour.
 */
package com.soltator.jsonModels;

public enum Mode {
    LISTED, PERSISTED
}
