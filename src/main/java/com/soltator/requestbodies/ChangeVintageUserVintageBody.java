/*
 * Request body carrying the vintage id that a user vintage is changed to.
 */
package com.soltator.requestbodies;

public class ChangeVintageUserVintageBody {
    public Long vintage_id;

    public ChangeVintageUserVintageBody(Long vintage_id) {
        this.vintage_id = vintage_id;
    }
}
