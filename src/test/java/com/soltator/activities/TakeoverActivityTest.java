/*
 * Puts a takeover JSON into remote config's activated values and launches the splash screen. The
 * main screen is built from the intent the splash started, and its started intents are pulled
 * until the takeover one appears. Each test acts on the takeover and reads back the banner queued
 * as input for the unique PostTakeoverWorker work, decoded with the worker's Gson. The value is
 * removed after each test.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.soltator.CoreApplication;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.marketsection.R;
import com.soltator.workers.ConnectedWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Executors;

/** A takeover that remote config holds shows over the home screen; an answer, an open or a skip is posted and closes it. */
@RunWith(RobolectricTestRunner.class)
public class TakeoverActivityTest {
    @After
    public void dropTakeover() {
        FirebaseRemoteConfig.getInstance().activatedValues.remove("takeover");
    }

    /** The launcher's route to the home screen, which opens the takeover. */
    private ActivityController<TakeoverActivity> startWithTakeover(String takeover) {
        FirebaseRemoteConfig.getInstance().activatedValues.put("takeover", takeover);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The main screen may start other activities first, and they are skipped. If no takeover
        // intent is ever started, getNextStartedActivity returns null and the loop throws a
        // NullPointerException.
        while (!TakeoverActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(TakeoverActivity.class, next).setup();
    }

    private static Banner postedBanner() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(CoreApplication.instance);
        List<WorkInfo> work = workManager.getWorkInfosForUniqueWork("PostTakeoverWorker").get();
        // The work spec is queried on a separate single-thread executor, and its banner input
        // string is returned for decoding.
        String queued = Executors.newSingleThreadExecutor().submit(() -> workManager.getWorkDatabase().workSpecDao()
                .getWorkSpec(work.get(0).getId().toString()).input.getString("banner")).get();
        return ConnectedWorker.gson.fromJson(queued, Banner.class);
    }

    @Test
    public void aSurveyAnswerIsPostedWithItsMessageShown() throws Exception {
        TakeoverActivity takeover = startWithTakeover("{\"type\":\"survey\",\"question\":\"Red or white?\","
                + "\"answers\":[{\"option\":\"Red\"},{\"option\":\"White\"}],\"messages\":[{\"location\":\"answer\","
                + "\"answer_given\":\"White\",\"action_button\":\"Thanks\",\"message\":\"White it is\"}]}").get();
        SurveyFragment survey = (SurveyFragment) takeover.getSupportFragmentManager().findFragmentById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idle();
        // The answer buttons are found by position as the fourth child of the survey's root view;
        // index 1 is the White answer.
        ViewGroup answers = (ViewGroup) ((ViewGroup) survey.getView()).getChildAt(3);
        answers.getChildAt(1).performClick();

        // The message whose answer_given is White should replace the button text and message, and
        // the posted banner should carry the answer action with White.
        assertEquals("Thanks", survey.actionButton.getText().toString());
        assertEquals("White it is", survey.messageView.getText().toString().trim());
        Banner posted = postedBanner();
        assertEquals(BannerAction.answer, posted.action);
        assertEquals("White", posted.answer);
        survey.actionButton.performClick();
        assertTrue(takeover.isFinishing());
    }

    @Test
    public void aPromoIsOpenedOrSkipped() throws Exception {
        String promo = "{\"type\":\"wine_promo\",\"question\":\"Try our pick?\"}";
        TakeoverActivity opened = startWithTakeover(promo).get();
        opened.findViewById(R.id.promo_button).performClick();
        assertEquals(BannerAction.open, postedBanner().action);
        assertTrue(opened.isFinishing());

        // The skip case builds a fresh activity from the first intent. postedBanner reads the
        // first work item under the unique name, which is expected to hold the skip banner by now.
        TakeoverActivity skipped = Robolectric.buildActivity(TakeoverActivity.class, opened.getIntent()).setup().get();
        skipped.onBackPressed();
        assertEquals(BannerAction.skip, postedBanner().action);
        assertTrue(skipped.isFinishing());
    }
}
