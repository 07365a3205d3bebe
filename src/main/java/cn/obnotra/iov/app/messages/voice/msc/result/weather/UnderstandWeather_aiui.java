/*
 * A data holder for a weather understanding result: data.result holds the Weather entries and
 * semantic holds the slot lists. The nested classes are non-static, so each instance belongs to an
 * outer instance.
 */
package cn.obnotra.iov.app.messages.voice.msc.result.weather;

import cn.obnotra.iov.app.messages.voice.msc.result.SemanticResult;

import java.util.List;

public class UnderstandWeather_aiui extends SemanticResult {

    public Data data;
    public List<Semantic> semantic;

    public class Data {
        public List<Weather> result;
    }


    public class WeatherSlots {
        public String name;
        public String value;
        public String normValue;

    }

    public class Semantic {
        public List<WeatherSlots> slots;

    }

    public class Weather {
        public String city;
        public String date;
        public String weather;
        public String wind;
        public String humidity;
        public String pm25;
        public String tempRange;
        /**
         * Unlike the string fields above, these two are numeric.
         */
        public long dateLong;
        public int windLevel;
    }
}
