/*
 * An id, name and description, with its options and a list of state names.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class IxdaTix implements Serializable {
    public long id;
    public List<IxdaTixOptions> options;
    public String name;
    public String description;
    public List<String> states;
}
