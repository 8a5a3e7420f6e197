package com.soltator.jsonModels;

public enum BoxStatus {
    DELIVERED, PREVIEW_ERROR, SHIPPED
}
