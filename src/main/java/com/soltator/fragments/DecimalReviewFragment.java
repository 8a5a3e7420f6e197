package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;

import app.support.MentionHelper;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.retrofit.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support.MentionSuggester;
import app.ui.listeners.DecimalReviewLayoutListener;
import app.ui.listeners.DecimalReviewTouchListener;
import app.ui.listeners.ReviewTabChangeListener;
import app.viewmodels.WineDetailViewModel;
import app.wine.detail.ActionClickListener;
import app.callbacks3.SwitchObserver;
import com.soltator.activities.RegisterActivity;
import pj.DaoSession;
import databinding.FragmentDecimalReviewBinding;
import soltator.web.app.R;
import tasks.MentionUserAdapter;

/**
 * Review text of a rating: the rating chip, the text field (512 characters, mentions counted in
 * their stored form) and the Flavours / Mention someone tabs, whose panels sit below the field.
 * The host activity implements ReviewCallback and is told when the review is submitted; once the
 * review is saved this fragment answers the review actions (place, sharing, closing).
 */
public class DecimalReviewFragment extends Fragment implements MentionHelper.MentionListener, ReviewActionsFragment.ReviewActionsListener {
    public static final int MAX_LENGTH = 512;
    /** Flavour keyword names by keyword id, shared by the flavour lists of the review screen. */
    public static final LongSparseArray<String> keywordCache = new LongSparseArray<>();

