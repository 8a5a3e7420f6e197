package com.soltator.models;

public class OneVintage {
}
