/*
 * A signal of one SignalType.Name about one or more objects, with optional extra data. The
 * single-object constructor wraps its id in a one-element array and then sets data. The
 * two-argument constructor leaves data null.
 */
package com.soltator.jsonModels;

import java.util.Map;

public class SignalInput {
    public SignalType.Name type_name;
    public Object[] object_ids;
    public Map data;

    public SignalInput(SignalType.Name type_name, Object[] object_ids) {
        this.type_name = type_name;
        this.object_ids = object_ids;
    }

    public SignalInput(SignalType.Name type_name, Object object_id, Map data) {
        this(type_name, new Object[]{object_id});
        this.data = data;
    }
}
