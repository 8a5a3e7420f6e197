package extras;

/** The first extra attached to a response. */
public class PrimaryExtra {
}
