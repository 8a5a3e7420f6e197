package responses;

/**
 * The body of a server reply that callers only check for success.
 */
public class ApiResponse {
}
