package bindings;

import android.view.View;

/** The inputs of the debug screen that changes a band's smart-order weight and last interaction. */
public class SmartOrderChangeHolder {
    public final View typeSpinner;
    public final View weightInput;
    public final View datePicker;
    public final View timePicker;

    public SmartOrderChangeHolder(View typeSpinner, View weightInput, View datePicker, View timePicker) {
        this.typeSpinner = typeSpinner;
        this.weightInput = weightInput;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }
}
