/*
 * Loads either a CMS article or a merchandizing campaign for a content screen and reports progress
 * through LiveData. The SavedStateHandle constructor matches the deep-link path against an article
 * pattern and a campaign pattern. An integer remote-config tweak then picks the route: 0 fetches
 * the campaign directly and starts a 10-second timer, while 1 or 2 first tries the full CMS
 * content and hands control to a fallback callback. loadingStateLiveData follows the CMS request
 * and actionStateLiveData follows the campaign fetch. showDialogLiveData turns true when the timer
 * fires, unless CampaignResultHandler cancels the timer first.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import callbacks.ArticleCallback;
import state.DownloadState;
import app.support.FeatureFlag;
import app.support.RemoteConfigTweaks;
import app.taltavo.MerchandizingManager;

import com.soltator.restmanager.CmsContent;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.retrofit.ApiClient;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View model for fetching and managing the state of the content.
 *
 */
public class ContentViewModel extends ViewModel {
  /**
   * Holds the pending dialog timer. It is replaced by startTimer and cancelled by cancelTimer,
   * CampaignResultHandler and onCleared.
   */
  public Timer timer;

  /**
   * Holds the current campaign. It is restored from saved state or set from fetched CMS content,
   * and it is the value that loadFullContent posts.
   */
  public MerchandizingCampaign campaign;
  public MutableLiveData<MerchandizingCampaign> campaignLiveData;

  public final MutableLiveData<DownloadState> loadingStateLiveData;
  public final MutableLiveData<DownloadState> actionStateLiveData;
  public final MutableLiveData<Boolean> showDialogLiveData;

  public ContentViewModel() {
    this.campaignLiveData = new MutableLiveData<>();

    this.loadingStateLiveData = new MutableLiveData<>();
    this.actionStateLiveData = new MutableLiveData<>();
    this.showDialogLiveData = new MutableLiveData<>();
    this.campaign = null;
  }

  public void cancelTimer() {
    Timer timer = this.timer;
    if (timer != null) {
      timer.cancel();
    }
  }

  public final void loadFullContent(final String id,
                               final boolean loadCampaign,
                               final Callback callback) {
    // SUCCESSFUL is posted for any HTTP response, even an error status. A later FAILED or a
    // callback outcome can follow within the same response.
    loadingStateLiveData.postValue(DownloadState.RUNNING);

    ApiClient.getInstance().getApi().getFullContent(id).enqueue(new retrofit2.Callback<CmsContent>() {
      @Override
      public void onFailure(retrofit2.Call<CmsContent> call,
                            Throwable t) {
        loadingStateLiveData.postValue(DownloadState.FAILED);
      }

      @Override
      public void onResponse(retrofit2.Call<CmsContent> call,
                             retrofit2.Response<CmsContent> response) {
        loadingStateLiveData.postValue(DownloadState.SUCCESSFUL);

        if (response.isSuccessful()) {
          final CmsContent fullContent = response.body();
          if (fullContent != null && fullContent.hasCampaign()) {
            // With loadCampaign set, the fetched content updates the existing campaign object in
            // place. Otherwise the field is replaced by the content's own campaign.
            if (loadCampaign) {
              fullContent.applyTo(
                  ContentViewModel.this.campaign
              );
            } else {
              campaign = fullContent.getCampaign();
            }
            campaignLiveData.postValue(campaign);
            // Returning here means the callback is never told of a successful content load. It
            // runs only when there is no usable campaign.
            return;
          }
        }

        // A null callback, as in the saved-campaign path, turns a missing campaign into a plain
        // FAILED.
        if (callback != null) {
          callback.onDone();
        } else {
          loadingStateLiveData.postValue(DownloadState.FAILED);
        }
      }
    });
  }

  /**
   * Uses the device locale. Handler mode 0 posts the fetched campaign to campaignLiveData.
   */
  public final void loadMerchandizingCampaign(final String id) {
    actionStateLiveData.postValue(DownloadState.RUNNING);

    MerchandizingManager manager = MerchandizingManager.getInstance();
    MerchandizingConfig config = new MerchandizingConfig(id);
    CampaignResultHandler handler = new CampaignResultHandler(this, 0);

    // The locale read and the fetch call both happen while holding the monitor of the shared
    // manager instance.
    synchronized (manager) {
      Locale locale = ApiClient.getLocale();
      manager.fetchV7CampaignWithFallback(
          locale.getCountry(),
          locale.getLanguage(),
          config,
          true,
          handler
      );
    }
  }

