/*
 * Compares two lists of address suggestions for DiffUtil so a RecyclerView can be updated with
 * minimal changes. Both the identity check and the content check go through sameAddressAt, which
 * matches entries by display text and address type.
 */
package app.checkout.dispatch;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.checkout.activities.AddressFinderAdapter;
import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

public class AddressDiffCallback extends DiffUtil.Callback {
    public final List<AddressWSPayload> oldItems;
    public final List<AddressWSPayload> newItems;

    public AddressDiffCallback(AddressFinderAdapter adapter, List<AddressWSPayload> oldItems, List<AddressWSPayload> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return sameAddressAt(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Because this uses the same test as areContentsTheSame, any matched pair is also treated
        // as unchanged, so DiffUtil reports moves, inserts and removals but no in-place content
        // changes.
        return sameAddressAt(oldItemPosition, newItemPosition);
    }

    public final boolean sameAddressAt(int oldItemPosition, int newItemPosition) {
        AddressWSPayload oldItem = oldItems.get(oldItemPosition);
        AddressWSPayload newItem = newItems.get(newItemPosition);
        // TextUtils.equals treats two nulls as equal, so two entries with null text and null type
        // count as the same address.
        return TextUtils.equals(oldItem.display_text, newItem.display_text)
                && TextUtils.equals(oldItem.address_type, newItem.address_type);
    }
}
