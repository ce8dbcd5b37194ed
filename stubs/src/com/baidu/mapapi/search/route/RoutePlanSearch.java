/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch: plans a straight route between the two given
 * nodes and delivers it to the listener on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        LatLng from = locationOf(option.from);
        LatLng to = locationOf(option.to);
        DrivingRouteResult result;
        if (from == null || to == null) {
            result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.emptyList());
        } else {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            steps.add(new DrivingRouteLine.DrivingStep(wayPoints(from, to)));
            List<DrivingRouteLine> lines = new ArrayList<>();
            lines.add(new DrivingRouteLine(steps));
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        deliver(() -> listener.onGetDrivingRouteResult(result));
        // Always true, as nothing is sent; the Baidu SDK returns whether the request could be
        // sent.
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        LatLng from = locationOf(option.from);
        LatLng to = locationOf(option.to);
        WalkingRouteResult result;
        if (from == null || to == null) {
            result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.emptyList());
        } else {
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
            steps.add(new WalkingRouteLine.WalkingStep(wayPoints(from, to)));
            List<WalkingRouteLine> lines = new ArrayList<>();
            lines.add(new WalkingRouteLine(steps));
            result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        deliver(() -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        LatLng from = locationOf(option.from);
        LatLng to = locationOf(option.to);
        BikingRouteResult result;
        if (from == null || to == null) {
            result = new BikingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.emptyList());
        } else {
            List<BikingRouteLine.BikingStep> steps = new ArrayList<>();
            steps.add(new BikingRouteLine.BikingStep(wayPoints(from, to)));
            List<BikingRouteLine> lines = new ArrayList<>();
            lines.add(new BikingRouteLine(steps));
            result = new BikingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        deliver(() -> listener.onGetBikingRouteResult(result));
        return true;
    }

    /** After this no more results are delivered, including those already on their way. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void deliver(Runnable callback) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                callback.run();
            }
        });
    }

    private static LatLng locationOf(PlanNode node) {
        return node == null ? null : node.getLocation();
    }

    /**
     * The route is one step through just the two end points, with no road geometry, unlike the
     * Baidu SDK, whose route service returns real paths and may return several routes.
     */
    private static List<LatLng> wayPoints(LatLng from, LatLng to) {
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        return points;
    }
}
