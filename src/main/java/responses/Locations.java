package responses;

/** The user's locations. */
public class Locations {
}
