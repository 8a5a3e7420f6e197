/*
 * Tells a sticky-header list where the shipping screen's carrier services change delivery type,
 * and what title each group shows. Every call reads the adapter's carrierServices list as it is at
 * that moment.
 */
package checkout;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;

import app.market.StickyHeaders;
import helpers.DeliveryTypeResolver;

import java.util.List;

public class ShippingGroupHeaders implements StickyHeaders {
    public final ShippingOptionsActivity activity;

    public ShippingGroupHeaders(ShippingOptionsActivity activity) {
        this.activity = activity;
    }

    /**
     * -1 means no position and is never a header, and 0 always starts a group. Any other position
     * starts one when its service_type differs from the previous service, and it must be below the
     * list size. For types A, A, B, position 2 is a header and 1 is not.
     */
    public boolean isHeader(int position) {
        if (position == -1) {
            return false;
        } else if (position == 0) {
            return true;
        } else {
            List<CarrierService> carrierServices = this.activity.carrierServicesAdapter.carrierServices;
            CarrierService service = carrierServices.get(position);
            CarrierService prevService = carrierServices.get(position - 1);
            return !service.service_type.equals(prevService.service_type);
        }
    }

    public CharSequence getHeaderTitle(int position) {
        if (position == -1) {
            return "";
        }
        CarrierService service = this.activity.carrierServicesAdapter.carrierServices.get(position);
        return DeliveryTypeResolver.resolve(service).title;
    }

    public int getHeaderViewType(int position) {
        return 0;
    }

    @Override
    public StickyHeaders.HeaderItem getHeaderItem(int position) {
        return StickyHeaders.sectionHeaderItem(position, this.activity.carrierServicesAdapter.carrierServices.size(), this::isHeader, this::getHeaderTitle);
    }
}
