package app.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.callbacks3.ActionClickListener2;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import tracking.TrackedActivity;

/**
 * The terms of sale in the checkout's footer: the link to them, and the "I agree" box an order
 * needs while it is shown.
 */
public final class TermsLinkHelper {

    private TermsLinkHelper() {
    }

    /** Told when the order may go on. */
    public interface Listener {
        void onSuccess();
    }

    /**
     * Goes on when the footer's "I agree" box is hidden or checked; otherwise the box shows that
     * it is required.
     */
    public static void attach(ViewGroup footer, Listener listener) {
        CheckBox agree = footer.findViewById(R.id.i_agree);
        if (agree != null && agree.getVisibility() == View.VISIBLE && !agree.isChecked()) {
            agree.setError(footer.getContext().getString(R.string.required));
            agree.requestFocus();
            return;
        }
        if (agree != null) {
            agree.setError(null);
        }
        listener.onSuccess();
    }

    /** Shows the legal notice; a tap opens the terms of sale for the cart's country. */
    public static void showLegalTerms(ViewGroup footer, String countryCode, CartBackend cart, TrackedActivity activity) {
        View legal = footer.findViewById(R.id.legal_container);
        legal.setVisibility(View.VISIBLE);
        legal.setOnClickListener(new ActionClickListener2(activity, cart, countryCode));
    }

    public static void openTerms(TrackedActivity activity, String url) {
        web.TermsLinkHelper.open(activity, url);
    }
}
