package di;

/**
 * The checkout's shared dependencies, created once on first use.
 */
public final class CheckoutProvider {
    private static CheckoutProvider instance;

    private CheckoutProvider() {
    }

    public static synchronized CheckoutProvider getInstance() {
        if (instance == null) {
            instance = new CheckoutProvider();
        }
        return instance;
    }
}
