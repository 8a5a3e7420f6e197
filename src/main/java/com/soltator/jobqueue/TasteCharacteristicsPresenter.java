/*
 * Loads the net promoter prompt from the server into a static field and posts PromptLoadedEvent so
 * listeners can read it there. The job requires a network, and cancellation posts ErrorEvent 6
 * instead.
 */
package com.soltator.jobqueue;

import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.retrofit.ApiClient;

import app.events.ErrorEvent;

import events.PromptLoadedEvent;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

public class TasteCharacteristicsPresenter extends NetworkJob {

	/**
	 * Shared by all instances and overwritten by each successful run; it stays null until the
	 * first success and can be null when the reply has no body.
	 */
	public static NetPromoterPrompt prompt;

	private static final long serialVersionUID = 6646915113415361061L;

	public TasteCharacteristicsPresenter() {
		super(configure(new Params(1)));
	}

	/**
	 * Params is prepared in a static helper because the super call must be the first statement in
	 * the constructor.
	 */
	private static Params configure(Params params) {
		params.requireNetwork();
		return params;
	}

	@Override
	public void onCancel(int cancelReason, Throwable throwable) {
		EventBus.getDefault().post(new ErrorEvent(6));
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void run() throws Throwable {
		Response<NetPromoterPrompt> listResponse = ApiClient.getInstance().getService().getNetPromoterPrompt().execute();

		// A failed reply posts nothing and leaves any earlier prompt in place.
		if (listResponse.isSuccessful()) {
			prompt = listResponse.body();

			final PromptLoadedEvent promptLoadedEvent = new PromptLoadedEvent();
			EventBus.getDefault().post(promptLoadedEvent);
		}
	}
}
