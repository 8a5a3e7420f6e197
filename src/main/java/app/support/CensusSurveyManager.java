/*
 * Decides whether an in-app survey may be triggered, and delivers it to the UI through EventBus.
 * trigger checks local gates in order (the enabled flag, the stored next-display time, a known
 * country, API restriction) and only then attaches a listener to the remote survey trigger config.
 * hasValidSegment and scheduleSurvey are public helpers: the first checks the segment for the
 * user's country, and the second posts a sticky CensusEvent after a delay. The singleton is
 * created lazily under the class lock.
 */
package app.support;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.retrofit.ApiClient;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.remote.Request;

import events.CensusEvent;

import survey.SurveyTrigger;

public class CensusSurveyManager {

    public static CensusSurveyManager instance;
    /**
     * While false, trigger returns at once without reading preferences or remote config.
     */
    public boolean enabled = true;

    public static synchronized CensusSurveyManager getInstance() {
        if (instance == null) {
            instance = new CensusSurveyManager();
        }
        return instance;
    }

    public boolean isExpired(long millis) {
        // A timestamp 31 days old gives true. Exactly 30 days gives false because the test is
        // strict, and a future timestamp gives a negative diff and so false.
        long diff = System.currentTimeMillis() - millis;
        return diff > TimeUnit.DAYS.toMillis(30);
    }

    public boolean isRecent(long millis) {
        return !isExpired(millis);
    }

    public void trigger(final SurveyTrigger cache) {
        if (!enabled) return;
        // A default of 0 means no time was stored, so any current time passes the check below.
        long nextDisplay = CoreApplication.instance.getPreferences()
                .getLong("census next displayable", 0);
        // not yet time to show the survey again
        if (System.currentTimeMillis() < nextDisplay) return;
        // a country has to be known
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        if (country == null) return;

        if (ApiClient.isRestricted()) return;

        final Request segmentRef = RemoteConfigTweaks.getInstance()
                .getDatabaseReference("in_app_survey_config/v2/triggers");
        if (segmentRef == null) return;

        // The lookup is asynchronous and trigger returns straight away. The listener holds this
        // manager and the trigger so that its callback can carry on the work.
        segmentRef.addListener(new ThreadedRequestListener(this, cache));
    }

    /**
     * Checks the segment for the user's country: "action_button", "headline"
     * and "message" must not be empty and "url" must be a valid url.
     * Returns false if the country or its segment is missing.
     */
    public boolean hasValidSegment(HashMap<String, CensusSegmentConfig> configMap) {
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        if (countryCode == null || configMap == null) {
            return false;
        }

        CensusSegmentConfig config = configMap.get(countryCode);
        return config != null &&
                !TextUtils.isEmpty(config.action_button) &&
                !TextUtils.isEmpty(config.headline) &&
                !TextUtils.isEmpty(config.message) &&
                URLUtil.isValidUrl(config.url);
    }

    /**
     * Posts the survey event after a delay: 2 seconds, or the configured trigger time.
     */
    public void scheduleSurvey(CensusSegmentConfig config, String turbotag, boolean useDelayInMilli) {
        long delay;
        if (useDelayInMilli) {
            delay = 2000;
        } else {
            Locale locale = CoreApplication.locale;
            // The tweak is in seconds: a value of 5 gives 5000 ms.
            delay = RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.survey_trigger_time) * 1000L;
        }
        // Each call creates its own Timer and background thread. Cancelling inside run ends that
        // thread after the single task, and the sticky post lets a subscriber that registers later
        // still receive the event.
        final Timer timer = new Timer();
        timer
                .schedule(new TimerTask() {
                              @Override
                              public void run() {
                                  EventBus.getDefault().postSticky(new CensusEvent(config, turbotag));
                                  timer.cancel();
                              }
                          },
                        delay);
    }
}
