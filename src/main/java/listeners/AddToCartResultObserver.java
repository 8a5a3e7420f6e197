package listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support.AddressResultHolder;

import com.soltator.CoreApplication;

import events.AddToCartEvent;
import events.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart the server returned after adding a wine: it is stored, its item count announced, the
 * purchase intent tracked, and the picker closes (the success path of CartUpdateJob).
 */
public class AddToCartResultObserver implements Observer<CartBackend> {
    public final DialogFragment dialogFragment;
    public final QuantityPickerBottomSheetDialogFragment.AddToCartArgs args;
    public final AppCompatActivity activity;
    public final PostCartBody postCartBody;

    public AddToCartResultObserver(DialogFragment dialogFragment, QuantityPickerBottomSheetDialogFragment.AddToCartArgs args,
            AppCompatActivity activity, PostCartBody postCartBody) {
        this.dialogFragment = dialogFragment;
        this.args = args;
        this.activity = activity;
        this.postCartBody = postCartBody;
    }

    @Override
    public void onChanged(CartBackend cart) {
        if (cart == null) {
            return;
        }
        AddressResultHolder.saveCart(cart);
        EventBus.getDefault().post(new CartUpdatedEvent(AddressResultHolder.itemCount()));
        CoreApplication.instance.trackAddToCart(postCartBody.seen_vintage_id, postCartBody.bottle_count, postCartBody.price_id);
        EventBus.getDefault().post(new AddToCartEvent(postCartBody.seen_vintage_id, postCartBody.price_id, postCartBody.bottle_count, cart.id));
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
