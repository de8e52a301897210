// Stand-in for the AMap search SDK's live weather record.
package com.amap.api.services.weather;

/**
 * Holds only the six readings the app reads, while AMap's class also carries province, city and
 * area code.
 */
public class LocalWeatherLive {
    private final String temperature, reportTime, weather, windDirection, windPower, humidity;

    public LocalWeatherLive(String temperature, String reportTime, String weather, String windDirection, String windPower, String humidity) {
        this.temperature = temperature;
        this.reportTime = reportTime;
        this.weather = weather;
        this.windDirection = windDirection;
        this.windPower = windPower;
        this.humidity = humidity;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getWeather() {
        return weather;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }
}
