package app.callbacks3;

import android.text.TextUtils;

import events.MenuScanResultEvent;

import app.support.TextRecognitionHelper;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

/**
 * Turns recognized menu text into a scan result for the activity.
 */
public class MenuScanCallback implements TextRecognitionHelper.RecognitionCallback {
  public final ScanningWineListImageActivity activity;

  public MenuScanCallback(ScanningWineListImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextFound(String wineName) {
    // Null or empty text produces no event.
    if (!TextUtils.isEmpty(wineName)) {
      MenuScanFull scanFull = new MenuScanFull();
      scanFull.setId(-1);
      // A scan read on the device (id -1) carries its text; the wines on it are looked up next.
      scanFull.text = wineName;
      this.activity.onEventMainThread(new MenuScanResultEvent(scanFull));
    }
  }

  /** A failed recognition ends the scan with no result. */
  @Override
  public void onFailure(Exception e) {
    this.activity.onEventMainThread(new MenuScanResultEvent(null));
  }
}
