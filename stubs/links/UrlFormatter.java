// Stand-in for the Twitter kit (not served): makes a tweet's link target an address a browser opens.
package links;

public final class UrlFormatter {
    private UrlFormatter() {
    }

    /** A target without a scheme gets "http://"; null stays null. */
    public static String toUrl(String linkTarget) {
        if (linkTarget == null || linkTarget.contains("://")) {
            return linkTarget;
        }
        return "http://" + linkTarget;
    }
}
