/*
 * Lists the flavour groups passed in the FLAVOUR_GROUPS argument in a vertical RecyclerView.
 * Dividers are drawn only between neighbouring rows of the same view type. The click listener must
 * be assigned to flavourListener before the view is created, because it is handed to the adapter
 * at that point.
 */
package com.soltator.fragments;

import app.tasks.FlavorGroupAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.databinding.FragmentFlavourBinding;

import androidx.core.content.ContextCompat;

import decoration.ListDividerDecoration;

import java.util.HashMap;

public class FlavourFragment extends Fragment {

    public FlavorGroupAdapter.OnItemClickListener flavourListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFlavourBinding binding = FragmentFlavourBinding.inflate(inflater, container, false);

        // Raw HashMap cast from the serialized argument; the fragment needs an arguments bundle,
        // or this call throws.
        HashMap flavourGroups = (HashMap) getArguments().getSerializable("FLAVOUR_GROUPS");
        FlavorGroupAdapter flavourAdapter = new FlavorGroupAdapter(flavourGroups, flavourListener);

        // Vertical divider using the glass divider drawable, applied through the same-type
        // decoration below.
        SameTypeDividerDecoration divider = new SameTypeDividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.glass_divider));
        binding.flavourRecyclerView.addItemDecoration(divider);
        binding.flavourRecyclerView.setAdapter(flavourAdapter);
        return binding.getRoot();
    }

    /**
     * A divider decoration that only draws dividers between view holders of the same type.
     */
    public static class SameTypeDividerDecoration extends ListDividerDecoration {
        public SameTypeDividerDecoration(Context context, int orientation) {
            super(context, orientation);
        }

        @Override
        public void drawDividers(Canvas canvas, RecyclerView parent) {
            canvas.save();
            final int left;
            final int right;
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            // Stops one short of the last child, because each divider sits at the bottom of row i
            // and needs row i+1 for the type comparison, so no divider follows the last row.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                int typeCurrent = parent.getChildViewHolder(child).getItemViewType();
                int typeNext = parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType();

                if (typeCurrent != typeNext) {
                    // Only draw divider if view holder types match
                    continue;
                }

                // bounds is the field inherited from ListDividerDecoration, reused for each child.
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The divider fills the bottom strip of the row's decorated bounds and follows its
                // vertical translation, so it moves with the row during animations.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            canvas.restore();
        }
    }
}
