package com.soltator.requestbodies;

public class PostCartBody {
    public long seen_vintage_id;
    public int bottle_count;
    public long price_id;
}
