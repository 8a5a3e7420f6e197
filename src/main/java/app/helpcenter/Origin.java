package app.helpcenter;

/** Where a support case comes from; its value prefills the case form's origin field. */
public enum Origin {
    DEFAULT("App"),
    SOLTATOR_WINE_CLUB("Wine club");

    public final String value;

    Origin(String value) {
        this.value = value;
    }
}
