package com.soltator.jsonModels.address;

import java.util.List;

public class Group {
    public List<String> fields;
}
