// Stand-in for the input-mask library (not served): how a text is matched against the masks.
package com.redmadrobot.inputmask.model;

public enum AffinityCalculationStrategy {
    WHOLE_STRING,
    PREFIX
}
