/*
 * Routes activity results for five different screens through one callback type. Each constructor
 * overload stores its screen as an untyped target and fixes a matching kind from 0 to 4.
 * onActivityResult then switches on that kind to cast the target back and apply the result. The
 * handling covers selecting a pickup point, geocoding a typed address, passing a flag on to the
 * caller, clearing and reloading a preview cache, and recreating the screen.
 */
package checkout;

import ixdatix.IxdaTixPreviewRepository;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.marketsection.activities.BoxedContentActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.ApiClient;
import com.soltator.search.SoltatorSearchView2;
import cache.DealCache;

import java.io.IOException;
import java.util.List;

/**
 * Activity result callback shared by several screens; {@code kind} selects the target.
 */
public final class ActivityResultDispatcher implements ActivityResultCallback<ActivityResult> {

    /**
     * Fixed by whichever constructor was called: 0 shipping options, 1 location picker, 2 boxed
     * content, 3 preview, 4 subscription management. onActivityResult relies on it matching the
     * runtime type of target.
     */
    public final int kind;
    public final Object target;

    public ActivityResultDispatcher(ShippingOptionsActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ActivityResultDispatcher(LocationPickerFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public ActivityResultDispatcher(BoxedContentActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ActivityResultDispatcher(IxdaTixPreviewBaseActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ActivityResultDispatcher(IxdaTixSubscriptionManagementActivity target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        switch (kind) {
            case 0: {
                final ShippingOptionsActivity activity = (ShippingOptionsActivity) this.target;
                // Every branch ignores cancelled or failed results.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        // The pickup location is applied only when a carrier service is already
                        // selected, because selectPickupLocation needs both the service's system
                        // id and the location id. A missing extra or no selection leaves the
                        // screen unchanged.
                        if (data.hasExtra("pickup_location")) {
                            PickupLocation pickupLocation = (PickupLocation) data.getSerializableExtra("pickup_location");
                            CarrierService carrierService = activity.selectedCarrierService;
                            if (carrierService != null && pickupLocation != null) {
                                activity.selectPickupLocation(carrierService.carrierServiceSystemId, pickupLocation.id);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                final LocationPickerFragment fragment = (LocationPickerFragment) this.target;
                if (Activity.RESULT_OK == activityResult.getResultCode()) {
                    String query = activityResult.getData().getExtras().getString("address");
                    ((SoltatorSearchView2) fragment.binding.firstView).setQuery(query, true);
                    try {
                        // An empty or null address still reaches the search view but skips
                        // geocoding. Otherwise only the first geocoder match is used, and the
                        // camera moves to it at zoom 14.
                        if (!TextUtils.isEmpty(query)) {
                            List<Address> addresses = fragment.geocoder.getFromLocationName(query, 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                Address address = addresses.get(0);
                                fragment.hasPendingCameraMove = true;
                                fragment.moveCamera(new Location(address.getLatitude(), address.getLongitude()), 14);
                            }
                        }
                    } catch (IOException e) {
                        // Geocoder lookups can fail with IOException, for example without a
                        // network connection. The failure is only logged, and the typed query
                        // stays in the search view.
                        Log.e("LocationPickerFragment", "IOException", e);
                    }
                }
                break;
            }
            case 2: {
                final BoxedContentActivity activity = (BoxedContentActivity) this.target;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        Intent intent = new Intent();
                        // The flag is passed on to this activity's own caller, defaulting to false
                        // when the child did not set it. The activity then closes, so a result
                        // with no data intent leaves it open.
                        intent.putExtra("preferences_updated", data.getBooleanExtra("preferences_updated", false));
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.supportFinishAfterTransition();
                    }
                }
                break;
            }
            case 3: {
                final IxdaTixPreviewBaseActivity activity = (IxdaTixPreviewBaseActivity) this.target;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data != null && (data.hasExtra("preferences_updated")
                            && data.getBooleanExtra("preferences_updated", false))) {
                        DealCache<IxdaTixPreviewRepository.PreviewKey, MixedCaseWithCosts> previewCache =
                                activity.previewRepository.cache;
                        // The map is cleared while holding the cache object's lock, so other code
                        // synchronizing on the same cache never runs during the clear. The reload
                        // then fetches previews again for the current country code.
                        synchronized (previewCache) {
                            previewCache.map.clear();
                        }
                        activity.previewRepository.reload(ApiClient.getCountryCode(), true);
                    }
                }
                break;
            }
            default: {
                final IxdaTixSubscriptionManagementActivity activity = (IxdaTixSubscriptionManagementActivity) this.target;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // Kind 4 and any other value land here; a successful child result makes the
                    // activity rebuild itself from scratch.
                    activity.recreate();
                }
                break;
            }
        }
    }
}
