/*
 * An editorial entry with a type, state strings, an id and an image.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.models.Image;
import java.util.List;

public class MarketEditorial {
    public String type;
    public List<String> states;
    public long id;
    public Image image;
}
