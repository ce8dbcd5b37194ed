/*
 * Stand-in for the Baidu location SDK's LocationClient, a device stand-in: start() reports, on the
 * main thread, the position given by the system property "selvalin.location" as
 * "lat,lng[,city[,province[,district[,street]]]]" to every registered listener. The address parts
 * are reported only when the option asks for an address. Without the property, or when its
 * coordinates do not parse, the listeners get a failure (coordinates Double.MIN_VALUE, no address).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String LOCATION_PROPERTY = "selvalin.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Drops a report not yet delivered. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        BDLocation location = readLocation(System.getProperty(LOCATION_PROPERTY), option.isNeedAddress);
        handler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    private static BDLocation readLocation(String value, boolean needAddress) {
        if (value == null) {
            return failure();
        }
        String[] parts = value.split(",");
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts.length > 1 ? parts[1].trim() : "");
        } catch (NumberFormatException e) {
            return failure();
        }
        String city = null;
        String province = null;
        String district = null;
        String street = null;
        if (needAddress) {
            city = part(parts, 2);
            province = part(parts, 3);
            district = part(parts, 4);
            street = part(parts, 5);
        }
        return new BDLocation(latitude, longitude, 0f,
                null, province, city, district, street);
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : null;
    }

    private static BDLocation failure() {
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0f,
                null, null, null, null, null);
    }
}
