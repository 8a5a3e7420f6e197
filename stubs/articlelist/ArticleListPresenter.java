// Stand-in for the customer-service SDK's article list scene presenter (SDK not served): active while its scene is on top.
package articlelist;

import controller.KnowledgeController;
import listing.ArticleListModel;
import presenter.Presenter;

public class ArticleListPresenter implements Presenter<Object> {
    public final KnowledgeController controller;
    public final ArticleListModel articleList;
    public boolean active;

    public ArticleListPresenter(KnowledgeController controller, ArticleListModel articleList) {
        this.controller = controller;
        this.articleList = articleList;
    }

    @Override
    public void activate() {
        active = true;
    }

    @Override
    public void deactivate() {
        active = false;
    }
}
