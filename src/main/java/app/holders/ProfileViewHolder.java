package app.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * A row of explore results: the bottle (label image, or a placeholder bottle), names and price; the
 * profile part shows the country's curator (avatar and alias) once loaded.
 */
public class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView primaryImage;
    public final ImageView fallbackImage;
    public final TextView wineryText;
    public final TextView wineText;
    public final TextView priceText;
    public final View profileContainer;
    public final ImageView avatarImage;
    public final TextView aliasText;
    public final View progressView;

    public ProfileViewHolder(View itemView) {
        super(itemView);
        primaryImage = itemView.findViewById(R.id.primary_image);
        fallbackImage = itemView.findViewById(R.id.fallback_image);
        wineryText = itemView.findViewById(R.id.winery_name);
        wineText = itemView.findViewById(R.id.wine_name);
        priceText = itemView.findViewById(R.id.price);
        profileContainer = itemView.findViewById(R.id.profile_container);
        avatarImage = itemView.findViewById(R.id.avatar);
        aliasText = itemView.findViewById(R.id.alias);
        progressView = itemView.findViewById(R.id.progress);
    }
}
