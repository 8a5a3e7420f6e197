package feedback;

/** Where a market row stands after the user reacted to it. */
public enum FeedbackState {
    NONE, THANKS_FOR_YOUR_FEEDBACK
}
