package cn.obnotra.iov.app.kplay.model;

import java.io.Serializable;

/**
 * A piece of K-play audio (music, program or live stream) of a channel: id, name, the address of
 * the audio (adurl) and of its picture (adpath), its length (fileTime, in ms or as "mm:ss") and
 * whether it may be downloaded (download "1").
 */
public class MusicInfo implements Serializable {

    public String adid;
    public String adname;
    public String adurl;
    public String adpath;
    public String author;
    public String download;
    public String channelid;
    public String fileTime;
    public boolean isLive;
    /** Id of the track in the audio provider, when it comes from one. */
    public long trackId;
    /** File of the downloaded audio, once downloaded. */
    public String localPath;

    public boolean canDownload() {
        return "1".equals(download) && !isLive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MusicInfo)) {
            return false;
        }
        final MusicInfo other = (MusicInfo) o;
        return adid == null ? other.adid == null && channelid != null && channelid.equals(other.channelid)
                : adid.equals(other.adid);
    }

    @Override
    public int hashCode() {
        return adid == null ? 0 : adid.hashCode();
    }
}
