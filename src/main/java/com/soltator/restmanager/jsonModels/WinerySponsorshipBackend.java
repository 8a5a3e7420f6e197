/*
 * The answer to the winery sponsorship request: an image, plus extract and content text in one
 * language, tied to a winery id.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;

public class WinerySponsorshipBackend implements Serializable {
    public WineImageBackend image;
    public long id;
    public long wineryId;
    public String language;
    public String extract;
    public String content;
}
