package app.details;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyleRelated;

import java.util.List;

/**
 * The related styles on a style page; a tapped row opens the style at the row's position.
 */
public class StyleListAdapter {
    public final Context context;
    public final List<WineStyleRelated> relatedStyles;

    public StyleListAdapter(Context context, List<WineStyleRelated> relatedStyles) {
        this.context = context;
        this.relatedStyles = relatedStyles;
    }

    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        public StyleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
