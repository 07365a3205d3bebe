package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendDriveReportMsg;

/**
 * Shares a drive report to the place picked in the share dialog.
 */
public class DriveReportShareListener extends BaseShareListener {

    public DriveReportShareListener(Activity activity, SendDriveReportMsg message) {
        super(activity, message);
    }
}
