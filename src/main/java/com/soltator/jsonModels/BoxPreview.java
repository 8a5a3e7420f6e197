package com.soltator.jsonModels;

import java.util.ArrayList;

public class BoxPreview {
    public ArrayList items;
    public long merchantId;
}
