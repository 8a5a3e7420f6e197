/*
 * Holds one carrier service row's view for a RecyclerView and binds no data itself.
 */
package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A carrier service row.
 */
public class CarrierServiceItem extends RecyclerView.ViewHolder {
    public CarrierServiceItem(View itemView) {
        super(itemView);
    }
}
