// Stand-in for the GoogleDirection library's Direction: the status and routes of a directions answer.
package com.akexorcist.googledirection.model;

import java.util.List;

public class Direction {
    private final String status;
    private final List<Route> routeList;

    public Direction(String status, List<Route> routeList) {
        this.status = status;
        this.routeList = routeList;
    }

    public String getStatus() {
        return status;
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
