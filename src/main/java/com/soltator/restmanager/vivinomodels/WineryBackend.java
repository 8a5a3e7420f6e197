/*
 * Holds only a winery's local Region, which its one setter sets.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Region;

public class WineryBackend {
    public Region local_region;

    public void setLocal_region(Region local_region) {
        this.local_region = local_region;
    }
}
