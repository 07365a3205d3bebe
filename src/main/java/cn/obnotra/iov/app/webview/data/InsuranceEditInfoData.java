package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that edits the insurance of a car.
 */
public class InsuranceEditInfoData implements Serializable {

    public String cid;
}
