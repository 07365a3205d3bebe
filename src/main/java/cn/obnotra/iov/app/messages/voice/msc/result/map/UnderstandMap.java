package cn.obnotra.iov.app.messages.voice.msc.result.map;

import cn.obnotra.iov.app.messages.voice.msc.result.SemanticResult;

/**
 * Understanding result of a map request: where something is (POSITION) or the way to a place
 * (ROUTE).
 */
public class UnderstandMap extends SemanticResult {
    public Semantic semantic;

    public static class Semantic {
        public Slots slots;
    }

    public static class Slots {
        public Location location;
        public Location startLoc;
        public Location endLoc;
    }
}
