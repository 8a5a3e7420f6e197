package app.support;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.FirebaseDatabase;
import com.soltator.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import events.CensusEvent;
import survey.SurveyTrigger;
import testutil.Backend;
import testutil.FreshApplication;
import testutil.MainLooper;

/** A signed-in user's census survey trigger: the remote triggers' segment for the user's country is posted as the survey to show. */
@RunWith(RobolectricTestRunner.class)
public class CensusSurveyManagerTest {
    @Rule
    public final FreshApplication freshApplication = new FreshApplication();
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aSignedInUsersTriggerWithAValidSegmentPostsTheSurvey() throws Exception {
        backend.signUp("census@example.com", "pw-census");
        backend.signIn("census@example.com", "pw-census");
        Map<String, Object> segment = Map.of("url", "https://survey.example/census", "action_button", "Take it",
                "headline", "Two minutes?", "message", "Tell us about your wine habits");
        FirebaseDatabase.getInstance(RemoteConfigTweaks.getInstance().firebaseService).root.put("in_app_survey_config",
                Map.of("v2", Map.of("triggers", Map.of("club_abandoned", Map.of("dk", segment)))));
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "dk").commit();
        EventBus.getDefault().removeStickyEvent(CensusEvent.class);

        CensusSurveyManager.getInstance().trigger(SurveyTrigger.CLUB_ABANDONED);

        CensusEvent event = MainLooper.idleUntil(() -> EventBus.getDefault().getStickyEvent(CensusEvent.class));
        assertEquals("club_abandoned", event.group);
        assertEquals("Two minutes?", event.config.headline);
    }
}
