/*
 * Holds a list of Flavor entries. The nested Structure keeps five numeric taste measures, such as
 * acidity and tannin.
 */
package com.soltator.jsonModels;

import java.util.List;

public class TasteCharacteristics {
    public List<Flavor> flavor;

    public static class Structure {
        public double acidity;
        public double fizziness;
        public double intensity;
        public double sweetness;
        public double tannin;
    }
}
