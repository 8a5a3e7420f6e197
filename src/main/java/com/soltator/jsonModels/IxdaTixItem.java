package com.soltator.jsonModels;

public class IxdaTixItem {
}
