package com.raltetix.news.puerrb.bean;

import android.content.Context;
import android.content.Intent;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备信息结构
 */

public class DeviceInfo {

    private String mPhoneNumber;
    private Context mContext;
    private String mDeviceId;
    private String mIPAddress;
    /**
     * mCity and mLocation start empty, but mProvince starts null and stays null until a fix
     * arrives with a non-empty getProvince().
     */
    private String mCity = "";
    private String mProvince;
    private String mLocation = "";
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption;
    private String latitude = "";
    private String longitude = "";

    public interface LocationListener {
        public void onReceiveLocation(String strLocation);
    }


    /**
     * Reads the device id and the first IP address once, then sets up the location client and
     * calls startLocation() on it. The IP is never refreshed afterwards, and the location fields stay empty
     * until the listener sees getErrorCode() return 0.
     */
    public DeviceInfo(Context ctx){
        mContext = ctx;
        mPhoneNumber = "";
        mDeviceId= DeviceUtils.getDeviceId(ctx);
        mIPAddress = getLocalIPAddress();
        locationClient = new AMapLocationClient(mContext);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // locationListener is a field initializer, which runs before this constructor body, so it
        // is already non-null here.
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }


    /**
     * Success is taken when getErrorCode() returns 0. Latitude, longitude and city change only when getCity() is
     * non-empty, yet mLocation changes either way. On failure mLocation, mCity and mProvince are
     * cleared, but latitude and longitude keep their last values.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null) {
                LogUtil.print("DeviceInfo",mContext.getString(R.string.location_fail));
                return;
            }
            StringBuffer sb = new StringBuffer();
            if (location.getErrorCode() == 0) {
                mLocation = location.getLatitude()+","+location.getLongitude();
                if(location.getCity()!=null&&location.getCity().length()>0) {
                    latitude = Double.toString(location.getLatitude());
                    longitude = Double.toString(location.getLongitude());
                    mCity = location.getCity();

                    // Removes every occurrence of the city string resource from the name, not only
                    // a trailing one.
                    mCity = mCity.replace(mContext.getString(R.string.city), "");
                }
                //省份
                if(location.getProvince()!=null&&location.getProvince().length()>0){
                    mProvince = location.getProvince();
                }
                Intent intent = new Intent("INTENT_ACTION_WEATHER");
                mContext.sendBroadcast(intent);
                // 取得位置后停止定位
                locationClient.stopLocation();
            } else {
                //定位失败
                sb.append(mContext.getString(R.string.location_fail) + "\n");
                mLocation = "";
                mCity="";
                mProvince="";
                LogUtil.print("DeviceInfo",sb.toString());
            }
        }
    };

    public String getCity() {
        return mCity;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, which may be
     * IPv6. Returns an empty string when none is found or the lookup throws SocketException.
     */
    public String getLocalIPAddress(){

        try
        {
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
            {
                NetworkInterface intf = en.nextElement();
                for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress())//排除loopback类型地址
                    {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        }
        catch(SocketException ex) {

        }
        return "";
    }

    public String getLocation() {
        return mLocation;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
