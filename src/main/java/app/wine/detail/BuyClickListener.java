/*
 * Opens a quantity picker bottom sheet when a buy control is clicked. The picker gets the vintage,
 * the merchant, a screen name and a tracking source, all taken from the host ReviewSection. When
 * the user vintage yields an image URI, that URI is attached before the sheet is shown through the
 * activity's support fragment manager.
 */
package app.wine.detail;

import android.net.Uri;
import android.view.View;

import app.support.ReviewShareUtils;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

public class BuyClickListener implements View.OnClickListener {
  public final PriceAvailabilityBackend priceBackend;
  public final MerchantBackend merchant;
  public final UserVintage userVintage;
  public final Vintage vintage;
  public final ReviewSection host;

  public BuyClickListener(final ReviewSection host,
      PriceAvailabilityBackend priceBackend,
      Vintage vintage,
      MerchantBackend merchant,
      UserVintage userVintage) {
    this.host = host;
    this.priceBackend = priceBackend;
    this.vintage = vintage;
    this.merchant = merchant;
    this.userVintage = userVintage;
  }

  @Override public void onClick(final View view) {
    // Starts from the displayed vintage's id. The price backend can override it when it carries
    // its own vintage.
    long vintageId = vintage.getId();

    // When the price backend names a vintage, its id becomes the first id sent to the picker. The
    // displayed vintage's id is still passed as the second argument, so the two can differ.
    if (priceBackend != null && priceBackend.vintage != null) {
      vintageId = priceBackend.vintage.id;
    }

    String screenName = host.fragment.getScreenName();

    if (screenName == null)
      screenName = "Wine Page - Buy";

    QuantityPickerBottomSheetDialogFragment quantityPickerFragment =
        QuantityPickerBottomSheetDialogFragment.newInstanceWithScreen(host.pickerHost, vintageId, vintage.getId(), merchant.getId(), screenName, host.fragment.getTrackingSource(), null);

    // Stays null when there is no user vintage or ReviewShareUtils returns no image URI. The
    // picker then receives a null userVintageUri.
    String deepLinkUri = null;
    if (userVintage != null) {
      Uri uri = ReviewShareUtils.getImage(userVintage);
      if (uri != null) {
        deepLinkUri = uri.toString();
      }
    }

    quantityPickerFragment.userVintageUri = deepLinkUri;

    // requireActivity throws IllegalStateException if the fragment is no longer attached when the
    // click arrives.
    quantityPickerFragment.show(host.fragment.requireActivity().getSupportFragmentManager(), quantityPickerFragment.getTag());
  }
}
