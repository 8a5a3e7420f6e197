package chat;

import java.util.regex.Pattern;

/**
 * Details for an agent routing configuration.
 *
 */
public interface RoutingConfig {
    /**
     * Title for the routing configuration.
     */
    String getTitle();

    /**
     * Array of patterns for the routing configuration.
     *
     * @return An array of {@link Pattern} objects.
     */
    Pattern[] getPatterns();

    /**
     * Action to perform for the routing configuration.
     */
    String getAction();

    /**
     * The id of the routing configuration.
     */
    String getId();

    /**
     * Name for the routing configuration.
     */
    String getName();
}
