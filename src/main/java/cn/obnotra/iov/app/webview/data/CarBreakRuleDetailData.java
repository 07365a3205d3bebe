package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to one traffic violation of a car on the map.
 */
public class CarBreakRuleDetailData implements Serializable {

    public String cid;
    public long date;
    public String area;
    public String act;
    public String fen;
    public String money;
}
