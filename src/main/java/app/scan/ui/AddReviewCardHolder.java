/*
 * A RecyclerView holder that inflates the add-review card layout into the given parent without
 * attaching it.
 */
package app.scan.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import inflater.ViewInflater;

import soltator.web.app.R;

public class AddReviewCardHolder extends RecyclerView.ViewHolder {
    public AddReviewCardHolder(ViewGroup viewGroup) {
        super(ViewInflater.inflate(viewGroup, R.layout.add_review_card, viewGroup, false));
    }
}
