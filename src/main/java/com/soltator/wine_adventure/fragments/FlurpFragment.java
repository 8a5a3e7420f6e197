/*
 * Builds one adventure card from its arguments: it loads the adventure by id, finds the named
 * challenge, reads the action, position and total, and fills the name and an index-of-total line.
 * The card button gets an intent for WineAdventureActivity with the same adventure id, handed with
 * the card view to a ScanClickListener; dismiss gets a MultiClickListener.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import app.adventure.AdventureRepository;
import app.scan.ui.ScanClickListener;
import app.ui.settings.MultiClickListener;

/**
 * One adventure card (arguments ARG_ADVENTURE_ID, ARG_CHALLENGE_ID, "action", "index", "total"):
 * the adventure's name and how far the user is; its button starts the adventure and opens it.
 */
public class FlurpFragment extends Fragment {
    /** The cards shown in this run, across screens. */
    public static int sharedValue;

    public UserAdventure userAdventure;
    public Adventure flurp;
    public Challenge challenge;
    public String action;
    public int index;
    public int total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flurp, container, false);
        Bundle arguments = requireArguments();
        long adventureId = arguments.getLong("ARG_ADVENTURE_ID");
        userAdventure = AdventureRepository.getInstance().getAdventure(adventureId);
        // With no adventure the host activity closes, but onCreateView must still return a view,
        // here the inflated one left unfilled.
        if (userAdventure == null || userAdventure.getAdventure() == null) {
            requireActivity().supportFinishAfterTransition();
            return view;
        }
        flurp = userAdventure.getAdventure();
        long challengeId = arguments.getLong("ARG_CHALLENGE_ID");
        // A new Challenge holding just this id is kept when no match is found, so challenge is not
        // null after this loop; with duplicate ids the last match wins.
        challenge = new Challenge();
        challenge.id = challengeId;
        if (flurp.challenges != null) {
            for (Challenge each : flurp.challenges) {
                if (each.id == challengeId) {
                    challenge = each;
                }
            }
        }
        // Missing keys default to action "open", index 0, and a total equal to the challenge
        // count, or 0 when there is no list.
        action = arguments.getString("action", "open");
        index = arguments.getInt("index");
        total = arguments.getInt("total", flurp.challenges != null ? flurp.challenges.size() : 0);
        // Static, so it counts every card view created in this process, and it grows again
        // whenever the view is recreated.
        sharedValue++;
        ((TextView) view.findViewById(R.id.flurp_title)).setText(flurp.getName());
        ((TextView) view.findViewById(R.id.flurp_progress)).setText(getString(R.string.x_of_y, index, total));
        View card = view.findViewById(R.id.flurp_card);
        Intent intent = new Intent(getContext(), WineAdventureActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", adventureId);
        view.findViewById(R.id.flurp_button).setOnClickListener(new ScanClickListener(this, card, intent));
        view.findViewById(R.id.flurp_dismiss).setOnClickListener(new MultiClickListener(this));
        return view;
    }
}
