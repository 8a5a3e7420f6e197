package requests;

import app.network.BaseRequest;

/** A request for wines. */
public class WinesRequest extends BaseRequest<WinesRequest> {
}
