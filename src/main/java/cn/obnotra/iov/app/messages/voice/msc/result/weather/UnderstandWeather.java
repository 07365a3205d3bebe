package cn.obnotra.iov.app.messages.voice.msc.result.weather;

import cn.obnotra.iov.app.messages.voice.msc.result.SemanticResult;
import cn.obnotra.iov.app.messages.voice.msc.result.map.Location;

import java.util.List;

/**
 * Understanding result of a weather request: where, when, and the forecast by date.
 */
public class UnderstandWeather extends SemanticResult {
    public Semantic semantic;
    public Data data;

    public static class Semantic {
        public Slots slots;
    }

    public static class Slots {
        public Location location;
        public Datetime datetime;
    }

    public static class Datetime {
        public String type;
        public String date;
        public String dateOrig;
    }

    public static class Data {
        public List<Weather> result;
    }

    public static class Weather {
        public String city;
        public String date;
        public String weather;
        public String wind;
        public String humidity;
        public String tempRange;
        public String airQuality;
    }
}
