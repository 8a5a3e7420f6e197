package util;

/**
 * The one place screens reach shared services through; settings checks it exists before binding
 * its view models.
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }
}
