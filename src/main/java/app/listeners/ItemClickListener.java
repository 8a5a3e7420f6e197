/*
 * One listener class serves three rows, chosen by which constructor set kind. target and item hold
 * that kind's objects as Object, and run and onClick cast them back by kind. Kinds 0 and 2 act the
 * same whether clicked or posted as a Runnable. Kind 1 acts only on click, using the intent passed
 * in.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import adventures.AdventureFragment;
import app.market.TasteProfileAdapter;
import app.support.DetailBuilder;
import app.tasteprofile.PriceRangeOption;

import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;

import winelist.WineListItem;

/**
 * Kind 0 runs once a picked price range has shown as chosen: the questionnaire hears it. Kind 1
 * opens a taste profile row's detail for the row's object. Kind 2 opens an adventure's wine row.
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

    public ItemClickListener(AdventureFragment fragment, WineListItem wineItem) {
        this.kind = 2;
        this.target = fragment;
        this.item = wineItem;
        this.intent = null;
    }

    @Override
    public void run() {
        // Kind 2 opens the vintage detail for the clicked adventure wine.
        if (kind == 2) {
            DetailBuilder detail = new DetailBuilder(((AdventureFragment) target).getActivity());
            detail.setVintageId(((WineListItem) item).vintage.getId());
            detail.start();
            return;
        }
        TasteProfileQuestionnairePriceRangeFragment fragment = (TasteProfileQuestionnairePriceRangeFragment) target;
        PriceRangeOption option = (PriceRangeOption) item;
        // When no listener is attached to the fragment, the pick is dropped silently.
        if (fragment.listener != null) {
            fragment.listener.onPriceRangeSelected(option.getMin(), option.getMax(), option.getCurrency());
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on kinds 0 and 2 share run's code path.
        if (kind != 1) {
            run();
            return;
        }
        TasteProfileAdapter adapter = (TasteProfileAdapter) target;
        int position = ((TasteProfileAdapter.ItemViewHolder) item).getAdapterPosition();
        // getAdapterPosition returns -1 while the holder is detached or the list is being laid
        // out; the range check turns such clicks into no-ops.
        if (position >= 0 && position < adapter.items.size()) {
            // The same Intent is reused on every click, so putExtra replaces the previous row's
            // object_id rather than adding a second one.
            intent.putExtra("object_id", adapter.items.get(position).id);
            adapter.activity.startActivity(intent);
        }
    }
}
