/*
 * Holds one merchant row's image and name views, looked up once by id when the holder is created,
 * so binding code can set them without searching the row again.
 */
package merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

/**
 * A merchant row: its image and name.
 */
public class MerchantViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;

    public MerchantViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.merchant_image);
        name = itemView.findViewById(R.id.merchant_name);
    }
}
