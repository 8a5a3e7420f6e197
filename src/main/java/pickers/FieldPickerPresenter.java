package pickers;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The entries of an address field's list (key to name) under section headers; a picked key is the
 * activity's result for fieldKey.
 */
public class FieldPickerPresenter {
    public final AppCompatActivity activity;
    public final String fieldKey;
    public final List<? extends Map<String, String>> entries;
    public final SectionHelper sectionHelper = new SectionHelper();

    public static class FieldPickerHolder extends RecyclerView.ViewHolder {
        public FieldPickerHolder(View itemView) {
            super(itemView);
        }
    }

    public FieldPickerPresenter(AppCompatActivity activity, String fieldKey, List<? extends Map<String, String>> entries) {
        this.activity = activity;
        this.fieldKey = fieldKey;
        this.entries = entries;
    }
}
