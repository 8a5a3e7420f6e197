package app.explore.binders;

import android.content.Context;

/** An adventure row offering a chapter's quiz; a tap opens the quiz. */
public class QuizBinder {
    public final Context context;

    public QuizBinder(Context context) {
        this.context = context;
    }
}
