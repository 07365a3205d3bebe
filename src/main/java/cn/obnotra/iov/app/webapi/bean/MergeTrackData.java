package cn.obnotra.iov.app.webapi.bean;

import java.io.Serializable;

/**
 * One track of a set to merge.
 */
public class MergeTrackData implements Serializable {
    public String id;
}
