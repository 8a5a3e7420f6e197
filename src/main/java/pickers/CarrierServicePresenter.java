/*
 * Bundles the inputs of a carrier-service list: the services, the cart selection and the
 * delivery-type listener, with a SectionHelper of its own for mapping rows past section headers
 * back to indices in services.
 */
package pickers;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import helpers.DeliveryTypeResolver;

import java.util.List;

/**
 * Carrier services grouped under section headers; a picked service goes to the listener.
 */
public class CarrierServicePresenter {
    public final List<CarrierService> services;
    public final CartBackend selection;
    public final DeliveryTypeResolver.DeliveryTypeListener listener;
    /**
     * Each presenter has its own helper, so header positions of one list never shift another's
     * rows.
     */
    public final SectionHelper sectionHelper = new SectionHelper();

    public CarrierServicePresenter(List<CarrierService> services, CartBackend selection, DeliveryTypeResolver.DeliveryTypeListener listener) {
        this.services = services;
        this.selection = selection;
        this.listener = listener;
    }
}
