/*
 * Each constant wraps one Content holding a card id and the drawable and string resources its card
 * shows; fromCardId, and forId which simply calls it, scan the constants in declaration order and
 * return the first whose id matches. Constants are not in card id order, and declaration order
 * fixes the ordinals, so inserting or moving one shifts the ordinal of every constant after it.
 */
package engagement;

import soltator.web.app.R;

/**
 * The full-screen engagement cards. EngagementActivity routes a card's button by its ordinal:
 * 0-2 a wine style page, 3-5 the rankings, 6 find friends, 7 and 8 help articles, 13 an
 * adventure; the others have screens of their own.
 */
public enum EngagementCardType {
    ONE(new Content(1, R.drawable.badge_big_featured, R.string.engagement_style_title, R.string.engagement_style_text, R.string.engagement_explore_style)),
    TWO(new Content(2, R.drawable.badge_big_featured, R.string.engagement_style_favourite_title, R.string.engagement_style_text, R.string.engagement_explore_style)),
    THREE(new Content(3, R.drawable.badge_big_featured, R.string.engagement_style_new_title, R.string.engagement_style_text, R.string.engagement_explore_style)),
    TEN(new Content(10, R.drawable.badge_big_featured, R.string.engagement_rated_x_title, R.string.engagement_rank_text, R.string.engagement_see_rankings)),
    ELEVEN(new Content(11, R.drawable.badge_big_featured, R.string.engagement_scanned_x_title, R.string.engagement_rank_text, R.string.engagement_see_rankings)),
    TWELVE(new Content(12, R.drawable.badge_big_featured, R.string.engagement_reviewed_x_title, R.string.engagement_rank_text, R.string.engagement_see_rankings)),
    NINE(new Content(9, R.drawable.badge_big_featured, R.string.engagement_friends_title, R.string.engagement_friends_text, R.string.engagement_find_friends)),
    FOURTEEN(new Content(14, R.drawable.badge_big_featured, R.string.engagement_wine_list_title, R.string.engagement_wine_list_text, R.string.engagement_learn_how)),
    FIFTEEN(new Content(15, R.drawable.badge_big_featured, R.string.engagement_quick_compare_title, R.string.engagement_quick_compare_text, R.string.engagement_learn_how)),
    SIXTEEN(new Content(16, R.drawable.badge_big_featured, R.string.engagement_explorer_title, R.string.engagement_explorer_text, R.string.engagement_explore_wines)),
    /**
     * The only constant passing 0 as textRes; per Content, such a card's text comes from the text
     * field.
     */
    NINETEEN(new Content(19, R.drawable.badge_big_featured, R.string.engagement_buy_title, 0, R.string.engagement_buy)),
    TWENTY_TWO(new Content(22, R.drawable.badge_big_featured, R.string.engagement_club_title, R.string.engagement_club_text, R.string.engagement_see_club)),
    TWENTY_FOUR(new Content(24, R.drawable.badge_big_featured, R.string.engagement_club_rated_title, R.string.engagement_club_text, R.string.engagement_see_club)),
    /**
     * Declared last, so its ordinal is 13 although its card id is 20.
     */
    TWENTY(new Content(20, R.drawable.badge_big_featured, R.string.engagement_adventure_title, R.string.engagement_adventure_text, R.string.engagement_continue_adventure));

    /** What a card shows. title and text are set texts of cards that have no resources for them. */
    public static class Content {
        public final int cardId;
        public final int imageRes;
        public final int titleRes;
        public final int textRes;
        public final int buttonTextRes;
        /**
         * Mutable, and each enum constant exists once, so a value set here is seen by every later
         * use of that constant.
         */
        public String title;
        public String text;

        public Content(int cardId, int imageRes, int titleRes, int textRes, int buttonTextRes) {
            this.cardId = cardId;
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.textRes = textRes;
            this.buttonTextRes = buttonTextRes;
        }
    }

    /**
     * Fixed per constant when the class loads; only title and text inside it can change.
     */
    public final Content content;

    EngagementCardType(Content content) {
        this.content = content;
    }

    /** The card with this id, or null. */
    public static EngagementCardType fromCardId(int cardId) {
        // Linear scan over the 14 constants; an unknown id such as 4 returns null.
        for (EngagementCardType type : values()) {
            if (type.content.cardId == cardId) {
                return type;
            }
        }
        return null;
    }

    /**
     * Another name for fromCardId, with the same null result for unknown ids.
     */
    public static EngagementCardType forId(int cardId) {
        return fromCardId(cardId);
    }
}
