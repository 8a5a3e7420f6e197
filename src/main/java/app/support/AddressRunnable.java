/*
 * Carries the outcome of an address operation to one of two callback kinds, chosen by the
 * constructor, and delivers it when run. Each constructor sets what and stores its arguments in
 * shared untyped fields, and run casts them back according to that mode.
 */
package app.support;

import com.soltator.jsonModels.address.AddressFormat;

import app.events.AddressChangedEvent;

import java.util.Map;

public final class AddressRunnable implements Runnable {

    // Selects which callback run() reports to
    public final int what;
    public final boolean result;
    public final Object target;
    public final Object data;
    public final String first;
    public final String second;

    @Override
    public final void run() {
        switch(what) {
            // Mode 0 comes from the AddressCallback constructor: success hands over the loaded
            // AddressFormat, failure passes first and second as the origin and the address JSON,
            // and no event is posted.
            case 0: {
                boolean result = this.result;
                AddressResultHolder.AddressCallback res = (AddressResultHolder.AddressCallback) this.target;
                AddressFormat addressFormat = (AddressFormat) data;
                String from = first;
                String addressJson = second;
                if (result) {
                    res.onAddressFormatLoaded(addressFormat);
                } else {
                    res.onAddressLookupError(from, addressJson);
                }
                return;
            }
            // Any mode other than 0 lands here, and 1 is what the map constructor sets. On success
            // AddressChangedEvent is posted before onSuccess runs, so subscribers hear of the
            // change first; the map goes to onSuccess and onFailure alike.
            default: {
                boolean result2 = this.result;
                AddressResultHolder.AddressMapCallback res2 = (AddressResultHolder.AddressMapCallback) target;
                Map map = (Map) data;
                String from2 = first;
                String addressJson2 = second;
                if (result2) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddressChangedEvent());
                    res2.onSuccess(map);
                } else {
                    res2.onFailure(map, from2, addressJson2);
                }
                return;
            }
        }
    }

    public AddressRunnable(boolean result, AddressResultHolder.AddressMapCallback target, Map data, String first, String second) {
        what = 1;
        this.result = result;
        this.target = target;
        this.data = data;
        this.first = first;
        this.second = second;
    }

    public AddressRunnable(boolean result, AddressResultHolder.AddressCallback target, AddressFormat data, String first, String second) {
        what = 0;
        this.result = result;
        this.target = target;
        this.data = data;
        this.first = first;
        this.second = second;
    }

}
