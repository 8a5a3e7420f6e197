package com.soltator.models;

import java.util.List;

public class TakeoverBanner {
    public List<TakeoverMessage> messages;
}
