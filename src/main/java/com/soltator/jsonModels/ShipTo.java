package com.soltator.jsonModels;

public class ShipTo {
}
