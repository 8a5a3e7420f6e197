package ui.navigation;

import com.salesforce.android.knowledge.ui.b_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import articledetail.ArticleDetailPresenter;
import articlelist.ArticleListPresenter;
import controller.KnowledgeController;
import data.ArticleModel;
import listing.ArticleListModel;
import presenter.Presenter;
import search.SearchPresenter;
import tracking.EventTracker;

/**
 * Manages navigation between Knowledge scenes.
 */
public class NavigationManager {

    public final NavigationStack stack;

    public final EventTracker tracker;
    public final Set<NavigationManager.NavigationListener> listeners;

    public final KnowledgeController context;

    /**
     * Creates a {@link NavigationManager} with help from its builder.
     *
     * @param builder A {@link NavigationManagerBuilder} object to help build
     *         {@link NavigationManager}
     */
    public NavigationManager(NavigationManagerBuilder builder) {
        this.context = builder.context;
        // The builder's stack is used as is, so the builder and this manager share one stack.
        this.stack = builder.stack;
        this.tracker = builder.tracker;

        // The listeners are copied into a read-only set, so adding to the builder later has no
        // effect; they are notified in no fixed order.
        this.listeners = Collections.unmodifiableSet(new HashSet<>(builder.listeners));
    }

    public void showArticleDetail(ArticleModel articleModel) {
        Logger logger = ArticleDetailPresenter.LOG;
        final ArticleDetailPresenter listener = new ArticleDetailPresenter(new ArticleDetailPresenter.Builder(context.scope.controller,
                                                             articleModel,
                                                             new ArticleDetailPresenter.Options()));

        navigateTo(b_2.SCENE_ARTICLE_DETAIL, listener);
    }

    public void showArticleList(ArticleListModel articleListModel) {
        final ArticleListPresenter listener = new ArticleListPresenter(context.scope.controller, articleListModel);

        navigateTo(b_2.SCENE_ARTICLE_LIST, listener);
    }


    /**
     * New scene navigation from one scene to a new one.
     *
     * @param scene The scene to navigate to.
     * @param listener The listener for the new scene.
     */
    public final void navigateTo(b_2 scene, Presenter<?> listener) {
        // The previous scene is read before the push; on an empty stack it is SCENE_NONE.
        b_2 previous = stack.isEmpty() ? b_2.SCENE_NONE : stack.peek().scene;

        NavigationStack.SceneEntry entry = new NavigationStack.SceneEntry(scene, listener);

        // The new presenter is activated before any navigation listener hears of the scene.
        stack.pushEntry(entry);

        for (NavigationManager.NavigationListener navigationListener : listeners) {
            navigationListener.onSceneOpened(previous, scene);
        }
    }

    /**
     * Go to search by removing the most recent previous search entry
     */
    public void goToSearch() {
        b_2 searchScene = b_2.SCENE_SEARCH;

        // Walks from the tail, where the oldest entries sit, so the first search entry found is
        // the oldest one. Only that entry is removed.
        Iterator<NavigationStack.SceneEntry> descendingIterator = stack.descendingIterator();

        while (descendingIterator.hasNext()) {
            NavigationStack.SceneEntry sceneEntry = descendingIterator.next();
            if (sceneEntry.scene == searchScene) {
                // Removal through the iterator skips the stack's own pop, so the listener is
                // deactivated here.
                sceneEntry.listener.deactivate();

                descendingIterator.remove();

                break;
            }
        }

        // A new search presenter is always pushed, even when no earlier search entry existed.
        navigateTo(searchScene, new SearchPresenter(context.scope.controller));
    }

    /**
     * Pops one item from the stack to go back to the previous item in the stack.
     * <p>
     * Closes the controller if the stack is empty afterwards.
     */
    public void goBack() {
        // With an empty stack nothing is popped or logged, but the controller is still closed
        // below.
        if (!stack.isEmpty()) {
            // Pop the scene from the Stack
            b_2 closedScene = stack.pop().scene;

            // When the last entry was popped, the next scene is SCENE_NONE.
            b_2 nextScene = stack.isEmpty() ? b_2.SCENE_NONE : stack.peek().scene;

            // Log what happens
            EventTracker.track("KNOWLEDGE_UI_USER_NAVIGATE_BACK",
                               "KNOWLEDGE_UI_DATA_KNOWLEDGE_FROM_SCENE", closedScene,
                               "KNOWLEDGE_UI_DATA_KNOWLEDGE_TO_SCENE", nextScene);

            // Tell each listener that it was closed.
            for (NavigationManager.NavigationListener navigationListener : listeners) {
                navigationListener.onSceneClosed(closedScene, nextScene);
            }
        }

        // Closes the controller whenever the stack ends up empty, whether just emptied or already
        // empty.
        if (stack.peek() == null) {
            context.close();
        }
    }


    /**
     * Determines if the next pop will pop to the home screen.
     *
     * @return {@code true} if the next back pop will be home, {@code false} if not.
     */
    public boolean isAtHome() {
        // Iteration runs from the head, the top of the stack.
        Iterator<NavigationStack.SceneEntry> iterator = stack.iterator();

        NavigationStack.SceneEntry sceneEntry = null;

        if (iterator.hasNext()) {
            iterator.next();

            if (iterator.hasNext()) {
                sceneEntry = iterator.next();
            }
        }

        // True only when the second entry from the top is the home scene. For example,
        // ARTICLE_DETAIL above HOME gives true; a lone HOME entry gives false.
        return sceneEntry != null && sceneEntry.scene == b_2.SCENE_HOME;
    }

    /**
     * Receives events when the navigation stack has a routing/routed scene.
     */
    public interface NavigationListener {
        /**
         * Invoked when a new scene is displayed.
         *
         * @param previous The previous scene.
         * @param next The next scene to be displayed.
         */
        void onSceneOpened(b_2 previous, b_2 next);

        /**
         * Invoked when a scene is closed and the page is being returned to a previous page.
         *
         * @param previous The scene that was closed.
         * @param next The scene that is now back in focus.
         */
        void onSceneClosed(b_2 previous, b_2 next);
    }

    @SuppressWarnings("unused")
    public static class NavigationManagerBuilder {
        public final KnowledgeController context;

        public NavigationStack stack;

        public EventTracker tracker;

        public final Set<NavigationListener> listeners;

        public NavigationManagerBuilder(KnowledgeController context) {
            // The stack and tracker stay null unless the caller sets them.
            this.listeners = new HashSet<>();
            this.context = context;
        }
    }
}
