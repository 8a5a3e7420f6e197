package com.soltator.restmanager.jsonModels;

public class MerchandizingCampaign {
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

    public static class Image {
        public String mobile;
    }
}
