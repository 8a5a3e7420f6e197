/*
 * A chapter content item carrying a grid of banners, each with a title, image string and link
 * string.
 */
package com.soltator.models;

import java.util.List;

public class BannerGrid extends ChapterContentItemBase {
    public List<Banner> banners;

    public static class Banner {
        public String title;
        public String image;
        public String link;
    }
}
