// Stand-in for Baidu location (not served; a device): takes the fix from Android's location
// service (the last known one, else the next update) and hands it to the listeners in BD-09,
// as the real client gives it for coordinate type "bd09ll" (GCJ-02 otherwise); when the option
// asks for the address, the fix carries the one that Android's Geocoder gives for it.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns an Android fix into a BDLocation: start takes the last known GPS, then network, fix, else
 * asks the main looper for GPS updates until stop, and deliver shifts WGS-84 to GCJ-02, then to
 * BD-09 when the option's coordinate type is bd09ll.
 */
public class LocationClient {
    private static boolean agreePrivacy;
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener updates = this::deliver;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public String getVersion() {
        // A fixed text, unlike Baidu's client, which reports its SDK version.
        return "stand-in";
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (!agreePrivacy || started) return;
        started = true;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(last);
                return;
            }
        }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, updates, Looper.getMainLooper());
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    private void deliver(Location fix) {
        if (!started) return;
        BDLocation loc = new BDLocation();
        loc.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        double[] gcj = toGcj02(fix.getLatitude(), fix.getLongitude());
        if ("bd09ll".equals(option.coorType)) {
            // GCJ-02 to BD-09.
            double x = gcj[1], y = gcj[0];
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            gcj = new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
        }
        loc.latitude = gcj[0];
        loc.longitude = gcj[1];
        loc.radius = fix.getAccuracy();
        loc.hasAltitude = fix.hasAltitude();
        loc.altitude = fix.getAltitude();
        loc.speed = fix.getSpeed() * 3.6f;
        loc.time = fix.getTime();
        if (option.needAddress) describe(loc, fix);
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
    }

    /** The address of the fix: province, address line, a description and the places found. */
    private void describe(BDLocation loc, Location fix) {
        try {
            List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 5);
            if (found == null || found.isEmpty()) return;
            Address first = found.get(0);
            loc.province = first.getAdminArea();
            loc.addrStr = first.getAddressLine(0);
            loc.locationDescribe = "在" + first.getFeatureName() + "附近";
            for (Address a : found) loc.poiList.add(new Poi(a.getFeatureName(), a.getLocality()));
        } catch (IOException e) {
            // No address for this fix: it is given without one.
        }
    }

    /** WGS-84 to GCJ-02 (the published offset formula; no offset outside China). */
    private static double[] toGcj02(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lon};
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
