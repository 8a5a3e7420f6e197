package app.listeners;

import android.content.Intent;
import android.view.View;

import app.market.TasteProfileAdapter;
import app.tasteprofile.PriceRangeOption;

import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;

/**
 * Kind 0 runs once a picked price range has shown as chosen: the questionnaire hears it. Kind 1
 * opens a taste profile row's detail for the row's object.
 */
public final class ItemClickListener implements View.OnClickListener, Runnable {
    public final int kind;
    public final Object target;
    public final Object item;
    public final Intent intent;

    public ItemClickListener(TasteProfileQuestionnairePriceRangeFragment fragment, PriceRangeOption option) {
        this.kind = 0;
        this.target = fragment;
        this.item = option;
        this.intent = null;
    }

    public ItemClickListener(TasteProfileAdapter adapter, TasteProfileAdapter.ItemViewHolder holder, Intent intent) {
        this.kind = 1;
        this.target = adapter;
        this.item = holder;
        this.intent = intent;
    }

    @Override
    public void run() {
        TasteProfileQuestionnairePriceRangeFragment fragment = (TasteProfileQuestionnairePriceRangeFragment) target;
        PriceRangeOption option = (PriceRangeOption) item;
        if (fragment.listener != null) {
            fragment.listener.onPriceRangeSelected(option.getMin(), option.getMax(), option.getCurrency());
        }
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            run();
            return;
        }
        TasteProfileAdapter adapter = (TasteProfileAdapter) target;
        int position = ((TasteProfileAdapter.ItemViewHolder) item).getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            intent.putExtra("object_id", adapter.items.get(position).id);
            adapter.activity.startActivity(intent);
        }
    }
}
