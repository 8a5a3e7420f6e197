package com.soltator.models;

public enum ColorSet {
    BARREL, CASETTA, CASH, CORK, GOLDEN, GRAPEVINE, RUBY, TRANSPARENT
}
