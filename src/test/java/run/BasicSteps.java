package run;

import com.google.android.gms.maps.MapView;

import de.belviria.ident.testing.FakeGoogleMap;
import de.belviria.ident.testing.ShadowFusedLocationProviderClient;
import de.peldelia.postident.R;

import java.util.Map;

/**
 * Device events of the basic ident's branch finder. Google Play services are missing here, so the
 * map draws nothing (see testing.FakeGoogleMap): these commands are what its user and the device
 * do to it.
 * <ul>
 * <li>{@code location <lat>,<lon>}: the device is there (the fused location provider reports it)</li>
 * <li>{@code marker <title>}: taps the map marker with this title (the branch's denotation)</li>
 * <li>{@code pan <lat>,<lon>}: drags the map until its centre is at the point</li>
 * <li>{@code map}: prints the map's camera and markers</li>
 * </ul>
 */
final class BasicSteps {

    private BasicSteps() {
    }

    static void register(Map<String, Steps.Command> commands) {
        commands.put("location", (session, argument) -> {
            double[] point = point(argument);
            ShadowFusedLocationProviderClient.setDeviceLocation(point[0], point[1]);
        });
        commands.put("marker", (session, argument) -> {
            FakeGoogleMap map = map(session);
            for (FakeGoogleMap.PlacedMarker marker : map.shown()) {
                if (argument.equalsIgnoreCase(marker.title)) {
                    map.tap(marker);
                    session.settle(600);
                    print(map);
                    return;
                }
            }
            throw new IllegalArgumentException("no marker \"" + argument + "\" on the map");
        });
        commands.put("pan", (session, argument) -> {
            double[] point = point(argument);
            FakeGoogleMap map = map(session);
            map.pan(point[0], point[1]);
            session.settle(1200);
            print(map);
        });
        commands.put("map", (session, argument) -> print(map(session)));
    }

    private static double[] point(String argument) {
        String[] parts = argument.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static FakeGoogleMap map(AppSession session) {
        MapView view = session.activity().findViewById(R.id.map_view);
        if (view == null) {
            throw new IllegalStateException("no map on the screen");
        }
        return FakeGoogleMap.of(view);
    }

    private static void print(FakeGoogleMap map) {
        System.out.printf("   map: centre %.4f,%.4f zoom %.0f%n", map.target.latitude, map.target.longitude, map.zoom);
        for (FakeGoogleMap.PlacedMarker marker : map.shown()) {
            System.out.printf("   marker%s: %s (%.4f,%.4f)%n", marker.icon == R.drawable.ic_pin ? " [selected]" : "",
                    marker.title, marker.position.latitude, marker.position.longitude);
        }
    }
}
