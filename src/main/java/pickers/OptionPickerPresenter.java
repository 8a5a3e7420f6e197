package pickers;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.OptionBackend;

import java.util.List;

/**
 * A list of options (such as delivery instructions) under section headers; a picked option is
 * the activity's result.
 */
public class OptionPickerPresenter {
    public final Activity activity;
    public final List<OptionBackend> options;
    public final SectionHelper sectionHelper = new SectionHelper();

    public static class OptionPickerHolder extends RecyclerView.ViewHolder {
        public OptionPickerHolder(View itemView) {
            super(itemView);
        }
    }

    public OptionPickerPresenter(Activity activity, List<OptionBackend> options) {
        this.activity = activity;
        this.options = options;
    }
}
