/*
 * Passes a vintage id, an optional local user-vintage id and a flag through fragment arguments,
 * and reads them back in onCreate. onCreate also builds one entry per structure type, each
 * starting at 3. Each adapter row binds a SeekBar to its entry through a ValueListener, which
 * writes the picked value straight into that shared entry. The submit listener holds the same
 * entries list and the vintage loaded from the database, so it sees the latest slider values.
 */
package com.soltator.marketsection.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ActionClickListener2;
import app.checkout.dispatch.ActionRunnable;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Bottom sheet where the user sets the structure of a wine (intensity, acidity, sweetness, tannin,
 * fizziness) on a scale of 1 to 5 and submits it.
 */
public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {
    public static final int FEEDBACK_REQUEST = 9004;

    public long vintageId;
    /**
     * Kept as a boxed Long so that "not given" can stay null.
     */
    public Long localUserVintageId;
    public boolean structureFeedback;
    public FeedbackListener listener;
    public final List<FeedbackEntry> entries = new ArrayList<>();

    public static TasteCharacteristicsStructureFeedbackFragment newInstance(long vintageId, Long localUserVintageId, boolean structureFeedback) {
        TasteCharacteristicsStructureFeedbackFragment fragment = new TasteCharacteristicsStructureFeedbackFragment();
        Bundle args = new Bundle();
        args.putLong("vintage_id", vintageId);
        // The key is written only for a non-null id; onCreate uses containsKey to turn its absence
        // back into null.
        if (localUserVintageId != null) {
            args.putLong("local_user_vintage_id", localUserVintageId);
        }
        args.putBoolean("structure_feedback", structureFeedback);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        vintageId = args.getLong("vintage_id");
        localUserVintageId = args.containsKey("local_user_vintage_id") ? args.getLong("local_user_vintage_id") : null;
        structureFeedback = args.getBoolean("structure_feedback");
        // Entries follow enum declaration order, which also sets the row order. The value 3 is the
        // middle of the 1–5 scale.
        for (FeedbackEntry.Type type : FeedbackEntry.Type.values()) {
            entries.add(new FeedbackEntry(type, 3));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_structure_feedback, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new StructureAdapter(requireContext(), entries));
        // The vintage may be null if it is not stored locally; it is passed to the submit listener
        // as loaded.
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        // The listener holds the same list the sliders update, so it reads the values as they are
        // when submit is tapped.
        view.findViewById(R.id.submit).setOnClickListener(new ActionClickListener2(this, entries, vintage));
        return view;
    }

    /** Told when the feedback has been saved; the wine page redraws its taste section. */
    public interface FeedbackListener {
    }

    /** One structure value the user picked. */
    public static class FeedbackEntry {
        public enum Type {
            INTENSITY,
            ACIDITY,
            SWEETNESS,
            TANNIN,
            FIZZINESS
        }

        public final Type type;
        public double value;

        public FeedbackEntry(Type type, double value) {
            this.type = type;
            this.value = value;
        }
    }

    /** A row per structure value with a slider from 1 to 5. */
    public static class StructureAdapter extends RecyclerView.Adapter<StructureAdapter.ThumbHolder> {
        /**
         * The entries list is the fragment's own list, not a copy, so slider changes reach the
         * fragment.
         */
        public final Context context;
        public final List<FeedbackEntry> entries;

        public StructureAdapter(Context context, List<FeedbackEntry> entries) {
            this.context = context;
            this.entries = entries;
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbHolder(this, LayoutInflater.from(context).inflate(R.layout.taste_structure_feedback_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, int position) {
            FeedbackEntry entry = entries.get(position);
            // The enum name is title-cased: INTENSITY becomes "Intensity". toLowerCase() uses the
            // default locale.
            holder.title.setText(entry.type.name().charAt(0) + entry.type.name().substring(1).toLowerCase());
            // The old listener is removed first. Otherwise, on a recycled row, setProgress would
            // write this entry's value into the entry the row showed before.
            holder.seekBar.setOnSeekBarChangeListener(null);
            // Value 3 becomes progress 2; the cast drops any fraction, so 3.7 also gives progress
            // 2.
            holder.seekBar.setProgress((int) entry.value - 1);
            holder.seekBar.setOnSeekBarChangeListener(new ValueListener(entry));
            // The thumb is sized from the bar's width, so it is set up after layout.
            holder.seekBar.post(new ActionRunnable(holder));
        }

        public static class ThumbHolder extends RecyclerView.ViewHolder {
            public final StructureAdapter outer;
            public final TextView title;
            public final SeekBar seekBar;

            public ThumbHolder(StructureAdapter outer, View itemView) {
                super(itemView);
                this.outer = outer;
                title = itemView.findViewById(R.id.title);
                seekBar = itemView.findViewById(R.id.seek_bar);
            }
        }
    }

    /** Keeps the entry's value in step with its slider (progress 0-4 is value 1-5). */
    public static class ValueListener implements SeekBar.OnSeekBarChangeListener {
        public final FeedbackEntry entry;

        public ValueListener(FeedbackEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 gives 1 and progress 4 gives 5. Changes made in code also update the
            // entry, not only user drags.
            entry.value = progress + 1;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
