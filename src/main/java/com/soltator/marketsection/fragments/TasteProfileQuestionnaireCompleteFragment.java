/*
 * Shows the questionnaire's final screen. It shows the user's large profile image unless the
 * arguments turn this off, and shows the search group only when HighlightsPanel enables it. The
 * profile image and the search button each get a CompleteClickListener, tagged 0 and 1. The host
 * activity gets the continue callback through CompleteListener, but only if it implements that
 * interface.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;

import session.UserSession;

import listeners.CompleteClickListener;

import app.wine.detail.HighlightsPanel;

/**
 * A [Fragment] subclass as the ending screen of the questionnaire
 */
public class TasteProfileQuestionnaireCompleteFragment extends Fragment
{
    /**
     * Null unless the context this fragment attaches to implements CompleteListener.
     */
    public CompleteListener listener;

    public TasteProfileQuestionnaireCompleteFragment()
    {
        // Required empty public constructor
    }

    public interface CompleteListener
    {
        void onContinue();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof CompleteListener) listener = (CompleteListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Defaults to true both when there are no arguments and when the "taste profile" key is
        // missing, so only an explicit false hides the profile.
        boolean showTasteProfile = getArguments() != null ? getArguments().getBoolean("taste profile", true) : true;

        ImageView userProfileImage = (ImageView) view.findViewById(R.id.user_profile_image);
        Group profileImageGroup = (Group) view.findViewById(R.id.profile_image_group);
        TextView message = (TextView) view.findViewById(R.id.message);
        Group searchSoltatorGroup = (Group) view.findViewById(R.id.search_soltator_group);
        searchSoltatorGroup.setVisibility(HighlightsPanel.getInstance().searchSoltatorEnabled ? View.VISIBLE : View.GONE);

        if (showTasteProfile)
        {
            // Every link of the chain is checked, so a user without a large image leaves the image
            // view with its layout content instead of loading anything.
            if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getWineImage() != null && UserSession.getCurrentUser().getWineImage().getVariation_large() != null)
            {
                Uri imageUri = UserSession.getCurrentUser().getWineImage().getVariation_large();
                // Two transformations are added in order, with fit and centerCrop sizing the
                // result to the image view.
                RequestCreator request = Picasso.get().load(imageUri);
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(userProfileImage, null);
            }

            // The image is clickable only in this branch; in the other branch it gets no listener.
            userProfileImage.setOnClickListener(new CompleteClickListener(this, 0));
        }
        else
        {
            // INVISIBLE, unlike GONE, keeps the group's space in the layout, so the message keeps
            // its position.
            profileImageGroup.setVisibility(View.INVISIBLE);
            message.setText(R.string.taste_profile_complete_message_no_profile);
        }

        View searchButton = view.findViewById(R.id.search_soltator);
        // Attached in both branches, even when the search group was set to GONE above.
        searchButton.setOnClickListener(new CompleteClickListener(this, 1));
    }
}
