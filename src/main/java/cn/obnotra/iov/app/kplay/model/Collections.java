package cn.obnotra.iov.app.kplay.model;

import java.util.ArrayList;

/**
 * A K-play collection as it is sent with a share request.
 */
public class Collections {

    public String playid;
    public String pubtime;
    public String playname;
    public String pnum;
    public String ppath;
    public String znum;
    public String author;
    public ArrayList<Audioes> audioes;

    public class Audioes {
        public String adid;
        public String adname;
        public String adurl;
        public String adpath;
        public String author;
        public String download;
    }
}
