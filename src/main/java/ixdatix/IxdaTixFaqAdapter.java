/*
 * Lists a club's questions as single text rows showing each title; each bind attaches a new
 * ActionClickListener2 built from this adapter, the question and the holder, which handles the
 * tap.
 */
package ixdatix;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import java.util.List;

import app.callbacks3.ActionClickListener2;

/** A club's questions by title; tapping one opens the questions with it selected. */
public class IxdaTixFaqAdapter extends RecyclerView.Adapter<IxdaTixFaqAdapter.IxdaTixFaqHolder> {
    public static class IxdaTixFaqHolder extends RecyclerView.ViewHolder {
        public IxdaTixFaqHolder(TextView itemView) {
            super(itemView);
        }
    }

    public final long clubId;
    public final List<IxdaTixFaq> faqs;

    public IxdaTixFaqAdapter(long clubId, List<IxdaTixFaq> faqs) {
        this.clubId = clubId;
        this.faqs = faqs;
    }

    @Override
    public IxdaTixFaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, or this cast fails.
        return new IxdaTixFaqHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false));
    }

    @Override
    public void onBindViewHolder(IxdaTixFaqHolder holder, int position) {
        IxdaTixFaq faq = faqs.get(position);
        ((TextView) holder.itemView).setText(faq.title);
        // A new listener is set on every bind, so a recycled row never keeps the previous
        // question.
        holder.itemView.setOnClickListener(new ActionClickListener2(this, faq, holder));
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }
}
