package cn.obnotra.iov.app.webapi.bean;

import java.util.ArrayList;

/**
 * The dynamic emotions (animated faces) the app offers, as served by the app view host.
 */
public class KartorEmotionData {
    public ArrayList<EmotionItem> list;

    public static class EmotionItem {
        public String id;
        public String name;
        public String url;
    }
}
