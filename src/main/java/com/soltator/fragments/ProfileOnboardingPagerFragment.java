/*
 * Shows one onboarding step as a page. newInstance stores the card type under "card type", and
 * onCreateView reads it back to set the title from OnboardingCard.getCardName and to wire the
 * action button to a ClickDispatcher. Each onResume loads the current user into profile on a new
 * thread and runs an ActionRunnable for this fragment on that same thread. openCamera starts
 * CaptureCameraActivity with the requested CameraMode.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.checkout.dispatch.ActionRunnable;
import app.support.OnboardingCard;
import app.wine.detail.ClickDispatcher;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.vivinomodels.User;

import session.UserSession;
import soltator.web.app.R;

/**
 * One step of the onboarding pages (argument "card type"): its name and a button that starts it.
 */
public class ProfileOnboardingPagerFragment extends Fragment {
    /**
     * Bound to the main looper, so whatever is posted to it runs on the UI thread, whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OnboardingCard.OnboardingCardType cardType;
    /**
     * Written by the background thread started in onResume, and null until that thread has run.
     */
    public User profile;

    /**
     * Putting the type into the arguments lets the fragment manager hand it back when it recreates
     * the fragment.
     */
    public static ProfileOnboardingPagerFragment newInstance(OnboardingCard.OnboardingCardType cardType) {
        Bundle args = new Bundle();
        args.putSerializable("card type", cardType);
        ProfileOnboardingPagerFragment fragment = new ProfileOnboardingPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_onboarding_page, container, false);
        // requireArguments throws when there are no arguments, so pages must be built through
        // newInstance.
        cardType = (OnboardingCard.OnboardingCardType) requireArguments().getSerializable("card type");
        ((TextView) view.findViewById(R.id.onboarding_page_title)).setText(OnboardingCard.getCardName(cardType));
        view.findViewById(R.id.onboarding_page_action).setOnClickListener(new ClickDispatcher(this, cardType));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user and the checklist are read off the UI thread; the answer comes back on handler.
        new Thread(() -> {
            profile = UserSession.getCurrentUser();
            new ActionRunnable(this).run();
        }).start();
    }

    public void openCamera(CameraMode mode) {
        Intent intent = new Intent(getContext(), CaptureCameraActivity.class);
        // The mode travels under the "camera_mode" extra.
        intent.putExtra("camera_mode", mode);
        startActivity(intent);
    }
}
