package de.belviria.ident.testing;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The Google map engine as the app's code meets it through play-services-maps 17.0.0, which needs
 * Google Play services that these machines lack: a {@link GoogleMap} over a delegate that keeps
 * the markers, the camera and the listeners the app sets, and calls them back as the engine does
 * (a marker tap, the camera coming to rest after a move). It draws nothing.
 */
public final class FakeGoogleMap {

    /** A marker the app placed. */
    public static final class PlacedMarker {
        public final LatLng position;
        public final String title;
        public int icon;
        public Object tag;
        public boolean removed;
        final zzt delegate;

        PlacedMarker(MarkerOptions options) {
            position = options.getPosition();
            title = options.getTitle();
            icon = options.getIcon() == null ? 0 : (Integer) ObjectWrapper.unwrap(options.getIcon().zzb());
            delegate = proxy(zzt.class, (p, method, args) -> {
                switch (method.getName()) {
                    case "remove": removed = true; return null;
                    case "getPosition": return position;
                    case "getTitle": return title;
                    case "zzg": icon = (Integer) ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null; // setIcon
                    case "zze": tag = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null; // setTag
                    case "zzk": return ObjectWrapper.wrap(tag); // getTag
                    case "zzj": return args == null ? System.identityHashCode(p) : (Object) (args[0] == p); // hashCode, equals
                    default: return defaultValue(method.getReturnType());
                }
            });
        }
    }

    private static final Map<MapView, FakeGoogleMap> MAPS = new WeakHashMap<>();

    static {
        // the factories the engine sets up on its start: their results carry what was asked for
        BitmapDescriptorFactory.zza(proxy(zze.class, (p, method, args) -> ObjectWrapper.wrap(args[0])));
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, method, args) -> ObjectWrapper.wrap(args)));
    }

    public final List<PlacedMarker> markers = new ArrayList<>();
    public LatLng target = new LatLng(51.1657, 10.4515);
    public float zoom = 5;
    public boolean myLocationEnabled;
    private final GoogleMap map;
    private zzar markerClickListener;
    private zzn cameraIdleListener;

    private FakeGoogleMap() {
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, method, args) -> {
            switch (method.getName()) {
                case "addMarker":
                    PlacedMarker marker = new PlacedMarker((MarkerOptions) args[0]);
                    markers.add(marker);
                    return marker.delegate;
                case "clear": markers.forEach(m -> m.removed = true); return null;
                case "getCameraPosition": return new CameraPosition(target, zoom, 0, 0);
                case "moveCamera":
                case "animateCamera": moveCamera((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0])); return null;
                case "setOnMarkerClickListener": markerClickListener = (zzar) args[0]; return null;
                case "setOnCameraIdleListener": cameraIdleListener = (zzn) args[0]; return null;
                case "setMyLocationEnabled": myLocationEnabled = (Boolean) args[0]; return null;
                default: return defaultValue(method.getReturnType());
            }
        }));
    }

    /** The map of this view: one per view, as the engine gives it. */
    public static synchronized FakeGoogleMap of(MapView view) {
        return MAPS.computeIfAbsent(view, v -> new FakeGoogleMap());
    }

    public GoogleMap map() {
        return map;
    }

    /** The markers on the map now. */
    public List<PlacedMarker> shown() {
        List<PlacedMarker> shown = new ArrayList<>();
        for (PlacedMarker marker : markers) {
            if (!marker.removed) {
                shown.add(marker);
            }
        }
        return shown;
    }

    /** The user taps the marker: the app's listener, then (unless it handled it) the camera goes there. */
    public void tap(PlacedMarker marker) throws Exception {
        if (markerClickListener == null || !markerClickListener.zza(marker.delegate)) {
            moveCamera(new Object[]{marker.position});
        }
    }

    /** The user drags the map to the point: the camera comes to rest there. */
    public void pan(double latitude, double longitude) {
        moveCamera(new Object[]{new LatLng(latitude, longitude)});
    }

    /** A camera update is the arguments the app gave CameraUpdateFactory (a point, and a zoom). */
    private void moveCamera(Object[] update) {
        if (update.length > 0 && update[0] instanceof LatLng) {
            target = (LatLng) update[0];
        }
        if (update.length > 1 && update[1] instanceof Float) {
            zoom = (Float) update[1];
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraIdleListener != null) {
                try {
                    cameraIdleListener.onCameraIdle();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private interface Handling {
        Object handle(Object proxy, java.lang.reflect.Method method, Object[] args) throws Exception;
    }

    private static Object defaultValue(Class<?> type) {
        return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handling handling) {
        InvocationHandler handler = (p, method, args) -> {
            switch (method.getName()) {
                case "hashCode": if (args == null) return System.identityHashCode(p); break;
                case "equals": if (args != null && args.length == 1 && method.getParameterTypes()[0] == Object.class) return p == args[0]; break;
                case "toString": if (args == null) return type.getSimpleName() + " (fake)"; break;
                case "asBinder": return null;
                default: break;
            }
            return handling.handle(p, method, args);
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
