/*
 * Serializable image holder with a single low_res string.
 */
package com.soltator.models;

import java.io.Serializable;

public class Image implements Serializable {
    public String low_res;
}
