/*
 * Owns one Baidu LocationClient and applies the default option at construction. Listeners
 * registered afterwards therefore receive fixes in BD-09 with an address unless another option is
 * set. start and stop control the client that all registered listeners share.
 */
package com.bradatro.hospital.bdmap;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps Baidu's LocationClient, with the option that asks for BD-09 fixes with their address.
 */
public class LocService {
    private final LocationClient client;
    private LocationClientOption mOption;

    public LocService(Context context) {
        client = new LocationClient(context);
        // Applied before any listener can be registered, so no fix is produced without the BD-09
        // setting.
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * Replaces the client's option only; the cached default in mOption stays as it was.
     */
    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // Built on the first call and cached, so every later call returns the same option object.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setCoorType("bd09ll");
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    /**
     * Fixes reach registered listeners only between start and stop.
     */
    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public boolean isStart() {
        return client.isStarted();
    }

    public String getSDKVersion() {
        return client.getVersion();
    }
}
