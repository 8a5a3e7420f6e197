// Stand-in for the sign-in SDK's token interface (not served).
package authinterop;

public interface AuthApi {
}
