package com.soltator.jsonModels.address;

public class Prefill {
    public PrefillBase shipping;
    public PrefillBase billing;
}
