// Stand-in for the GoogleDirection library's Leg: one leg of a route, its steps, totals and end points.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Leg {
    private final List<Step> stepList;
    private final Info distance;
    private final Info duration;
    private final String startAddress;
    private final String endAddress;

    public Leg(List<Step> stepList, Info distance, Info duration, String startAddress, String endAddress) {
        this.stepList = stepList;
        this.distance = distance;
        this.duration = duration;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    public Info getDistance() {
        return distance;
    }

    public Info getDuration() {
        return duration;
    }

    /** Given only for a request with a departure time, which is never made here. */
    public Info getDurationInTraffic() {
        return null;
    }

    /** Given only for transit routes. */
    public Info getArrivalTime() {
        return null;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public Coordination getEndLocation() {
        // The end is taken from the last step here, so an empty step list throws; the library
        // reads the leg's own end location.
        return stepList.get(stepList.size() - 1).getEndLocation();
    }

    /** Every point of the steps' lines in order, a point shared by two steps once. */
    public ArrayList<LatLng> getDirectionPoint() {
        ArrayList<LatLng> points = new ArrayList<>();
        for (Step step : stepList) {
            for (LatLng point : step.getPolyline().getPointList()) {
                if (points.isEmpty() || points.get(points.size() - 1) != point) {
                    points.add(point);
                }
            }
        }
        return points;
    }

    /** The start of each step, then the end of the last one. */
    public ArrayList<LatLng> getSectionPoint() {
        ArrayList<LatLng> points = new ArrayList<>();
        for (Step step : stepList) {
            points.add(step.getStartLocation().getCoordination());
        }
        points.add(getEndLocation().getCoordination());
        return points;
    }
}
