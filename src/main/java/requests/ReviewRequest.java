package requests;

import app.network.BaseRequest;

/** A request for a review to submit. */
public class ReviewRequest extends BaseRequest<ReviewRequest> {
}
