package help;

/** Addresses of the help centre's pages: the home page and the articles by number. */
public final class HelpArticles {
    public static final String BASE_URL = "https://helpcenter.example";
    public static final String HOME_URL = BASE_URL + "/support";

    /** The article's page, or null for a number that names no article (zero or less). */
    public static String getArticleUrl(int id) {
        return id > 0 ? BASE_URL + "/articles/" + id : null;
    }
}
