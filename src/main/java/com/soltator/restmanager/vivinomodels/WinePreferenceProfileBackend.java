package com.soltator.restmanager.vivinomodels;

public class WinePreferenceProfileBackend {
}
