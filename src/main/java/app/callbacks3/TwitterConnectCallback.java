package app.callbacks3;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.ApiClient;

/**
 * By the code below, d stores the user name and starts the connect call. c undoes the switch and
 * shows the error.
 */
public class TwitterConnectCallback extends ai.b_2<ai.t_2> {

    public final ReviewActivity activity;

    public TwitterConnectCallback(ReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void d(c1.h_2 twitterSessionResult) {
        // The user name is saved before the connect request is made, so it is stored even if that
        // request later fails.
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", ((ai.t_2) twitterSessionResult.c).c()).apply();

        ai.i_2 twitterSessionDetails = (ai.t_2) twitterSessionResult.c;
        TwitterAuthToken authToken = (TwitterAuthToken) twitterSessionDetails.a();
        // The two token fields are joined with "|". For example, "abc" and "xyz" give "abc|xyz".
        String tokenStr = authToken.c + "|" + authToken.d;
        retrofit2.Call connectCall = ApiClient.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSessionDetails.b()), tokenStr);

        connectCall.enqueue(new SocialConnectCallback(this));

    }

    @Override
    public void c(ai.s_2 exception) {
        // The switch is turned back off so it does not show a connection that was never made.
        this.activity.twitterSwitch.setChecked(false);
        CoreApplication.showMessage(exception.getMessage());
    }
}
