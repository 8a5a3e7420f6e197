package com.soltator.models;

public class TopListBand {
}
