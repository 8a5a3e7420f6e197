package requests;

import app.network.BaseRequest;

/** A request for an access token, or a photo upload. */
public class TokenRequest extends BaseRequest<TokenRequest> {
}
