// Stand-in for the GoogleDirection library's Coordination: a place of a route.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public class Coordination {
    private final LatLng coordination;

    public Coordination(LatLng coordination) {
        this.coordination = coordination;
    }

    public LatLng getCoordination() {
        return coordination;
    }
}
