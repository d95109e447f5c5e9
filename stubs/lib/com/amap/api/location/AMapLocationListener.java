// Stand-in for the AMap location SDK (not served): hands on to Android's LocationManager and Geocoder.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
