package com.soltator.jsonModels;

public class PlaceBackend {
    public Long id;
    public Long local_id;
    public String name;
    /** A link to the place on a map. */
    public String map;

    public Long getLocal_id() {
        return local_id;
    }
}
