package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.List;

import soltator.web.app.R;

/**
 * Grape rows, checked when the host has the grape selected.
 */
public class GrapeAdapter extends ArrayAdapter<Grape> {

    /** The screen hosting grape lists: it gives the grapes of a list and keeps the selection. */
    public interface GrapeListener {
        List<Grape> getGrapes(GrapeFragment.GrapeListType type);

        void onGrapeSelected(Grape grape);

        boolean isGrapeSelected(Grape grape);
    }

    public final GrapeListener listener;

    public GrapeAdapter(Context context, List<Grape> grapes, GrapeListener listener) {
        super(context, 0, grapes);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.grape_item, parent, false));
        Grape grape = getItem(position);
        row.setText(grape.getName());
        row.setChecked(listener.isGrapeSelected(grape));
        return row;
    }
}
