package requests;

import app.network.BaseRequest;

/** A request for the user's locations. */
public class LocationsRequest extends BaseRequest<LocationsRequest> {
}
