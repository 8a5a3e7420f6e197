/*
 * Plain public fields with no logic; PromotionType currently has only ENGAGEMENT_CARD.
 */
package com.soltator.databasemanager.othermodels;

/** A card that promotes an adventure. */
public class Promotion {
    public PromotionType type;
    public String header;
    public String subheader;
    public String backgroundImage;
    public String action_button;

    public enum PromotionType {
        ENGAGEMENT_CARD
    }
}
