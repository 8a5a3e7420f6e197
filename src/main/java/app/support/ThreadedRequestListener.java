package app.support;

import androidx.emoji2.text.e_2;

import app.cache.RequestCache;
import app.request.RequestError;
import app.request.ResponseListener;
import app.response.Response;

public class ThreadedRequestListener implements ResponseListener {
    public final RequestCache listener;
    public final CensusSurveyManager owner;

    public ThreadedRequestListener(CensusSurveyManager censusSurveyManager, RequestCache cacheRequest) {
        this.owner = censusSurveyManager;
        this.listener = cacheRequest;
    }

    @Override
    public void onResponse(final Response response) {
        // Each response starts its own new thread, so handling stays off the calling thread and no
        // thread is reused.
        new Thread(new e_2(this, response, this.listener)).start();
    }

    @Override
    public void onError(RequestError requestError) {
        // Errors only read the static instance. Nothing is retried or reported.
        CensusSurveyManager instance = CensusSurveyManager.instance;
    }
}
