package com.soltator.jsonModels;

public class WineIndexCheckoutPricesAndAvailability {
}
