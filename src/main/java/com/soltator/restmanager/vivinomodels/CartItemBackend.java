package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class CartItemBackend implements Serializable {
}
