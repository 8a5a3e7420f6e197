/*
 * Reports an item selected by index and an item moved between two positions; registered through
 * ChatSession.withReadListener.
 */
package app.chat;

public interface ScrollListener {
    void onItemSelected(int i);

    void onItemsMoved(int i, int draggedItemPosition);

}
