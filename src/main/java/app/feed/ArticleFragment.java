package app.feed;

/**
 * The article fragment of the feed's web content items.
 */
public class ArticleFragment extends ArticleFragmentBase {
    public static final int REQUEST_ARTICLE = 19;
}
