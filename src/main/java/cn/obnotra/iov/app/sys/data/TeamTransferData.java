package cn.obnotra.iov.app.sys.data;

/**
 * The push that a team got a new leader: the notice text, the team group id and the new leader's
 * user id; the new leader also gets the pop text in a dialog.
 */
public class TeamTransferData extends CommonTextPrompt {
    private String txt;
    private String gid;
    private String header;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
