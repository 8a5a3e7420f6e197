package preferences;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.TaskRunnable;

/**
 * A list row's switch: it is held disabled while the list takes the change in, then the list is
 * redrawn and the switch can be used again.
 */
public class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RecyclerView.Adapter<?> adapter;

    public SwitchChangeListener(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        button.setEnabled(false);
        button.post(new TaskRunnable(this, button));
    }
}
