/* Stand-in for the Baidu map SDK's RouteLine: the steps of one route. */
package com.baidu.mapapi.search.route;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    private final List<T> steps;

    RouteLine(List<T> steps) {
        this.steps = steps;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
