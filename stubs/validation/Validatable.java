// Stand-in for the customer-service SDK's validation (SDK not served): something that can say whether it is valid.
package validation;

public interface Validatable {
    boolean isValid();
}
