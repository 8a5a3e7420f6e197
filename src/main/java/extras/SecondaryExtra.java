package extras;

/** The second extra attached to a response. */
public class SecondaryExtra {
}
