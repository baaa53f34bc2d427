// Stand-in for the GoogleDirection library's Step: one instruction of a leg, with its line and figures.
package com.akexorcist.googledirection.model;

public class Step {
    private final String travelMode;
    private final String htmlInstruction;
    private final String maneuver;
    private final Info distance;
    private final Info duration;
    private final Coordination startLocation;
    private final Coordination endLocation;
    private final RoutePolyline polyline;

    public Step(String travelMode, String htmlInstruction, String maneuver, Info distance, Info duration,
                Coordination startLocation, Coordination endLocation, RoutePolyline polyline) {
        this.travelMode = travelMode;
        this.htmlInstruction = htmlInstruction;
        this.maneuver = maneuver;
        this.distance = distance;
        this.duration = duration;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.polyline = polyline;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public String getHtmlInstruction() {
        return htmlInstruction;
    }

    /** None for the first step of a leg. */
    public String getManeuver() {
        return maneuver;
    }

    public Info getDistance() {
        return distance;
    }

    public Info getDuration() {
        return duration;
    }

    /** A driving step has no transit detail. */
    public Object getTransitDetail() {
        // Always null, even for a transit step, for which the GoogleDirection library gives that
        // step's transit detail.
        return null;
    }

    public Coordination getStartLocation() {
        return startLocation;
    }

    public Coordination getEndLocation() {
        return endLocation;
    }

    public RoutePolyline getPolyline() {
        return polyline;
    }
}
