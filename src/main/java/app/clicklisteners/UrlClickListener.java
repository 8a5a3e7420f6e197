package app.clicklisteners;

import tweets.TweetItem;

/**
 * Takes over the opening of a link tapped in a tweet.
 */
public interface UrlClickListener {
    void onUrlClick(TweetItem tweetItem, String url);
}
