// Stand-in for the GoogleDirection library's step polyline: the points of a step's line.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class RoutePolyline {
    private final List<LatLng> pointList;

    public RoutePolyline(List<LatLng> pointList) {
        this.pointList = pointList;
    }

    public List<LatLng> getPointList() {
        return pointList;
    }
}
