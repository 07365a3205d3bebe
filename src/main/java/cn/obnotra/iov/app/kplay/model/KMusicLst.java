package cn.obnotra.iov.app.kplay.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The K-play catalogue as the server sends it: the channels (each with its audio and, for
 * program channels, its collections) and the banner ads of the channel list.
 */
public class KMusicLst implements Serializable {

    public ArrayList<BaseInfo> lst;
    public ArrayList<ADDataList> ad;

    /** A channel. drive "1" marks the channels of drive mode; bg is its colour ("#RRGGBB"). */
    public static class BaseInfo implements Serializable {
        public String channelid;
        public String cname;
        public String cpath;
        public String bg;
        public String drive;
        /** "1" for a channel of collections (programs), else a channel of audio. */
        public String type;
        public ArrayList<MusicInfo> audioes;
        public ArrayList<Collection> collections;
    }

    /** A collection (program) of a channel. */
    public static class Collection implements Serializable {
        public String playid;
        public String playname;
        public String pubtime;
        public String pnum;
        public String ppath;
        public String znum;
        public String author;
        public String channelId;
        public ArrayList<MusicInfo> audioes;
    }

    /** A banner ad of the channel list and the link it opens. */
    public static class ADDataList implements Serializable {
        public String adid;
        public String title;
        public String pic;
        public String url;
    }
}
