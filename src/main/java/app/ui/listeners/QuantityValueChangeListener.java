/*
 * Responds to the bottle-size picker changing value. The new index selects both the
 * CheckoutPriceBackend and the label. A subtotal is then requested for that price and the picker's
 * bottle count, and the fragment's checkoutPrice and volume switch to the chosen size. The options
 * and labels arrays and the Subtotal are fixed at construction and must line up index by index
 * with the picker's values.
 */
package app.ui.listeners;

import android.widget.NumberPicker;

import pj.DaoSession;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class QuantityValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final QuantityPickerBottomSheetDialogFragment fragment;
    public final CheckoutPriceBackend[] options;
    public final String[] labels;
    public final Subtotal subtotal;

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment = this.fragment;
        CheckoutPriceBackend[] checkoutPriceBackendArr = this.options;
        String[] strArr = this.labels;
        Subtotal subtotal = this.subtotal;
        quantityPickerBottomSheetDialogFragment.binding.progressBar.animate().alpha(1.0f);
        // Only the new value i2 is used; the old value is ignored. The progress bar is faded in
        // just before this request goes out.
        quantityPickerBottomSheetDialogFragment.viewModel.requestSubtotal(checkoutPriceBackendArr[i2].id, null, quantityPickerBottomSheetDialogFragment.getPickerBottleCount());
        // The subtotal cache is emptied on every size change, after the new request has been
        // issued.
        quantityPickerBottomSheetDialogFragment.subtotalCache.clear();
        quantityPickerBottomSheetDialogFragment.binding.bottleType.setText(strArr[i2]);
        CheckoutPriceBackend checkoutPriceBackend = checkoutPriceBackendArr[i2];
        // After the price, the volume is reloaded from the bottle type DAO; index 2, for example,
        // loads otherSizes.get(1).bottle_type_id.
        quantityPickerBottomSheetDialogFragment.checkoutPrice = checkoutPriceBackend;
        // The first entry is the default bottle size, the rest come from the other sizes
        quantityPickerBottomSheetDialogFragment.volume = DaoSession.getBottleTypeDao().load(i2 == 0 ? subtotal.bottleTypeId : subtotal.otherSizes.get(i2 - 1).bottle_type_id);
    }

    public QuantityValueChangeListener(QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment, CheckoutPriceBackend[] checkoutPriceBackendArr, String[] strArr, Subtotal subtotal) {
        this.fragment = quantityPickerBottomSheetDialogFragment;
        this.options = checkoutPriceBackendArr;
        this.labels = strArr;
        this.subtotal = subtotal;
    }
}
