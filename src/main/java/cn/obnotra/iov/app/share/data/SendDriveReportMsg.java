package cn.obnotra.iov.app.share.data;

import android.view.View;

/**
 * A drive report (day, month or year) of a car, shared as a link with its picture.
 */
public class SendDriveReportMsg extends BaseSendMessage {

    public int type;
    public String carId;
    public String smsContent;
    public long startTime;
    public String reportId;
    public transient View pagerLayout;

    public SendDriveReportMsg(int type, String carId, String url, String smsContent, String title, String pic, String content, long startTime, String reportId, View pagerLayout) {
        this.type = type;
        this.carId = carId;
        this.smsContent = smsContent;
        this.startTime = startTime;
        this.reportId = reportId;
        this.pagerLayout = pagerLayout;
        mUrl = url;
        mTitle = title;
        mImageUrl = pic;
        mContent = content;
    }

}
