/*
 * Prefilled shipping data and billing data, each held as a PrefillBase.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class Prefill implements Serializable {
    public PrefillBase shipping;
    public PrefillBase billing;
}
