package filters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The price filter: its rows pick the minimum or maximum of the price steps. */
public class PriceFilterBinder {
    private static final Float[] PRICE_STEPS = {10f, 20f, 30f, 50f, 75f, 100f, 200f};

    public static Float[] priceSteps() {
        return PRICE_STEPS.clone();
    }

    public static class Adapter {
        public final Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
