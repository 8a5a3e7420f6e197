/*
 * A flavor keyword and how many times it was counted.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class FlavorKeyword implements Serializable {
    public String name;
    public int count;
}
