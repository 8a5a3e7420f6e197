/*
 * Request body for adding to a cart: the price id, a source string, the id of the vintage seen,
 * and the number of bottles.
 */
package com.soltator.requestbodies;

public class PostCartBody {
    public Long price_id;
    public String source;
    public long seen_vintage_id;
    public int bottle_count;

    public PostCartBody(Long price_id, String source, long seen_vintage_id, int bottle_count) {
        this.price_id = price_id;
        this.source = source;
        this.seen_vintage_id = seen_vintage_id;
        this.bottle_count = bottle_count;
    }
}
