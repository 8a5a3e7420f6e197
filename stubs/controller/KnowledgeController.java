// Stand-in for the customer-service SDK's knowledge controller (SDK not served): holds the scope the scenes' presenters are made with, and is closed when the last scene is left.
package controller;

public class KnowledgeController {
    public final Scope scope = new Scope(this);
    public boolean closed;

    public void close() {
        closed = true;
    }

    public static class Scope {
        public final KnowledgeController controller;

        public Scope(KnowledgeController controller) {
            this.controller = controller;
        }
    }
}
