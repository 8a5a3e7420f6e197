package com.soltator.jsonModels;

import java.util.List;

public class TasteCharacteristics {
    public List<Flavor> flavor;
}
