/*
 * Maps a NetworkInfo's connectivity type to one of the five kinds. A null info or an unlisted type
 * gives UNKNOWN.
 */
package de.ixtero.sommer.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of a network, as the JavaScript API names it.
 */
public enum NetworkType {
    UNKNOWN, WIFI, MOBILE, ETHERNET, BLUETOOTH;

    public static NetworkType getNetworkType(NetworkInfo info) {
        if (info == null) {
            return UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // A WiMAX connection is reported as WIFI.
            case ConnectivityManager.TYPE_WIMAX:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return BLUETOOTH;
            default:
                return UNKNOWN;
        }
    }
}
