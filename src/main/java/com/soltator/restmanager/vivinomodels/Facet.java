/*
 * One filter's values (ids) next to their result counts (results), held as two lists.
 */
package com.soltator.restmanager.vivinomodels;

import java.util.List;

public class Facet {
    public List<String> ids;
    public List<Integer> results;
}
