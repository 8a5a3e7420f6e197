package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/** A group of flavour keywords, with the icon, name and colour the review screen shows it with. */
public class FlavorGroup implements Serializable {
    private final int drawableResourceId;
    private final int stringResourceId;
    private final int colorResourceId;

    public FlavorGroup(int drawableResourceId, int stringResourceId, int colorResourceId) {
        this.drawableResourceId = drawableResourceId;
        this.stringResourceId = stringResourceId;
        this.colorResourceId = colorResourceId;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }
}
