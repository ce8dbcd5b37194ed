/* Stand-in for the Baidu map SDK's TransitRouteLine: a transit route made of TransitSteps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    TransitRouteLine(List<TransitStep> steps, int distance, int duration) {
        super(steps, distance, duration);
    }

    public static class TransitStep extends RouteStep {
        TransitStep(List<LatLng> wayPoints) {
            super(wayPoints);
        }
    }
}
