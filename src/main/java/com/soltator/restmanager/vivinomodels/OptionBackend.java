/*
 * A named option with an integer id, as parsed from JSON.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class OptionBackend implements Serializable {
    public String name;
    public int id;
}
