package filters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.explore.binders.ClickHandler;
import soltator.web.app.R;

/** The price filter: its rows pick the minimum or maximum of the price steps. */
public class PriceFilterBinder {
    private static final Float[] PRICE_STEPS = {10f, 20f, 30f, 50f, 75f, 100f, 200f};

    public static Float[] priceSteps() {
        return PRICE_STEPS.clone();
    }

    /** Two rows: from the first price step, and up to the second; a tap opens the wines in that range. */
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        public final Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 16, 32, 16);
            ViewHolder holder = new ViewHolder(row);
            row.setOnClickListener(new ClickHandler(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(context.getString(position == 0 ? R.string.price_filter_minimum
                    : R.string.price_filter_maximum, PRICE_STEPS[position]));
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
