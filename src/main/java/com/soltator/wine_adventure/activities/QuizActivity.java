/*
 * Runs a quiz over the challenge's questions. onCreate reads the ids and the challenge from the
 * intent, fetches the user's adventure, and closes at once if either is unusable; otherwise it
 * precomputes the adventure's progress as if this challenge were done, wires the views, and shows
 * the first question with results, adventure progress and Continue hidden. The activity is the
 * options adapter's QuizHost and answers getAnswer from the answers map, which also gives the
 * answered count.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;

import java.util.HashMap;
import java.util.Locale;

import app.adventure.AdventureRepository;
import app.adventure.QuizOptionAdapter;
import app.support.ActionClickListener;
import app.ui.settings.MultiClickListener;

/**
 * A chapter's quiz challenge (extras ARG_ADVENTURE_ID, ARG_CHAPTER_ID, ARG_CHALLENGE): one
 * question at a time, Continue after each answer, then the results and the adventure's progress.
 */
public class QuizActivity extends BaseActivity implements QuizOptionAdapter.QuizHost {

    /** A progress bar with its percentage text. */
    public static class PercentageView {
        public final ProgressBar bar;
        public final TextView text;

        public PercentageView(ProgressBar bar, TextView text) {
            this.bar = bar;
            this.text = text;
        }

        public void setVisibility(int visibility) {
            bar.setVisibility(visibility);
            text.setVisibility(visibility);
        }

        public void setPercentage(float percentage) {
            // Rounds once so the bar and the text always agree: 66.6 becomes 67 and reads "67%".
            int percent = Math.round(percentage);
            bar.setProgress(percent);
            // The doubled percent sign prints a literal %, and the default locale decides how the
            // digits are written.
            text.setText(String.format(Locale.getDefault(), "%d%%", percent));
        }
    }

    public long adventureId;
    public long chapterId;
    public Challenge challenge;
    public Question[] questions;
    /**
     * Chosen option per question; a question with no entry is unanswered.
     */
    public final HashMap<Question, Option> answers = new HashMap<>();
    public int currentQuestionIndex;
    public boolean completed;

    public ScrollView rootView;
    public TextView questionText;
    public TextView counterText;
    public TextView continueButton;
    public View resultsView;
    public ProgressBar quizProgress;
    public PercentageView progressView;
    public QuizOptionAdapter optionsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        chapterId = getIntent().getLongExtra("ARG_CHAPTER_ID", 0L);
        challenge = (Challenge) getIntent().getSerializableExtra("ARG_CHALLENGE");
        UserAdventure userAdventure = AdventureRepository.getInstance().getUserAdventure(adventureId);
        // Without a challenge with questions or its adventure, there is no quiz to show.
        if (challenge == null || challenge.questions == null || challenge.questions.length == 0
                || userAdventure == null || userAdventure.getAdventure() == null) {
            supportFinishAfterTransition();
            return;
        }
        questions = challenge.questions;
        Adventure adventure = userAdventure.getAdventure();
        // Must run after challenge is set, because the count matches this challenge by its id.
        adventure.completedProgress = getCompletedProgress(adventure);

        rootView = findViewById(R.id.quiz_root);
        questionText = findViewById(R.id.quiz_question);
        counterText = findViewById(R.id.quiz_counter);
        continueButton = findViewById(R.id.quiz_continue);
        resultsView = findViewById(R.id.quiz_results);
        quizProgress = findViewById(R.id.quiz_progress);
        progressView = new PercentageView(findViewById(R.id.adventure_progress), findViewById(R.id.adventure_progress_text));
        optionsAdapter = new QuizOptionAdapter(this);
        RecyclerView options = findViewById(R.id.quiz_options);
        options.setLayoutManager(new LinearLayoutManager(this));
        options.setAdapter(optionsAdapter);
        findViewById(R.id.quiz_close).setOnClickListener(new MultiClickListener(this));
        continueButton.setOnClickListener(new ActionClickListener(this, adventure));

        resultsView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        // The bar counts questions, so with 5 questions, index 2 fills it to 2 of 5.
        quizProgress.setMax(questions.length);
        updateProgress(0);
        // The counter's first argument is a one-based 1, while updateProgress above was given the
        // zero-based index 0.
        counterText.setText(getString(R.string.x_of_y, 1, questions.length));
    }

    /** The adventure's progress in percent once this challenge is completed too. */
    public int getCompletedProgress(Adventure adventure) {
        // With no challenges to count, the adventure is treated as fully done.
        if (adventure.challenges == null || adventure.challenges.isEmpty()) {
            return 100;
        }
        int done = 0;
        for (Challenge each : adventure.challenges) {
            // A challenge counts when it already has a completed date or when it is this one, so
            // finishing this quiz is assumed.
            if (each.completedDate != null || each.id == challenge.id) {
                done++;
            }
        }
        // Integer division floors: 1 of 3 gives 33, and 4 challenges with one completed plus this
        // one give 2 * 100 / 4 = 50.
        return done * 100 / adventure.challenges.size();
    }

    /** Fills the quiz bar to the given question and shows that question, if there is one. */
    public void updateProgress(int questionIndex) {
        quizProgress.setProgress(questionIndex);
        // An index equal to the question count means past the last question: the text is hidden
        // and the adapter gets a null question.
        boolean hasQuestion = questionIndex < questions.length;
        questionText.setVisibility(hasQuestion ? View.VISIBLE : View.GONE);
        optionsAdapter.question = hasQuestion ? questions[questionIndex] : null;
        if (hasQuestion) {
            questionText.setText(questions[questionIndex].text);
        }
        // The adapter's question field was changed directly, so it must be told to redraw all its
        // rows.
        optionsAdapter.notifyDataSetChanged();
    }

    public int getAnsweredCount() {
        return answers.size();
    }

    @Override
    public Option getAnswer(Question question) {
        // Null when the question has no answer yet.
        return answers.get(question);
    }
}
