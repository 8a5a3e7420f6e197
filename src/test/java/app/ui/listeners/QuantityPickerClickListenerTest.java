/*
 * Shows a QuantityPickerBottomSheetDialogFragment over a MainActivity and sets its bottle count,
 * increment and limit directly. It then clicks the plus button on the sheet's binding and checks
 * that the count is unchanged and that the error message shows the limit.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.soltator.activities.MainActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testutil.Backend;

/** The quantity picker's plus button, as the sheet wires it. */
@RunWith(RobolectricTestRunner.class)
public class QuantityPickerClickListenerTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void plusPastTheLimitShowsTheMaximumAndKeepsTheCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.id = 7L;
        QuantityPickerBottomSheetDialogFragment picker = QuantityPickerBottomSheetDialogFragment.newInstanceWithScreen(price, 1L, 1L, null, "Test", null, null);
        picker.show(main.getSupportFragmentManager(), "picker");
        // Idling runs the fragment transaction, so the sheet and its binding exist before the
        // fields are set.
        ShadowLooper.idleMainLooper();
        // 10 plus a step of 6 is 16, past the limit of 12. The click must be refused and the count
        // left at 10, not clamped to 12.
        picker.bottleCount = 10;
        picker.bottleIncrement = 6;
        picker.unsetBottleCount = 12;

        picker.binding.plus.performClick();

        assertEquals(10, picker.bottleCount);
        assertEquals(View.VISIBLE, picker.binding.errorMessage.getVisibility());
        // The expected text is the max_bottles_reached string formatted with the limit, 12, not
        // the attempted 16.
        assertEquals(main.getString(com.soltator.views.R.string.max_bottles_reached, 12), picker.binding.errorMessage.getText().toString());
    }
}
