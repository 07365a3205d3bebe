package cn.obnotra.iov.app.messages.voice.msc.result.quality;

import cn.obnotra.iov.app.messages.voice.msc.result.SemanticResult;
import cn.obnotra.iov.app.messages.voice.msc.result.map.Location;

import java.util.List;

/**
 * Understanding result of an air quality request.
 */
public class UnderStandQuality extends SemanticResult {
    public Semantic semantic;
    public Data data;

    public static class Semantic {
        public Slots slots;
    }

    public static class Slots {
        public Location location;
    }

    public static class Data {
        public List<Quality> result;
    }

    public static class Quality {
        public String area;
        public String quality;
        public int aqi;
        public int pm25;
        public String publishDateTime;
    }
}
