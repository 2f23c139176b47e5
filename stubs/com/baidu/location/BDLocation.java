// Stand-in for Baidu location (not served; a device): one fix, in the client's coordinates.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one fix filled by LocationClient; unlike Baidu's class, getTime gives epoch milliseconds
 * as text, not a formatted date, and city, district, street and direction always come back null or
 * zero.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    float radius;
    double altitude;
    boolean hasAltitude;
    float speed;
    long time;
    String province;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() { return locType; }
    public String getLocTypeDescription() { return locType == TypeGpsLocation ? "gps" : "network"; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getTime() { return String.valueOf(time); }
    public String getCountryCode() { return null; }
    public String getCountry() { return null; }
    public String getProvince() { return province; }
    public String getCityCode() { return null; }
    public String getCity() { return null; }
    public String getDistrict() { return null; }
    public String getTown() { return null; }
    public String getStreet() { return null; }
    public String getAddrStr() { return addrStr; }
    public String getStreetNumber() { return null; }
    public int getUserIndoorState() { return -1; }
    public float getDirection() { return 0; }
    public String getLocationDescribe() { return locationDescribe; }
    public List<Poi> getPoiList() { return poiList; }
    public PoiRegion getPoiRegion() { return null; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return 0; }
    public double getAltitude() { return altitude; }
    public boolean hasAltitude() { return hasAltitude; }
    public int getGpsAccuracyStatus() { return 0; }
    public int getOperators() { return 0; }
}
