package requests;

import app.network.BaseRequest;

/** A request for the user's cart. */
public class CartRequest extends BaseRequest<CartRequest> {
}
