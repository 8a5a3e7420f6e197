package app.common;

/** How much of an order a row shows: SHORT in lists, FULL on the order's own page. */
public enum DisplayStyle {
    SHORT, FULL
}
