// Stand-in for the AMap weather service: no server here, so searches report error code 1802 on the main thread, unless a test handed a live result to setResultForTest (then code 1000 with it).
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private static LocalWeatherLiveResult testResult;
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public static void setResultForTest(LocalWeatherLiveResult result) {
        testResult = result;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final LocalWeatherLiveResult result = testResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (query != null && query.type == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                listener.onWeatherForecastSearched(null, 1802);
            } else {
                listener.onWeatherLiveSearched(result, result != null ? 1000 : 1802);
            }
        });
    }
}