    public FragmentDecimalReviewBinding binding;
    public WineDetailViewModel viewModel;
    public ReviewCallback reviewCallback;
    public static final String TAG_DEFAULT = "default";
    public static final String TAG_MENTION = "mention";
    public static final String TAG_FLAVOURS = "flavours";
    public Fragment defaultFragment;
    /** Stays null while the wine has no flavour keywords to offer. */
    public FlavourFragment flavorsFragment;
    public MentionPanel mentionFragment;
    public MentionUserAdapter suggestionAdapter;
    public MentionSuggester mentionSuggester;
    /** True while the text field has the focus and the tab bar above the keyboard is in use. */
    public boolean expanded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReviewCallback) {
            reviewCallback = (ReviewCallback) context;
        } else {
            throw new ClassCastException("activity must implement ReviewCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDecimalReviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(WineDetailViewModel.class);
        ReviewTabChangeListener tabListener = new ReviewTabChangeListener(this, 0);
        suggestionAdapter = new MentionUserAdapter(tabListener);
        // Child fragments come back by themselves after a configuration change, so they are
        // looked up by tag before new ones are added.
        defaultFragment = getChildFragmentManager().findFragmentByTag(TAG_DEFAULT);
        mentionFragment = (MentionPanel) getChildFragmentManager().findFragmentByTag(TAG_MENTION);
        if (defaultFragment == null || mentionFragment == null) {
            defaultFragment = new Fragment();
            mentionFragment = new MentionPanel();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.review_panel_container, defaultFragment, TAG_DEFAULT)
                    .add(R.id.review_panel_container, mentionFragment, TAG_MENTION)
                    .hide(mentionFragment)
                    .commitNow();
        }
        mentionFragment.setAdapter(suggestionAdapter);
        // The actions (place, price, sharing) are chosen with the review; saving runs the chosen shares.
        if (getChildFragmentManager().findFragmentById(R.id.review_actions) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.review_actions, new ReviewActionsFragment()).commitNow();
        }
        flavorsFragment = (FlavourFragment) getChildFragmentManager().findFragmentByTag(TAG_FLAVOURS);
        if (flavorsFragment != null) {
            flavorsFragment.flavourListener = tabListener;
        } else {
            viewModel.vintage.observe(getViewLifecycleOwner(), vintage -> loadFlavours(vintage, tabListener));
        }

        final EditText input = binding.inputLayout.reviewInput;
        input.setText(viewModel.reviewText.getValue());
        MentionHelper.getInstance().convertMentionsIn(input);
        input.setOnTouchListener(DecimalReviewTouchListener.INSTANCE);
        mentionSuggester = new MentionSuggester(requireActivity(), input, input, this, Collections.<Long>emptyList(), new MentionListener(this));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.reviewText.setValue(buildReviewText());
                onReviewTextChanged();
                if (mentionSuggester.enabled) {
                    mentionSuggester.onQueryChanged(getViewLifecycleOwner());
                }
            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                expanded = hasFocus;
            }
        });
        mentionSuggester.enabled = true;
        onReviewTextChanged();

        binding.tagsSection.chipsLayout.chipGroup.setOnCheckedChangeListener(tabListener);
        binding.chipsBar.chipGroup.setOnCheckedChangeListener(new ReviewTabChangeListener(this, 1));
        binding.saveButton.setOnClickListener(new ActionClickListener(this));
        viewModel.rating.observe(getViewLifecycleOwner(), new SwitchObserver(this));
    }

    /**
     * Fetches the wine's flavours once; their keywords, grouped by flavour group, become the
     * Flavours tab (FlavourFragment), whose keyword rows go into the text through tabListener.
     */
    public void loadFlavours(Vintage vintage, ReviewTabChangeListener tabListener) {
        if (vintage == null || vintage.getWine_id() == null || flavorsFragment != null) {
            return;
        }
        flavorsFragment = new FlavourFragment();
        ApiClient.getInstance().getRestInterface().getTasteCharacteristics(vintage.getWine_id()).enqueue(new Callback<TasteCharacteristics>() {
            @Override
            public void onResponse(Call<TasteCharacteristics> call, Response<TasteCharacteristics> response) {
                HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groups = new HashMap<>();
                if (response.body() != null && response.body().flavor != null) {
                    for (Flavor flavor : response.body().flavor) {
                        for (FlavorKeyword keyword : flavor.primary_keywords != null ? flavor.primary_keywords : Collections.<FlavorKeyword>emptyList()) {
                            FlavorKeywordAndGroup item = new FlavorKeywordAndGroup();
                            item.flavorKeyword = keyword;
                            item.flavorGroup = flavor.group;
                            if (flavor.group != null) {
                                groups.computeIfAbsent(flavor.group, group -> new ArrayList<>()).add(item);
                            }
                        }
                    }
                }
                if (groups.isEmpty() || !isAdded()) {
                    flavorsFragment = null;
                    return;
                }
                Bundle arguments = new Bundle();
                arguments.putSerializable("FLAVOUR_GROUPS", groups);
                flavorsFragment.setArguments(arguments);
                flavorsFragment.flavourListener = tabListener;
                getChildFragmentManager().beginTransaction().add(R.id.review_panel_container, flavorsFragment, TAG_FLAVOURS)
                        .hide(flavorsFragment).commitAllowingStateLoss();
            }

            @Override
            public void onFailure(Call<TasteCharacteristics> call, Throwable t) {
                flavorsFragment = null;
            }
        });
    }

    /** The field's text with mentions in their stored form "@[1|id|alias]", as it is saved. */
    public String buildReviewText() {
        return MentionHelper.getInstance().encodeMentions(binding.inputLayout.reviewInput.getText().toString());
    }

    /** Shows how many of the 512 characters are left, never below 0. */
    public void onReviewTextChanged() {
        int left = Math.max(0, MAX_LENGTH - buildReviewText().length());
        binding.inputLayout.charactersLeft.setText(String.valueOf(left));
    }

    /** Drops the mention that starts at index of the stored text (one too many for 512 characters). */
    public void handleMentionAt(int index) {
        String text = buildReviewText();
        Matcher matcher = MentionHelper.MENTION_PATTERN.matcher(text);
        if (!matcher.find(index) || matcher.start() != index) {
            return;
        }
        EditText input = binding.inputLayout.reviewInput;
        input.setText(text.substring(0, index) + text.substring(matcher.end()));
        MentionHelper.getInstance().convertMentionsIn(input);
        input.setSelection(input.length());
    }

    /** A tab change takes the focus from the field and ends any mention search. */
    public void resetInput() {
        binding.inputLayout.reviewInput.clearFocus();
        mentionFragment.setActive(false);
        mentionSuggester.dismissPopup();
    }

    /** Sizes the text field to the room the open panel leaves. */
    public void refreshLayout() {
        new DecimalReviewLayoutListener(this).onGlobalLayout();
    }

    @Override
    public void onCancel() {
        suggestionAdapter.setDismissed(true);
    }

    @Override
    public void onMentionStateChanged(boolean showingSuggestions) {
        mentionSuggester.enabled = showingSuggestions;
    }

    @Override
    public void onPlaceSelected(Long id) {
        viewModel.place.setValue(id != null ? DaoSession.getPlaceDao().load(id) : null);
    }

    /** The actions were dismissed: back to the rating. */
    @Override
    public void onDismiss() {
        viewModel.showRating.setValue(Boolean.FALSE);
    }

    /** The save ran (stored or not): the field lets go; the activity goes on once saved is posted. */
    @Override
    public void onReviewSaved() {
        resetInput();
    }

    @Override
    public void onShareComplete() {
        requireActivity().supportFinishAfterTransition();
    }

    @Override
    public void onClose() {
        requireActivity().supportFinishAfterTransition();
    }

    @Override
    public void onSignInRequested() {
        startActivity(new Intent(requireContext(), RegisterActivity.class));
    }

    /** Implemented by the host activity. */
    public interface ReviewCallback {
        void onReviewSubmitted();
    }

    /** Receives the users found for the typed "@" query (see TaskRunnable) for this fragment. */
    public static class MentionListener implements MentionSuggester.MentionCallback {
        public final DecimalReviewFragment outer;

        public MentionListener(DecimalReviewFragment outer) {
            this.outer = outer;
        }
    }

    /** The Mention someone panel: the users found so far, or a hint while only "@" is typed. */
    public static class MentionPanel extends Fragment {
        public MentionUserAdapter adapter;
        public boolean active;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(adapter);
            return list;
        }

        public void setAdapter(MentionUserAdapter adapter) {
            this.adapter = adapter;
            if (getView() != null) {
                ((RecyclerView) getView()).setAdapter(adapter);
            }
        }

        /** An active panel starts with the hint until users are found. */
        public void setActive(boolean active) {
            this.active = active;
            if (adapter != null) {
                adapter.showHint(active);
            }
        }
    }
}
