// Stand-in for the GoogleDirection library's request builder. The directions service can't be had here, so the
// route is made from the inputs: two straight steps, origin to the midpoint and on to the destination, with
// great-circle distances (metric) and durations at a steady driving speed; texts in Persian for language "fa",
// else English. The answer (status OK, one route, no raw body) reaches the callback on the main thread; a request
// without origin or destination gets INVALID_REQUEST.
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Coordination;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Info;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.RoutePolyline;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GoogleDirection {
    private static final double EARTH_RADIUS = 6371009;
    private static final double DRIVING_SPEED = 50 / 3.6;
    private static final String[] COMPASS_FA = {"شمال", "شمال شرق", "شرق", "جنوب شرق", "جنوب", "جنوب غرب", "غرب", "شمال غرب"};
    private static final String[] COMPASS_EN = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
    private LatLng origin;
    private LatLng destination;
    private String language = "en";
    private String transportMode = "driving";

    private GoogleDirection() {
    }

    /**
     * The key is ignored here, while the library sends it with each request to the directions
     * service.
     */
    public static GoogleDirection withServerKey(String serverKey) {
        return new GoogleDirection();
    }

    public GoogleDirection from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public GoogleDirection to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public GoogleDirection language(String language) {
        this.language = language;
        return this;
    }

    /** Distances are given in metric units. */
    public GoogleDirection unit(String unit) {
        return this;
    }

    /** One route is given. */
    public GoogleDirection alternativeRoute(boolean alternative) {
        return this;
    }

    public GoogleDirection transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    public void execute(final DirectionCallback callback) {
        // Nothing goes over the network, so onDirectionFailure is never called, while the library
        // calls it when a request fails.
        final Direction direction = origin == null || destination == null
                ? new Direction("INVALID_REQUEST", Collections.<Route>emptyList())
                : new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(leg()))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDirectionSuccess(direction, null);
            }
        });
    }

    private Leg leg() {
        boolean fa = "fa".equals(language);
        LatLng middle = new LatLng((origin.latitude + destination.latitude) / 2, (origin.longitude + destination.longitude) / 2);
        double heading = (SphericalUtil.computeHeading(origin, middle) + 360) % 360;
        String head = (fa ? COMPASS_FA : COMPASS_EN)[(int) Math.round(heading / 45) % 8];
        List<Step> steps = Arrays.asList(
                step(origin, middle, null, fa ? "به سمت <b>" + head + "</b> بروید" : "Head <b>" + head + "</b>"),
                step(middle, destination, "straight", fa ? "مستقیم ادامه دهید تا به <b>مقصد</b> برسید" : "Continue straight to the <b>destination</b>"));
        double meters = meters(origin, middle) + meters(middle, destination);
        // The addresses are coordinates such as 12.500000,3.250000, where the service gives street
        // addresses.
        return new Leg(steps, distance(meters), duration(meters), place(origin), place(destination));
    }

    private Step step(LatLng from, LatLng to, String maneuver, String html) {
        double meters = meters(from, to);
        return new Step(transportMode.toUpperCase(Locale.US), html, maneuver, distance(meters), duration(meters),
                new Coordination(from), new Coordination(to), new RoutePolyline(Arrays.asList(from, to)));
    }

    private static double meters(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    private Info distance(double meters) {
        boolean fa = "fa".equals(language);
        if (meters < 1000) {
            return new Info(Math.round(meters) + (fa ? " متر" : " m"));
        }
        return new Info(String.format(Locale.US, "%.1f", meters / 1000) + (fa ? " کیلومتر" : " km"));
    }

    private Info duration(double meters) {
        boolean fa = "fa".equals(language);
        // Times assume a steady 50 km/h with a floor of one minute, not the service's road-based
        // times: 12,000 m / 13.89 m/s / 60 ≈ 14.4, so 14 mins.
        long minutes = Math.max(1, Math.round(meters / DRIVING_SPEED / 60));
        String min = fa ? " دقیقه" : " mins";
        if (minutes < 60) {
            return new Info(minutes + min);
        }
        return new Info(minutes / 60 + (fa ? " ساعت " : " hours ") + minutes % 60 + min);
    }

    private static String place(LatLng point) {
        return String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
    }
}
