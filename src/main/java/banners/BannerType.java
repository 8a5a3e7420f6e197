package banners;

/**
 * The merchandising bands (banners and cards) a screen can show; smart ordering weighs them.
 */
public enum BannerType {
    TAKE_OVER_EXPLORE,
    SUPER_CARD_NUMBER_ONE_WINE,
    ADD_MORE_FROM_MERCHANT,
    REFERRAL_BANNER
}
