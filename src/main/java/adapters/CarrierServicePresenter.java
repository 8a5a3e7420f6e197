package adapters;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import helpers.DeliveryTypeResolver;

import java.util.List;

/**
 * The cart's carrier services, one row each; a picked service goes to the listener.
 */
public class CarrierServicePresenter {
    public List<CarrierService> services;
    public CartBackend selection;
    public final DeliveryTypeResolver.DeliveryTypeListener listener;

    public CarrierServicePresenter(List<CarrierService> services, CartBackend selection, DeliveryTypeResolver.DeliveryTypeListener listener) {
        this.services = services;
        this.selection = selection;
        this.listener = listener;
    }
}
