/*
 * Lists one option built from the incoming text and sends taps through ClickDispatcher to
 * OptionPickerPresenter. The list's adapter reads the presenter's options rather than a list of
 * its own. When the typing dialog reports new text, it is wrapped in a fresh OptionBackend and
 * returned with RESULT_OK.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.OptionBackend;

import java.util.ArrayList;
import java.util.List;

import app.wine.detail.ClickDispatcher;
import pickers.OptionPickerPresenter;

/**
 * Picks delivery instructions (extra delivery_instructions_text) through OptionPickerPresenter: the
 * custom option (id Integer.MAX_VALUE) opens the typing dialog, and the typed text comes back as the
 * OptionBackend ARG_SELECTED_OPTION. The format names no fixed options, so the custom one is the list.
 */
public class DeliveryInstructionsActivityWithBottomSheetBehaviour extends BaseActivity implements AddDeliveryInstructionsDialogFragment.DeliveryInstructionsListener {
    public OptionPickerPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.delivery_instructions);
        OptionBackend custom = new OptionBackend();
        custom.id = Integer.MAX_VALUE;
        // This is null when the extra is missing, and the row then shows the screen title instead.
        custom.name = getIntent().getStringExtra("delivery_instructions_text");
        List<OptionBackend> options = new ArrayList<>();
        options.add(custom);
        // From here on the adapter reads presenter.options, so the presenter's list decides what
        // appears.
        presenter = new OptionPickerPresenter(this, options);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<OptionPickerPresenter.OptionPickerHolder>() {
            @Override
            public OptionPickerPresenter.OptionPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new OptionPickerPresenter.OptionPickerHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            }

            @Override
            public void onBindViewHolder(OptionPickerPresenter.OptionPickerHolder holder, int position) {
                // The adapter position is mapped through sectionHelper.toItemPosition before
                // indexing, while getItemCount counts the options themselves, so the mapping has
                // to stay within that count. An empty or null name shows the title string.
                OptionBackend option = presenter.options.get(presenter.sectionHelper.toItemPosition(position));
                ((TextView) holder.itemView).setText(TextUtils.isEmpty(option.name) ? getString(R.string.delivery_instructions) : option.name);
                holder.itemView.setOnClickListener(new ClickDispatcher(presenter, holder));
            }

            @Override
            public int getItemCount() {
                return presenter.options.size();
            }
        });
        // The RecyclerView built in code is the whole content; no layout file is inflated.
        setContentView(list);
    }

    @Override
    public void onDeliveryInstructionsChanged(String deliveryInstruction) {
        // Only name is set here, not id; DeliveryAddressActivity reads just the name from this
        // option.
        OptionBackend option = new OptionBackend();
        option.name = deliveryInstruction;
        Intent data = new Intent();
        data.putExtra("ARG_SELECTED_OPTION", option);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
