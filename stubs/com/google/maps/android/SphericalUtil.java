// Stand-in for android-maps-utils' SphericalUtil: the heading between two points on the sphere.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

public final class SphericalUtil {
    private SphericalUtil() {
    }

    /** The initial great-circle heading from one point to another, in degrees clockwise from north, in [-180, 180]. */
    public static double computeHeading(LatLng from, LatLng to) {
        double fromLat = Math.toRadians(from.latitude);
        double toLat = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double heading = Math.atan2(Math.sin(dLng) * Math.cos(toLat),
                Math.cos(fromLat) * Math.sin(toLat) - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(dLng));
        return Math.toDegrees(heading);
    }
}
