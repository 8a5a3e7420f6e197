// Stand-in for the Twitter kit (not served): a linked part of a tweet's text.
package tweets;

public class TweetItem {
    public final Details details;

    public TweetItem(String linkTarget) {
        details = new Details(linkTarget);
    }

    public static class Details {
        public final String linkTarget;

        public Details(String linkTarget) {
            this.linkTarget = linkTarget;
        }
    }
}
