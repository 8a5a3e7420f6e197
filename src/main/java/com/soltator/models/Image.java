package com.soltator.models;

public class Image {
}
