/* Stand-in for the Baidu map SDK's RouteLine: the steps of one route with its distance (metres) and duration (seconds). */
package com.baidu.mapapi.search.route;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    private final List<T> steps;
    private final int distance;
    private final int duration;

    RouteLine(List<T> steps, int distance, int duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
