/*
 * Keeps the save menu item of an AddPriceActivity in step with the price input. After every edit
 * it enables the item, titled add or save by edit mode, when the price text is non-empty, and
 * disables it when empty. The exception is an empty price when the activity's source is
 * ScannedAtActivity: the item then stays enabled and is titled skip.
 */
package app.callbacks3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.AddPriceActivity;

import soltator.web.app.R;

public class AddPriceTextWatcher implements TextWatcher {
  public final AddPriceActivity activity;

  public AddPriceTextWatcher(AddPriceActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable s) {
    // Edits made before the menu item exists are ignored.
    if (activity.saveMenuItem != null) {
      // Reads the activity's price input rather than the Editable passed in.
      if (!TextUtils.isEmpty(activity.priceInput.getText()
          .toString())) {
        activity.saveMenuItem.setEnabled(true);
        activity.saveMenuItem.setTitle(!activity.isEditMode ? R.string.add : R.string.save);
      } else {
        activity.saveMenuItem.setEnabled(false);
        activity.saveMenuItem.setTitle(!activity.isEditMode ? R.string.add : R.string.save);
        // The match ignores case, so an empty price coming from that source offers skipping
        // instead of a disabled button.
        if (!TextUtils.isEmpty(activity.source) && "ScannedAtActivity".equalsIgnoreCase(
            activity.source)) {
          activity.saveMenuItem.setEnabled(true);
          activity.saveMenuItem.setTitle(R.string.skip);
        }
      }
    }
  }
}
