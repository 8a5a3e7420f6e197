package requests;

import app.network.BaseRequest;

/** A request for deleting the user's account. */
public class DeleteAccountRequest extends BaseRequest<DeleteAccountRequest> {
}
