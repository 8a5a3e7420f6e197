package com.soltator.jsonModels.address;

import java.util.ArrayList;

public class FieldListEntry {
    public ArrayList entries;
}
