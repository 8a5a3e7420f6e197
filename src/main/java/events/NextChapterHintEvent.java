package events;

/** The next-chapter hint was tapped: the adventure moves from the current chapter to the next. */
public class NextChapterHintEvent {
    public final long currentChapterId;
    public final long nextChapterId;
    public final long adventureId;

    public NextChapterHintEvent(long currentChapterId, long nextChapterId, long adventureId) {
        this.currentChapterId = currentChapterId;
        this.nextChapterId = nextChapterId;
        this.adventureId = adventureId;
    }
}
