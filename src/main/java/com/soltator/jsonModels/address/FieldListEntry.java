package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class FieldListEntry implements Serializable {
    public ArrayList entries;
}
