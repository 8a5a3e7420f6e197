package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

/** The families review keywords are grouped in (the Flavours tab of a review), each with its colour and name. */
public enum FlavorGroup {
    red_fruit(R.color.flavor_red_fruit, R.string.flavor_red_fruit),
    black_fruit(R.color.flavor_black_fruit, R.string.flavor_black_fruit),
    citrus_fruit(R.color.flavor_citrus_fruit, R.string.flavor_citrus_fruit),
    tree_fruit(R.color.flavor_tree_fruit, R.string.flavor_tree_fruit),
    tropical_fruit(R.color.flavor_tropical_fruit, R.string.flavor_tropical_fruit),
    dried_fruit(R.color.flavor_dried_fruit, R.string.flavor_dried_fruit),
    floral(R.color.flavor_floral, R.string.flavor_floral),
    vegetal(R.color.flavor_vegetal, R.string.flavor_vegetal),
    spices(R.color.flavor_spices, R.string.flavor_spices),
    oak(R.color.flavor_oak, R.string.flavor_oak),
    earth(R.color.flavor_earth, R.string.flavor_earth),
    microbio(R.color.flavor_microbio, R.string.flavor_microbio);

    public final int colorResourceId;
    public final int stringResourceId;

    FlavorGroup(int colorResourceId, int stringResourceId) {
        this.colorResourceId = colorResourceId;
        this.stringResourceId = stringResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    /** One round icon for every group; the group's colour tints it. */
    public int getDrawableResourceId() {
        return R.drawable.ic_flavor_group;
    }
}
