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

    public boolean isHeader(int position) {
        // -1 means there is no position, so no header.
        if (position == -1) {
            return false;
        } else if (position == 0) {
            return true;
        } else {
            // A header starts wherever service_type changes from the previous row. The list must
            // therefore be grouped by type. Example: types A, A, B give headers at 0 and 2.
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

    /**
     * The row's section runs from the nearest header at or above it to the row before the next
     * header. A header row gets flag 1 and the section's row count as height; any other row gets
     * flag 2 with the section's header as parent.
     */
    @Override
    public StickyHeaders.HeaderItem getHeaderItem(int position) {
        int start = position;
        while (start > 0 && !isHeader(start)) {
            start--;
        }
        int end = start + 1;
        int count = this.activity.carrierServicesAdapter.carrierServices.size();
        while (end < count && !isHeader(end)) {
            end++;
        }
        StickyHeaders.HeaderItem header = new StickyHeaders.HeaderItem(1, getHeaderTitle(start), null, end - start, null);
        return start == position ? header : new StickyHeaders.HeaderItem(2, null, null, 0, header);
    }
}
