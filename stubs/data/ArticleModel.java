// Stand-in for the customer-service SDK's knowledge article (SDK not served): the article a detail scene shows.
package data;

public class ArticleModel {
}
