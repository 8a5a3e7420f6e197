// Stand-in for the map renderer (Play services' maps, a device-like host that is not here): a SupportMapFragment
// whose map is ready at once; the map keeps its pins in memory, moves no camera and draws nothing.
package maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalMapFragment extends SupportMapFragment {
    /** The pins on the map this fragment handed out last. */
    public final List<MarkerOptions> markers = new ArrayList<>();

    @Override
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(newMap()));
    }

    public GoogleMap newMap() {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (proxy, method, args) ->
                method.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(args == null ? "" : Arrays.asList(args)) : answer(method)));
        return new GoogleMap(delegate(IGoogleMapDelegate.class, (proxy, method, args) -> {
            if ("addMarker".equals(method.getName())) {
                markers.add((MarkerOptions) args[0]);
            } else if ("clear".equals(method.getName())) {
                markers.clear();
            }
            return answer(method);
        }));
    }

    /** No value: false, zero or null, as the method's type needs. */
    public static Object answer(Method method) {
        Class<?> type = method.getReturnType();
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    public static <T> T delegate(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
