/*
 * Screen starts for the QR code card and the scan page. The group card and the user card open the
 * same QRCodePageActivity with the same three main keys. The group card adds the group number and
 * the user card adds the sex, so which optional key is present tells the two apart. The scan page
 * gets a view status and the PageInfo; the activity it opens handles the scan result itself, and
 * nothing is returned to the caller.
 */
package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Intent;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.user.QRCodePageActivity;

import com.google.zxing.client.android.CaptureCodeActivity;

/**
 * Eager, stateless singleton for the QR code card screen. The extras use the keys that
 * QRCodePageActivity reads.
 */
public class ActivityNavQRCode {

    /**
     * Built once when the class loads; the class keeps no other state.
     */
    private static ActivityNavQRCode ourInstance = new ActivityNavQRCode();

    public static ActivityNavQRCode getInstance() {
        return ourInstance;
    }

    private ActivityNavQRCode() {
    }

    //群二维码名片
    public void startGroupQRCodePage(Activity activity, PageInfo info, String qrcode, String groupName,
                                     String avatar, String groupNum) {
        Intent intent = new Intent(activity, QRCodePageActivity.class);
        // The group name is stored under the nickname key, so the card shows it where a user card
        // shows the nickname.
        intent.putExtra(QRCodePageActivity.QRCODE_QRCODE_KEY, qrcode);
        intent.putExtra(QRCodePageActivity.QRCODE_NICKNAME_KEY, groupName);
        intent.putExtra(QRCodePageActivity.QRCODE_AVATAR_KEY, avatar);
        // A group card gets no sex extra.
        intent.putExtra(QRCodePageActivity.QRCODE_GROUP_NUM_KEY, groupNum);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //用户二维码名片
    public void startUserQRCodePage(Activity activity, PageInfo info, String qrcode, String nickname,
                                    String avatar, int sex) {
        Intent intent = new Intent(activity, QRCodePageActivity.class);
        intent.putExtra(QRCodePageActivity.QRCODE_QRCODE_KEY, qrcode);
        intent.putExtra(QRCodePageActivity.QRCODE_NICKNAME_KEY, nickname);
        intent.putExtra(QRCodePageActivity.QRCODE_AVATAR_KEY, avatar);
        // A user card gets no group number, and the sex goes in as an int extra.
        intent.putExtra(QRCodePageActivity.QRCODE_SEX_KEY, sex);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    /**
     * 扫一扫：打开扫码页（通用扫码，view status 0，与首页"扫一扫"相同）；扫码页自行处理结果
     */
    public void startScanQRCodePage(Activity activity, PageInfo info) {
        // Started with startActivity rather than startActivityForResult, so the caller never gets
        // the scanned value back.
        Intent intent = new Intent(activity, CaptureCodeActivity.class);
        IntentExtra.setViewStatus(intent, 0);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }
}
