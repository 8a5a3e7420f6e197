package app.helpcenter;

/** Which topics a support case is about; its value prefills the case form's scope field. */
public enum Scope {
    DEFAULT("General"),
    ALL("All");

    public final String value;

    Scope(String value) {
        this.value = value;
    }
}
