/*
 * A serializable campaign with its config, type, intro, headline, mobile image, content text and
 * an optional CMS content id. CmsContent.applyTo overwrites the five fields from type to content
 * and leaves config and cmsContentId as they are.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MerchandizingCampaign implements Serializable {
    public MerchandizingConfig config;
    public Type type;
    public String intro;
    public String headline;
    public Image image;
    public String content;
    public Long cmsContentId;

    public Type getType() {
        return type;
    }

    public enum Type {
        ARTICLE
    }

    public static class Image implements Serializable {
        public String mobile;
    }
}
