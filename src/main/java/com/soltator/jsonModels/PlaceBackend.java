package com.soltator.jsonModels;

public class PlaceBackend {
    public Long local_id;

    public Long getLocal_id() {
        return local_id;
    }
}
