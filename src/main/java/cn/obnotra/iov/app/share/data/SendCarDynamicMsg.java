/*
 * Holds the car, share id, time span and origin of a car dynamic share, and sets the share type
 * that getShareContent uses to pick the default text.
 */
package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.share.util.ShareUtils;

/**
 * The moving position of a car for a while (car dynamic), shared as a link.
 */
public class SendCarDynamicMsg extends BaseSendMessage {

    public String carId;
    public String shareId;
    public long startTime;
    public long endTime;
    public String smsContent;
    public int fromType;

    public SendCarDynamicMsg(String carId, String shareId, long startTime, long endTime, int fromType) {
        this.carId = carId;
        this.shareId = shareId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fromType = fromType;
        mShareType = ShareUtils.ShareType.CAR_DYNAMIC;
    }

    public SendCarDynamicMsg(String carId, String shareId, long startTime, long endTime, String content, String url, String title, String smsContent, ShareUtils.ShareType shareType, int fromType) {
        // Runs the short constructor first, so the shareType given here replaces CAR_DYNAMIC;
        // passing null leaves no type, and getShareContent(null) then gives the general text.
        this(carId, shareId, startTime, endTime, fromType);
        mContent = content;
        mUrl = url;
        mTitle = title;
        this.smsContent = smsContent;
        mShareType = shareType;
    }

}
