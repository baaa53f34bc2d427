// Stand-in for Google Play services maps' Polyline: a line drawn on the map, from its options.
package com.google.android.gms.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
