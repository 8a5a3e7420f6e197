/*
 * Counts down an offer's remaining time into three two-digit number views, each with a unit label.
 * Under one day the views show hours, minutes and seconds; from one day on they show days, hours
 * and minutes. When the timer finishes, the container is hidden. Exceptions in either callback are
 * reported to Crashlytics instead of being thrown.
 */
package app.wine.detail;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OfferCountdownTimer extends CountDownTimer {
  public final TextView daysView;
  public final TextView hoursView;
  public final TextView minutesView;
  public final TextView largeUnitView;
  public final TextView middleUnitView;
  public final TextView smallUnitView;
  public final View container;

  public OfferCountdownTimer(final ReviewSection reviewSection,
      long duration,
      long tick,
      TextView daysView,
      TextView hoursView,
      TextView minutesView,
      TextView largeUnitView,
      TextView middleUnitView,
      TextView smallUnitView,
      View container) {
    super(duration, tick);
    this.daysView = daysView;
    this.hoursView = hoursView;
    this.minutesView = minutesView;
    this.largeUnitView = largeUnitView;
    this.middleUnitView = middleUnitView;
    this.smallUnitView = smallUnitView;
    this.container = container;
  }

  /**
   * Pads values 0 to 9 with a leading zero, so 7 becomes "07". Values of 10 and up, and negative
   * values, are returned as plain numbers, so 123 days shows "123".
   */
  public final String formatTwoDigits(long val) {
    if (val >= 0 && val < 10) {
      return "0" + val;
    }
    return Long.toString(val);
  }

  @Override public void onFinish() {
    try {
      container.setVisibility(View.GONE);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  @Override public void onTick(long remainingMilliseconds) {
    try {
      // Each unit is derived from the total of the next smaller one. For example, 90,061,000 ms
      // gives 90,061 s, 1,501 min, 25 h and 1 day. Since days is at least 1, the views show 01, 01
      // and 01 with the singular day label.
      long seconds = remainingMilliseconds / 1000;

      long minutes = seconds / 60;

      long hours = minutes / 60;

      long days = hours / 24;

      // Under a day the number views shift down one unit. For example, 3,725,000 ms gives 3,725 s,
      // 62 min and 1 h, so the views show 01, 02 and 05 with the singular hour label.
      if (days < 1) {
        daysView.setText(formatTwoDigits(hours%24));
        hoursView.setText(formatTwoDigits(minutes%60));
        minutesView.setText(formatTwoDigits(seconds%60));

        // Under a day the total hours equals hours%24, so comparing the total is enough to choose
        // between the singular and plural label.
        if (hours == 1) {
          largeUnitView.setText(R.string.wine_page_offer_expiry_time_unit_hour);
        } else {
          largeUnitView.setText(R.string.wine_page_offer_expiry_time_unit_hours);
        }

        middleUnitView.setText(R.string.wine_page_offer_expiry_time_unit_min);
        smallUnitView.setText(R.string.wine_page_offer_expiry_time_unit_sec);
      } else {
        daysView.setText(formatTwoDigits(days));
        hoursView.setText(formatTwoDigits(hours%24));
        minutesView.setText(formatTwoDigits(minutes%60));

        if (days == 1) {
          largeUnitView.setText(R.string.wine_page_offer_expiry_time_unit_day);
        } else {
          largeUnitView.setText(R.string.wine_page_offer_expiry_time_unit_days);
        }

        // The middle and small labels use fixed unit strings whatever their values are.
        middleUnitView.setText(R.string.wine_page_offer_expiry_time_unit_hour);
        smallUnitView.setText(R.string.wine_page_offer_expiry_time_unit_min);
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}
