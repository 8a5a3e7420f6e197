/*
 * Forwards each successful survey config response to SurveyConfigReader on its own new thread, so
 * the reading runs off the response callback's thread. Errors produce no callback to the survey
 * trigger.
 */
package app.support;

import survey.SurveyTrigger;

import app.remote.RequestError;
import app.remote.ResponseListener;
import app.response.Response;

public class ThreadedRequestListener implements ResponseListener {
    public final SurveyTrigger listener;
    public final CensusSurveyManager owner;

    public ThreadedRequestListener(CensusSurveyManager censusSurveyManager, SurveyTrigger cacheRequest) {
        this.owner = censusSurveyManager;
        this.listener = cacheRequest;
    }

    @Override
    public void onResponse(final Response response) {
        // No thread is reused, so two responses arriving close together are read at the same time.
        new Thread(new SurveyConfigReader(owner, response, this.listener)).start();
    }

    @Override
    public void onError(RequestError requestError) {
        CensusSurveyManager instance = CensusSurveyManager.instance;
    }
}
