package app.checkout.dispatch;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

/**
 * The value listener of the card input masks; the fields' own text watchers react to the text, so
 * a filled mask needs nothing more.
 */
public final class MaskValueListener implements MaskedTextChangedListener.ValueListener {
    public static final MaskValueListener INSTANCE = new MaskValueListener();

    private MaskValueListener() {
    }

    @Override public void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue) {
    }
}
