// Stand-in for the GoogleDirection library's DirectionConverter: line options for a list of points, the width
// given in dp.
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public final class DirectionConverter {
    private DirectionConverter() {
    }

    public static PolylineOptions createPolyline(Context context, ArrayList<LatLng> points, int width, int color) {
        PolylineOptions options = new PolylineOptions().width(width * context.getResources().getDisplayMetrics().density).color(color);
        for (LatLng point : points) {
            options.add(point);
        }
        return options;
    }
}
