package exceptions;

/**
 * A vintage has neither a market price nor a median price.
 */
public class PriceNotAvailableException extends Exception {
    public PriceNotAvailableException(Long vintageId) {
        super("No price for vintage " + vintageId);
    }
}
