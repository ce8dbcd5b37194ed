/* Stand-in for the Baidu map SDK's TransitRouteLine: a transit route made of TransitSteps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    TransitRouteLine(List<TransitStep> steps) {
        super(steps);
    }

    public static class TransitStep extends RouteStep {
        TransitStep(List<LatLng> wayPoints) {
            super(wayPoints);
        }
    }
}
