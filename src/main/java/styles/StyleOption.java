package styles;

/** The wine style a questionnaire answer prefers, in the order the choices are shown. */
public enum StyleOption {
    RED, WHITE, SPARKLING
}
