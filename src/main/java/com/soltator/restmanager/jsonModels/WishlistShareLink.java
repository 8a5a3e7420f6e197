/*
 * The answer to the wishlist share-link request; a field missing from the JSON stays null.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.jsonModels.ErrorResponse;

public class WishlistShareLink {
    public ErrorResponse.Error error;
    public String shareLink;

    public ErrorResponse.Error getError() {
        return error;
    }

    public String getShareLink() {
        return shareLink;
    }
}
