package app.support;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;

import soltator.web.app.R;

/**
 * The deals landing's promo row: a promo code to keep for the next cart; listener is the
 * landing screen that owns the row.
 */
public class PromoHolder extends RecyclerView.ViewHolder {

    /** The screen that owns this row. */
    public interface Callback {
    }

    public final Callback listener;

    public PromoHolder(View itemView, Callback listener) {
        super(itemView);
        this.listener = listener;
        Button applyButton = itemView.findViewById(R.id.apply_button);
        applyButton.setOnClickListener(new ClickListener(this, applyButton, itemView.findViewById(R.id.promo_code_input),
                itemView.findViewById(R.id.apply_progress), itemView.findViewById(R.id.apply_success), itemView.findViewById(R.id.apply_error)));
    }

    /** Keeps a non-blank code as the promo code of the next cart; a blank one shows the error view. */
    public void onApplyClicked(Button applyButton, TextInputLayoutWithEditText input, View progress, View success, View error) {
        String code = input.getText().trim();
        error.setVisibility(View.GONE);
        success.setVisibility(View.GONE);
        if (code.isEmpty()) {
            error.setVisibility(View.VISIBLE);
            return;
        }
        applyButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        CoreApplication.instance.getPreferences().edit().putString("promo_code", code).apply();
        progress.setVisibility(View.GONE);
        success.setVisibility(View.VISIBLE);
        applyButton.setEnabled(true);
    }
}
