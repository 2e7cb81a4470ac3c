/*
 * Call setOnLocaTionedListener before showLocation, because both showLocation and findCity call
 * the listener without checking it for null. Each call to showLocation ends in one onSuccess or
 * onFail. It first tries a last known location from the network and then the GPS provider. If
 * neither has one, it subscribes to the first enabled provider, and the location listener removes
 * itself on the first fix.
 */
package com.peldalia.community.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the city the phone is in: the device's location from LocationManager, turned into a city
 * name by Geocoder. Results arrive on the main thread.
 */
public class LocationUtil {

    /**
     * onFail codes: no location permission, no location provider on, no city for the location.
     */
    public static final int CODE_NO_PERMISSION = 1;
    /**
     * Given when neither the network nor the GPS provider is enabled.
     */
    public static final int CODE_NO_PROVIDER = 2;
    /**
     * Given when Geocoder finds no address, has no locality, or fails with an IOException.
     */
    public static final int CODE_NO_CITY = 3;

    /**
     * Used for the permission checks and to get the system services.
     */
    private Activity activity;
    private LocationManager locationManager;
    private Geocoder geocoder;
    private OnLocaTionedListener listener;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Removing the updates first means a later fix can't report a second result.
            stopLocation();
            findCity(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationUtil(Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Locale.CHINA asks Geocoder for place names in Chinese.
        geocoder = new Geocoder(activity, Locale.CHINA);
    }

    public void setOnLocaTionedListener(OnLocaTionedListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the last known location when there is one, else waits for one fix from the network or
     * GPS provider.
     */
    @SuppressLint("MissingPermission")
    public void showLocation() {
        // Either fine or coarse permission is enough; the call fails only when both are denied.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFail(CODE_NO_PERMISSION);
            return;
        }
        String provider = null;
        // Network is tried before GPS. For example, if network is on with no last fix and GPS is
        // on with one, the GPS fix is used. If neither has a fix, provider stays network, the
        // first enabled one.
        for (String name : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(name)) {
                Location last = locationManager.getLastKnownLocation(name);
                if (last != null) {
                    findCity(last);
                    return;
                }
                // Only the first enabled provider is kept for the live request.
                if (provider == null) provider = name;
            }
        }
        if (provider == null) {
            listener.onFail(CODE_NO_PROVIDER);
            return;
        }
        // A minimum time and distance of 0 take the first fix at once. Updates come on the calling
        // thread's looper.
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    public void stopLocation() {
        locationManager.removeUpdates(locationListener);
    }

    private void findCity(Location location) {
        String city = null;
        try {
            // Only the first match is asked for. getFromLocation does the lookup on the calling
            // thread and may block.
            List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                city = list.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null or empty locality gives CODE_NO_CITY.
        if (TextUtils.isEmpty(city)) {
            listener.onFail(CODE_NO_CITY);
        } else {
            listener.onSuccess(city);
        }
    }

    public interface OnLocaTionedListener {
        void onSuccess(String city);

        void onFail(int code);
    }
}
