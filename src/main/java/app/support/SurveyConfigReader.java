package app.support;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import java.util.HashMap;
import java.util.Locale;

import app.remote.ListRequest;
import app.response.Response;

import survey.SurveyTrigger;

/**
 * Reads the survey triggers (trigger name, then country code, to a segment) off the main thread
 * and schedules the survey of the user's country for the trigger that fired. App launch waits the
 * configured trigger time; the other triggers show the survey after 2 seconds.
 */
public class SurveyConfigReader implements Runnable {
    public static final ListRequest<HashMap<String, HashMap<String, CensusSegmentConfig>>> triggersType =
            new ListRequest<HashMap<String, HashMap<String, CensusSegmentConfig>>>(0) {};

    public final CensusSurveyManager manager;
    public final Response response;
    public final SurveyTrigger trigger;

    public SurveyConfigReader(CensusSurveyManager manager, Response response, SurveyTrigger trigger) {
        this.manager = manager;
        this.response = response;
        this.trigger = trigger;
    }

    @Override
    public void run() {
        HashMap<String, HashMap<String, CensusSegmentConfig>> triggers = RemoteConfigTweaks.getInstance().readTweakValue(response, triggersType);
        if (triggers == null) {
            return;
        }
        String triggerName = trigger.name().toLowerCase(Locale.US);
        HashMap<String, CensusSegmentConfig> segments = triggers.get(triggerName);
        if (manager.hasValidSegment(segments)) {
            String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
            manager.scheduleSurvey(segments.get(countryCode), triggerName, trigger != SurveyTrigger.APP_LAUNCH);
        }
    }
}
