// Stand-in for the AMap weather service: asks a weather server at a placeholder host for the query's city over HTTP
// (GET http://weather.example/v3/weather/weatherInfo?city=<city>, through the JVM's HTTP proxy setting) and reads the
// first record of the reply's "lives" into LocalWeatherLive. The result comes back on the main thread with code 1000,
// or with 1802 when the request fails or the reply has no record for the city.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /**
     * This stub never calls onWeatherForecastSearched, while AMap's service calls it for forecast
     * queries.
     */
    public void searchWeatherAsyn() {
        HttpUrl url = HttpUrl.parse("http://weather.example/v3/weather/weatherInfo").newBuilder()
                .addQueryParameter("city", query.city).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LocalWeatherLive live = null;
                try {
                    JSONArray lives = response.isSuccessful() ? new JSONObject(response.body().string()).optJSONArray("lives") : null;
                    JSONObject record = lives != null ? lives.optJSONObject(0) : null;
                    if (record != null) {
                        live = new LocalWeatherLive(record.getString("temperature"), record.getString("reporttime"), record.getString("weather"),
                                record.getString("winddirection"), record.getString("windpower"), record.getString("humidity"));
                    }
                } catch (JSONException e) {
                    // A malformed record is read as no record.
                } finally {
                    response.close();
                }
                deliver(live);
            }
        });
    }

    private void deliver(final LocalWeatherLive live) {
        main.post(() -> {
            if (listener != null) {
                listener.onWeatherLiveSearched(live != null ? new LocalWeatherLiveResult(live) : null, live != null ? 1000 : 1802);
            }
        });
    }
}
