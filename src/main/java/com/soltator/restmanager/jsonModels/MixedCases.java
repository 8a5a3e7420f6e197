/*
 * A list of mixed cases held under a cases field.
 */
package com.soltator.restmanager.jsonModels;

import java.util.List;

public class MixedCases {
    public List<MixedCase> cases;
}
