package com.soltator.models;

import com.soltator.jsonModels.Banner;
import java.util.List;

public class BannerGrid {
    public List<Banner> banners;
}