  /**
   * Unlike loadMerchandizingCampaign, the country and language codes come from the caller rather
   * than the device locale, and the fallback flag is false.
   */
  public final void loadArticle(final String countryCode,
                           final String languageCode,
                           final String articleSlug) {
    actionStateLiveData.postValue(DownloadState.RUNNING);
    MerchandizingConfig config = new MerchandizingConfig(articleSlug);

    MerchandizingManager.getInstance().fetchV7CampaignWithFallback(
        countryCode,
        languageCode,
        config,
        false,
        new CampaignResultHandler(this, 0));
  }

  public final void startTimer() {
    // A cancelled java.util.Timer cannot schedule again, so any old timer is cancelled and a new
    // one is built. This leaves at most one pending dialog post.
    cancelTimer();
    timer = new Timer();
    // Fires once, 10000 ms (10 s) after scheduling, and posts true to request the dialog.
    timer.schedule(new TimerTask() {
          @Override
          public void run() {
            showDialogLiveData.postValue(true);
          }
        },10000);
  }

  @Override
  protected void onCleared() {
    // Cancelling here stops a pending timer from posting to a view model that has been cleared.
    cancelTimer();
    super.onCleared();
  }

  public ContentViewModel(final SavedStateHandle savedStateHandle) {
    this();

    if (savedStateHandle != null) {
      if (savedStateHandle.contains("arg_uri_path")) {
        final String data = (String) savedStateHandle.get("arg_uri_path");

        if (data != null) {
          // The groups are greedy, so "/a/b/c/articles/x" gives section "a/b", category "c" and
          // article "x". Article paths are tried first.
          Pattern articlePattern = Pattern.compile(
              "\\/(.*)\\/(.*)\\/articles\\/(.*)"
          );
          // matches() needs the whole path, so only paths that begin with "/articles/" qualify.
          // For example, "/articles/summer" gives the slug "summer".
          Pattern merchandisingCampaignPattern = Pattern.compile(
              "\\/articles\\/(.*)"
          );

          Matcher articleMatcher = articlePattern.matcher(data);
          Matcher campaignMatcher = merchandisingCampaignPattern.matcher(data);

          int mode = RemoteConfigTweaks.getInstance().getIntTweak(
              FeatureFlag.soltator_cms_content_show
          );

          // Separate the path into its useful parts.
          if (articleMatcher.matches()) {
            String sectionSlug = articleMatcher.group(1);
            // Keeps only the text before the first hyphen. For example, "red-wine" becomes "red".
            if (sectionSlug != null && sectionSlug.contains("-")) {
              sectionSlug = sectionSlug.split("-")[0];
            }

            final String categorySlug = articleMatcher.group(2);
            final String articleSlug = articleMatcher.group(3);

            // A mode other than 0, 1 or 2 loads nothing and posts no state.
            if (mode == 0) {
              loadArticle(sectionSlug, categorySlug, articleSlug);
              startTimer();
            } else if (mode == 1 || mode == 2) {
              loadFullContent(articleSlug, false,
                  new ContentCallback(this, mode, sectionSlug, categorySlug, articleSlug));
            }
          } else if (campaignMatcher.matches()) {
            final String merchandisingCampaignSlug = campaignMatcher.group(1);
            if (mode == 0) {
              loadMerchandizingCampaign(merchandisingCampaignSlug);
              startTimer();
            } else if (mode == 2 || mode == 1) {
              loadFullContent(merchandisingCampaignSlug, false,
                  new ArticleCallback(this, mode, merchandisingCampaignSlug));
            }
          }
        }
      } else {
        // This path runs when no deep-link path was passed, and it restores a campaign handed over
        // in saved state.
        if (savedStateHandle.contains("merchandizing campaign")) {
          campaign = (MerchandizingCampaign) savedStateHandle
              .get("merchandizing campaign");
        }

        if (campaign == null) {
          campaignLiveData.postValue(null);
        }

        // A campaign that carries a CMS content id is refreshed with loadCampaign true and no
        // callback, so the fetched content is applied to the restored object.
        if (campaign != null && campaign.cmsContentId != null) {
          loadFullContent(
              campaign.cmsContentId.toString(),
              true,
              null
          );
        } else {
          campaignLiveData.postValue(campaign);
        }
      }
    }
  }

  /**
   * Fallback hook that loadFullContent calls when the response has no campaign.
   */
  public interface Callback {
    void onDone();
  }
}
