package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class IxdaTixReason implements Serializable {
    public long id;
    public String description;
    /** The finer reasons under this one; picking this reason offers them next. */
    public ArrayList<IxdaTixReason> subReasons;
}
