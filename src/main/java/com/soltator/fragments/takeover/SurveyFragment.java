/*
 * Shows a survey takeover. onCreateView parses the "takeover" and "banner" arguments from JSON
 * with Gson. It builds a vertical column: an image, the question, a message line, the list of
 * answers and a done button. The answers list is a SelectionAdapter driven by an EventDispatcher
 * on this fragment. trackBanner marks a banner as answered, reports it to Analytics and queues its
 * post-takeover work. loadImage fetches an image's low-resolution version into a view with
 * Picasso.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.squareup.picasso.Picasso;

import analytics.Analytics;
import app.support.TakeoverBannerHelper;
import app.tasks.EventDispatcher;
import app.tasks.SelectionAdapter;
import app.wine.detail.ActionClickListener;
import soltator.web.app.R;

/**
 * A takeover survey (arguments "takeover", the survey, and "banner", both as JSON): its question
 * with one row per answer. A tapped answer shows the message written for it and is sent with the
 * banner (ClickDispatcher kind 20); the button closes the takeover.
 */
public class SurveyFragment extends Fragment {
    public TakeoverBanner takeover;
    public Banner banner;
    public ImageView topImageView;
    public TextView titleView;
    public TextView messageView;
    public Button actionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Gson gson = new Gson();
        // Both arguments must be present: requireArguments throws without a Bundle, and takeover
        // is read right below.
        takeover = gson.fromJson(requireArguments().getString("takeover"), TakeoverBanner.class);
        banner = gson.fromJson(requireArguments().getString("banner"), Banner.class);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        topImageView = new ImageView(getContext());
        titleView = new TextView(getContext());
        titleView.setText(takeover.question);
        messageView = new TextView(getContext());
        RecyclerView answers = new RecyclerView(requireContext());
        answers.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each answer in takeover.answers becomes one row.
        answers.setAdapter(new SelectionAdapter(new EventDispatcher(this), takeover.answers));
        actionButton = new Button(getContext());
        actionButton.setText(R.string.done);
        actionButton.setOnClickListener(new ActionClickListener(this));
        // The order of these addView calls is the top-to-bottom order on screen.
        content.addView(topImageView);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(answers);
        content.addView(actionButton);
        return content;
    }

    /** Sends the banner with the given answer and reports it. */
    public void trackBanner(Banner banner) {
        // The action is set before the work is queued, so the queued banner carries it;
        // banner.answer is sent as it stands and is not set here.
        banner.action = BannerAction.answer;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION, "Type", banner.type, "Action", "Answer", "Answer", banner.answer);
        TakeoverBannerHelper.enqueuePostTakeoverWork(banner);
    }

    public void loadImage(ImageView view, Image image) {
        // Picasso loads the image asynchronously and fills the view when the download finishes.
        Picasso.get().load(image.low_res).into(view);
    }
}
