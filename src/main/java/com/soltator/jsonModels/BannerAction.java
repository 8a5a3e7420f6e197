/*
 * The three actions a banner can carry: skip, open or answer.
 */
package com.soltator.jsonModels;

public enum BannerAction {
    skip,
    open,
    answer
}
