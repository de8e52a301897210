// Stand-in for the AMap search SDK's forecast result (the app only receives it, never reads it).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
