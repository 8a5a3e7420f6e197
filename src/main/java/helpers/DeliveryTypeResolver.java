package helpers;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Locale;

/**
 * Whether a carrier service delivers home or to a pickup point (relay).
 */
public final class DeliveryTypeResolver {
    public interface DeliveryTypeListener {
        void onCarrierServiceSelected(CarrierService carrierService);
    }

    public enum DeliveryType {
        HOME(R.string.home_delivery),
        RELAY(R.string.pickup_point_delivery);

        public final String title;

        DeliveryType(int titleRes) {
            this.title = CoreApplication.instance.getString(titleRes);
        }
    }

    /** The cart whose services are being resolved. */
    public static long cartId;

    private DeliveryTypeResolver() {
    }

    public static void setCartId(long id) {
        cartId = id;
    }

    public static DeliveryType resolve(CarrierService service) {
        String type = service != null && service.service_type != null ? service.service_type.toLowerCase(Locale.ROOT) : "";
        return type.contains("relay") || type.contains("pickup") ? DeliveryType.RELAY : DeliveryType.HOME;
    }

    /** The type of the service chosen on the cart; home when none is. */
    public static DeliveryType resolve(CartBackend cart) {
        if (cart != null && cart.carrier_service_details != null) {
            for (CarrierService service : cart.carrier_service_details) {
                if (String.valueOf(cart.carrier_service_system_id).equals(service.carrierServiceSystemId)) {
                    return resolve(service);
                }
            }
        }
        return DeliveryType.HOME;
    }
}
