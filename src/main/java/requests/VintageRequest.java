package requests;

import app.network.BaseRequest;

/** A request for a vintage's details. */
public class VintageRequest extends BaseRequest<VintageRequest> {
}
