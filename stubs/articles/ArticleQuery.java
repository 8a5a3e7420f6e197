// Stand-in for the customer-service SDK's knowledge article query (SDK not served).
package articles;

public class ArticleQuery {
    public final String url;

    public ArticleQuery(Builder builder) {
        this.url = builder.url;
    }

    public static class Builder {
        public final String url;

        public Builder(String url) {
            this.url = url;
        }
    }
}
