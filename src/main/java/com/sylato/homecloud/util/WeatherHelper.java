/*
 * Lazily created singleton holding weather fields (status, humidity, temperature) and a lookup URL
 * string. getInstance builds it once under the class lock, and the private constructor makes that
 * the only way to get an instance.
 */
package com.sylato.homecloud.util;

import android.os.Handler;

import java.io.BufferedReader;
import java.net.URL;

public class WeatherHelper {
    private static WeatherHelper mWeatherHelper;
    private Handler mHandler;

    private String strUrl;
    public String weather_status;
    public int hum;
    public int temp;

    private BufferedReader buffer;
    private String line;
    private String ip;
    private String cityName;
    private URL url;

    private final int GET_WEATHER = 10;

    /**
     * Public and non-final, so callers can replace this address.
     */
    public String urlStr = "http://ip.taobao.com/service/getIpInfo.php";

    public static WeatherHelper getInstance() {
        synchronized (WeatherHelper.class) {
            if (mWeatherHelper == null) {
                mWeatherHelper = new WeatherHelper();
            }
            return mWeatherHelper;
        }
    }

    private WeatherHelper() {
    }

}
