/*
 * Shows one phone contact passed in through the launching intent (avatar, name and number) and
 * lets the user send that contact an SMS invitation. onCreate sets the layout before binding
 * views. It then reads the intent before initView, because initView and onSendBtn both dereference
 * the contact. The signed-in user's info is loaded in initView for the message text.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.MobileContact;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * 手机联系人资料页
 */
public class MobileContactHomeActivity extends BaseActivity {
    @BindView(R.id.mobile_contact_avatar)
    ImageView mContactAvatar;

    @BindView(R.id.mobile_contact_nickName_tv)
    TextView mContactNickName;

    @BindView(R.id.mobile_contact_phone_tv)
    TextView mContactPhone;

    private UserInfo userInfo;
    // intent获得的联系人信息
    private MobileContact mMobileContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_contact_home_activity);
        bindHeaderView();
        ButterKnife.bind(this);

        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mMobileContact = IntentExtra.getMobileContact(intent);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.phone_friend));
        setPageInfoStatic();

        String userId = getUserId_2();
        // Stored for onSendBtn, which reads the nickname from it to fill the invitation text.
        userInfo = getAppHelper().getUserInfoData().getMyInfo(userId);

        ImageLoaderHelper.displayAvatar(mMobileContact.getAvatarPath(), mContactAvatar);
        mContactNickName.setText(mMobileContact.getContactName());
        mContactPhone.setText(mMobileContact.getContactPhone());
    }

    @OnClick(R.id.mobile_contact_send_btn)
    void onSendBtn() {
        String meName = userInfo.getNickname();
        // The user's nickname is substituted into the placeholder of the sms_share_content
        // resource.
        String message = String.format(getString(R.string.sms_share_content), meName);
        // Opens the system SMS composer addressed to the contact's number through an smsto: URI.
        // The sms_body extra pre-fills the message, but the user still sends it.
        Uri smsToUri = Uri.parse("smsto:" + mMobileContact.getContactPhone());
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

}
