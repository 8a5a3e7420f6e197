package requests;

import app.network.BaseRequest;

/** A request for the user's notifications. */
public class NotificationsRequest extends BaseRequest<NotificationsRequest> {
}
