/*
 * Wraps the Name enum that lists the signal kinds SignalInput carries.
 */
package com.soltator.jsonModels;

public class SignalType {

    public enum Name {
        MFY_WINE_NEG, MFY_WINE_POS, UGC_REPORT, UWP_GRAPE_LOOKUP, UWP_STYLE_LOOKUP, UWP_WINE_POS, UWP_WINE_PRICE
    }
}
