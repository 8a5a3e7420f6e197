// Stand-in for the customer-service SDK's article scene presenter (SDK not served): active while its scene is on top.
package articledetail;

import java.util.logging.Logger;

import controller.KnowledgeController;
import data.ArticleModel;
import presenter.Presenter;

public class ArticleDetailPresenter implements Presenter<Object> {
    public static final Logger LOG = Logger.getLogger("ArticleDetailPresenter");

    public final Builder builder;
    public boolean active;

    public ArticleDetailPresenter(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void activate() {
        active = true;
    }

    @Override
    public void deactivate() {
        active = false;
    }

    public static class Options {
    }

    public static class Builder {
        public final KnowledgeController controller;
        public final ArticleModel article;
        public final Options options;

        public Builder(KnowledgeController controller, ArticleModel article, Options options) {
            this.controller = controller;
            this.article = article;
            this.options = options;
        }
    }
}
