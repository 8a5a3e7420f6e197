package com.soltator.requestbodies;

public class PostCartBody {
    public Long price_id;
    public String source;
    public long vintage_id;
    public int bottle_count;

    public PostCartBody(Long price_id, String source, long vintage_id, int bottle_count) {
        this.price_id = price_id;
        this.source = source;
        this.vintage_id = vintage_id;
        this.bottle_count = bottle_count;
    }
}
