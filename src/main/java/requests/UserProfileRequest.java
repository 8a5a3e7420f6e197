package requests;

import app.network.BaseRequest;

/** A request for a user's profile. */
public class UserProfileRequest extends BaseRequest<UserProfileRequest> {
}
