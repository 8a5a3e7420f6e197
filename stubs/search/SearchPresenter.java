// Stand-in for the customer-service SDK's knowledge search scene presenter (SDK not served): active while its scene is on top.
package search;

import controller.KnowledgeController;
import presenter.Presenter;

public class SearchPresenter implements Presenter<Object> {
    public final KnowledgeController controller;
    public boolean active;

    public SearchPresenter(KnowledgeController controller) {
        this.controller = controller;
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
