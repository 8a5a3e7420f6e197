package com.soltator.jsonModels;

public enum SubscriptionStatus {
    INACTIVE
}
