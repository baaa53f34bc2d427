// Stand-in for Google Play services maps' GoogleMap: draws nothing, but keeps the markers, polylines and camera
// it is given (the camera within the zoom and tilt limits of a map), so a screen's drawing can be checked.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final float MAX_ZOOM = 21f;
    private static final float MAX_TILT = 67.5f;
    private final Context context;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;

    GoogleMap(Context context) {
        this.context = context;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** The icon must be a bitmap resource, as on a device. */
    public void addMarker(MarkerOptions options) {
        if (options.getIcon() != null
                && BitmapFactory.decodeResource(context.getResources(), options.getIcon().getResourceId()) == null) {
            throw new IllegalArgumentException("marker icon is not a bitmap");
        }
        markers.add(options);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        // Unlike the real map, no minimum zoom is enforced.
        camera = new CameraPosition(next.target, Math.min(next.zoom, MAX_ZOOM), Math.min(next.tilt, MAX_TILT), next.bearing);
    }

    /** No animation here: the camera is where the animation would end. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the real map throws SecurityException without location
        // permission.
        myLocationEnabled = enabled;
    }
}
