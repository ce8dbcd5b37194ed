/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch: plans a straight route between the two given
 * nodes, with its great-circle (haversine) distance in metres and a duration in seconds at a plain
 * speed for the travel mode, and delivers it to the listener on the main thread.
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

    private static final double EARTH_RADIUS_M = 6371000.0;
    /** Plain speeds in metres per second: 40 km/h driving, 5 km/h walking, 15 km/h biking. */
    private static final double DRIVING_SPEED = 40000.0 / 3600.0;
    private static final double WALKING_SPEED = 5000.0 / 3600.0;
    private static final double BIKING_SPEED = 15000.0 / 3600.0;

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
            int distance = distance(from, to);
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            steps.add(new DrivingRouteLine.DrivingStep(wayPoints(from, to)));
            List<DrivingRouteLine> lines = new ArrayList<>();
            lines.add(new DrivingRouteLine(steps, distance, duration(distance, DRIVING_SPEED)));
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        deliver(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        LatLng from = locationOf(option.from);
        LatLng to = locationOf(option.to);
        WalkingRouteResult result;
        if (from == null || to == null) {
            result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.emptyList());
        } else {
            int distance = distance(from, to);
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
            steps.add(new WalkingRouteLine.WalkingStep(wayPoints(from, to)));
            List<WalkingRouteLine> lines = new ArrayList<>();
            lines.add(new WalkingRouteLine(steps, distance, duration(distance, WALKING_SPEED)));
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
            int distance = distance(from, to);
            List<BikingRouteLine.BikingStep> steps = new ArrayList<>();
            steps.add(new BikingRouteLine.BikingStep(wayPoints(from, to)));
            List<BikingRouteLine> lines = new ArrayList<>();
            lines.add(new BikingRouteLine(steps, distance, duration(distance, BIKING_SPEED)));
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

    private static List<LatLng> wayPoints(LatLng from, LatLng to) {
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        return points;
    }

    /** Great-circle distance in whole metres. */
    private static int distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return (int) Math.round(EARTH_RADIUS_M * c);
    }

    /** Travel time in whole seconds at the given speed in metres per second. */
    private static int duration(int distanceMetres, double speed) {
        return (int) Math.round(distanceMetres / speed);
    }
}
