/*
 * Immutable longitude and latitude pair, longitude first in the constructor, as returned by
 * bd09ToWgs84.
 */
package com.bradatro.hospital.bean;

public class PointEntity {
    private final double longitude;
    private final double latitude;

    public PointEntity(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
