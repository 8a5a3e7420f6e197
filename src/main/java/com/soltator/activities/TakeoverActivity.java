package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.Banner;

import app.support.FeatureFlag;
import app.support.RemoteConfigTweaks;
import app.support.TakeoverBannerHelper;

/**
 * Hosts the takeover that the remote config's takeover flag holds, as JSON read both as the Banner
 * (type, question) and as the survey's TakeoverBanner (question, answers, messages). Type "survey"
 * shows SurveyFragment, "deals" DealSubscribeFragment, any other the WinePromoFragment. Leaving it
 * with back before an answer or an open skips it.
 */
public class TakeoverActivity extends AppCompatActivity {
    public Banner banner;

    /** Opens the takeover the flag holds, once per takeover. */
    public static void showIfNew(Activity activity) {
        String takeover = RemoteConfigTweaks.getInstance().getStringTweak(FeatureFlag.takeover);
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        if (TextUtils.isEmpty(takeover) || takeover.equals(preferences.getString("takeover_shown", null))) {
            return;
        }
        preferences.edit().putString("takeover_shown", takeover).apply();
        activity.startActivity(new Intent(activity, TakeoverActivity.class).putExtra("takeover", takeover));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String takeover = getIntent().getStringExtra("takeover");
        banner = new Gson().fromJson(takeover, Banner.class);
        if (savedInstanceState != null) {
            return;
        }
        Fragment page;
        Bundle arguments = new Bundle();
        if ("survey".equals(banner.type)) {
            page = new SurveyFragment();
            arguments.putString("takeover", takeover);
            arguments.putString("banner", takeover);
        } else if ("deals".equals(banner.type)) {
            page = new DealSubscribeFragment();
        } else {
            page = new WinePromoFragment();
            arguments.putString("promo", takeover);
        }
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(android.R.id.content);
        Banner shown = page instanceof SurveyFragment ? ((SurveyFragment) page).banner
                : page instanceof WinePromoFragment ? ((WinePromoFragment) page).promo : banner;
        if (shown.action == null) {
            TakeoverBannerHelper.skipTakeover(shown);
        }
        super.onBackPressed();
    }
}
