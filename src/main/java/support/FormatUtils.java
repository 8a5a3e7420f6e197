package support;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text formatting for place rows.
 */
public final class FormatUtils {

    /**
     * Shows the distance (miles when imperial, else metres below one kilometre and kilometres
     * above), followed by the street when there is one.
     */
    public static void setDistanceText(TextView textView, long distanceInMeter, String street, boolean imperial) {
        String distance;
        if (imperial) {
            distance = String.format(Locale.US, "%.1f mi", distanceInMeter / 1609.344);
        } else if (distanceInMeter < 1000) {
            distance = distanceInMeter + " m";
        } else {
            distance = String.format(Locale.getDefault(), "%.1f km", distanceInMeter / 1000.0);
        }
        textView.setText(TextUtils.isEmpty(street) ? distance : distance + " \u00b7 " + street);
    }
}
