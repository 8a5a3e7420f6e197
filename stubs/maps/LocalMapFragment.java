// Stand-in for the map renderer (Play services' maps, a device-like host that is not here): a SupportMapFragment
// whose map is ready at once and draws nothing. The map keeps its pins in memory, its camera moves where it is
// sent (reporting the move and the idle camera to its listeners, as a map does after an animation), its visible
// region is the screen's size around the camera, and its view holds the map's control row (views 1 to 5).
package maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalMapFragment extends SupportMapFragment {
    /** The pins on the map this fragment handed out last. */
    public final List<MarkerOptions> markers = new ArrayList<>();
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2;
    /** The listeners set on the map, by the delegate's setter name. */
    public final Map<String, Object> listeners = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout map = new FrameLayout(inflater.getContext());
        RelativeLayout controls = new RelativeLayout(inflater.getContext());
        for (int id = 1; id <= 5; id++) {
            View control = new View(inflater.getContext());
            control.setId(id);
            controls.addView(control, new RelativeLayout.LayoutParams(0, 0));
        }
        map.addView(controls);
        return map;
    }

    @Override
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(newMap()));
    }

    public GoogleMap newMap() {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (proxy, method, args) -> method.getReturnType() == IObjectWrapper.class
                ? ObjectWrapper.wrap(new Object[]{method.getName(), args == null ? new Object[0] : args}) : answer(method)));
        BitmapDescriptorFactory.zza(delegate(zzi.class, (proxy, method, args) -> ObjectWrapper.wrap(args == null ? "" : Arrays.asList(args))));
        return new GoogleMap(delegate(IGoogleMapDelegate.class, (proxy, method, args) -> {
            String name = method.getName();
            if ("addMarker".equals(name)) {
                return marker((MarkerOptions) args[0]);
            } else if ("clear".equals(name)) {
                markers.clear();
            } else if (name.startsWith("setOn") && args.length == 1) {
                listeners.put(name, args[0]);
            } else if ("moveCamera".equals(name) || name.startsWith("animateCamera")) {
                move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            } else if ("getProjection".equals(name)) {
                return delegate(IProjectionDelegate.class, (projection, asked, values) ->
                        "getVisibleRegion".equals(asked.getName()) ? visibleRegion() : answer(asked));
            }
            return answer(method);
        }));
    }

    /** A pin: its position and removal are kept; a pin equals only itself. */
    public zzx marker(MarkerOptions options) {
        markers.add(options);
        return delegate(zzx.class, (proxy, method, args) -> {
            if (method.getReturnType() == LatLng.class) {
                return options.getPosition();
            } else if ("zzn".equals(method.getName())) {
                markers.remove(options);
            } else if ("zzC".equals(method.getName())) {
                return proxy == args[0];
            } else if ("zzg".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            return answer(method);
        });
    }

    /** Applies a camera update (a place, a place and zoom, or a zoom), then tells the listeners, as after an animation. */
    public void move(Object[] update) {
        Object[] args = (Object[]) update[1];
        if (args.length > 0 && args[0] instanceof LatLng) {
            target = (LatLng) args[0];
        }
        if ("newLatLngZoom".equals(update[0]) || "zoomTo".equals(update[0])) {
            zoom = (Float) args[args.length - 1];
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            tell("setOnCameraMoveStartedListener", GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            tell("setOnCameraMoveListener");
            tell("setOnCameraIdleListener");
        });
    }

    public void tell(String setter, Object... values) {
        Object listener = listeners.get(setter);
        if (listener == null) {
            return;
        }
        for (Class<?> kind = listener.getClass(); kind != null; kind = kind.getSuperclass()) {
            for (Class<?> type : kind.getInterfaces()) {
                if (type.getName().startsWith("com.google.android.gms.maps.internal.") && type.getDeclaredMethods().length == 1) {
                    try {
                        type.getDeclaredMethods()[0].invoke(listener, values);
                        return;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The screen's size in 256-dp map tiles at the camera's zoom, around its target. */
    public VisibleRegion visibleRegion() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        double degreesPerDp = 360.0 / 256.0 / Math.pow(2, zoom);
        double halfWidth = metrics.widthPixels / metrics.density * degreesPerDp / 2;
        double halfHeight = metrics.heightPixels / metrics.density * degreesPerDp / 2;
        LatLng southwest = new LatLng(Math.max(-85, target.latitude - halfHeight), target.longitude - halfWidth);
        LatLng northeast = new LatLng(Math.min(85, target.latitude + halfHeight), target.longitude + halfWidth);
        return new VisibleRegion(southwest, new LatLng(southwest.latitude, northeast.longitude),
                new LatLng(northeast.latitude, southwest.longitude), northeast, new LatLngBounds(southwest, northeast));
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
