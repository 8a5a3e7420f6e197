// Stand-in for the customer-service SDK's knowledge article list (SDK not served): the list an article list scene shows.
package listing;

public class ArticleListModel {
}
