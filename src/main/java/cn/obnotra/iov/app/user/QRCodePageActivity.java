/*
 * Shows a QR code for a user or a group, with avatar, nickname, sex icon, group number and prompt,
 * and lets the user save the card as an image. Callers build the launch intent with newIntent, and
 * onCreate copies those extras into fields in initData. initView then sizes the QR and avatar
 * views from the screen width and resolves the avatar, and only after that draws the QR bitmap and
 * reveals the content. A block dialog covers the screen until the content layout becomes visible,
 * and the save menu does nothing before then.
 */
package cn.obnotra.iov.app.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.FileUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QRCodePageActivity extends BaseActivity {

    /**
     * Sentinel for an unknown sex. It equals the default that initData passes to getIntExtra, so a
     * missing extra hides the sex icon.
     */
    public static int SEX_TYPE_INVAILD = -1;

    private static final String TAG = "QRCodePageActivity";

    /**
     * Extra keys shared by newIntent and initData; if one side changes without the other, the
     * value reads back as null or -1.
     */
    public static final String QRCODE_TITLE_KEY = "qrcode_title_key";
    public static final String QRCODE_NICKNAME_KEY = "qrcode_nickname_key";
    public static final String QRCODE_QRCODE_KEY = "qrcode_qrcode_key";
    public static final String QRCODE_AVATAR_KEY = "qrcode_avatar_key";
    public static final String QRCODE_PROMPT_KEY = "qrcode_prompt_key";
    public static final String QRCODE_SEX_KEY = "qrcode_sex_key";
    public static final String QRCODE_GROUP_NUM_KEY = "qrcode_group_num_key";
    public static final String QRCODE_DEFAULT_AVATAR_RES_KEY = "qrcode_def_avatar_res_key";

    @BindView(R.id.name)
    TextView mNicknameTv;
    @BindView(R.id.sex)
    ImageView mSexIv;
    @BindView(R.id.qrcode_layout)
    View mQrcodeLayout;
    @BindView(R.id.qrcode_iv)
    ImageView mQrcodeIv;
    @BindView(R.id.avatar_iv)
    ImageView mAvatarIconIv;
    @BindView(R.id.prompt_tv)
    TextView mPromptTv;
    @BindView(R.id.group_number)
    TextView mGroupNumTv;
    @BindView(R.id.top_avatar)
    ImageView mTopAvatarIconIv;
    @BindView(R.id.qrcode_content_layout)
    View mQRCodeContentLayout;
    @BindView(R.id.avatar_iv_background)
    ImageView mAvatarIconBgIv;

    private String mTitle;
    private String mNickName;
    private String mQrcode;
    private String mAvatarPath;
    private int mDefAvatarRes;
    private String mPromptText;
    private int mSex;
    private String mGroupNumber;

    private UserInfo mUserInfo;


    /**
     * Pass SEX_TYPE_INVAILD for sex to hide the icon, -1 for defAvatarRes to have no fallback
     * drawable, and a blank groupNum for a personal code with no group line; pageInfo is stored
     * under the literal key "pageInfo".
     */
    public static Intent newIntent(Context context, PageInfo pageInfo, String title,
                                 String nickname, String qrcode, String avatarPath,
                                 String promptText, int sex, String groupNum, int defAvatarRes) {
        Intent intent = new Intent(context, QRCodePageActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        intent.putExtra(QRCODE_TITLE_KEY, title);
        intent.putExtra(QRCODE_NICKNAME_KEY, nickname);
        intent.putExtra(QRCODE_QRCODE_KEY, qrcode);
        intent.putExtra(QRCODE_AVATAR_KEY, avatarPath);
        intent.putExtra(QRCODE_PROMPT_KEY, promptText);
        intent.putExtra(QRCODE_SEX_KEY, sex);
        intent.putExtra(QRCODE_GROUP_NUM_KEY, groupNum);
        intent.putExtra(QRCODE_DEFAULT_AVATAR_RES_KEY, defAvatarRes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the header and field bindings run. initData must run
        // before initView, because initView reads the fields it fills.
        setContentView(R.layout.qrcode_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);
        initData();
        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns one of two fixed statistics ids: the first when a group number was passed, the
        // second otherwise, including before initData has run.
        if(MyTextUtils.isNotBlank(mGroupNumber)){
            String[] pageInfo = {"1120003"};
            return pageInfo;
        }else{
            String[] pageInfo = {"1920005"};
            return pageInfo;
        }
    }


    @OnClick(R.id.header_right_icon)
    void saveQrcodeInfo() {
        showMenuDialog();
    }

    private void initData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(QRCODE_TITLE_KEY);
        mNickName = intent.getStringExtra(QRCODE_NICKNAME_KEY);
        mQrcode = intent.getStringExtra(QRCODE_QRCODE_KEY);
        mAvatarPath = intent.getStringExtra(QRCODE_AVATAR_KEY);
        mPromptText = intent.getStringExtra(QRCODE_PROMPT_KEY);
        // Missing int extras fall back to -1, which initView treats as no sex icon and no default
        // avatar.
        mSex = intent.getIntExtra(QRCODE_SEX_KEY, -1);
        mGroupNumber = intent.getStringExtra(QRCODE_GROUP_NUM_KEY);
        mDefAvatarRes = intent.getIntExtra(QRCODE_DEFAULT_AVATAR_RES_KEY, -1);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(mTitle);
        setRightIcon(R.drawable.friend_home_more_btn);

        setPageInfoStatic();

        mBlockDialog = new BlockDialog(mActivity);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Full display width in pixels; the QR area is this width minus 65dp of padding on each
        // side.
        int width = dm.widthPixels;

        ScreenUtils.initScreen(mActivity);
        // Example: on a 1080px-wide screen where dp2px(65f) returns 195, the padding is 390,
        // newWidth is 690 and iconWidth is 138.
        int paddingDistance = ScreenUtils.dp2px(65f) * 2;
        int newWidth = width - paddingDistance;

        // The avatar background is one fifth of the QR side, and the avatar is 6dp smaller so a
        // ring of background shows around it. In the example above, with dp2px(6) at 18, these are
        // 138 and 120 pixels.
        int iconWidth = newWidth / 5;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(iconWidth - ScreenUtils.dp2px(6),
                iconWidth - ScreenUtils.dp2px(6));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAvatarIconIv.setLayoutParams(params1);
        mAvatarIconIv.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(iconWidth,
                iconWidth);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAvatarIconBgIv.setLayoutParams(params2);
        mAvatarIconBgIv.setScaleType(ImageView.ScaleType.FIT_XY);

        // The QR view is a square of side newWidth, the same size showQRCodeView renders the
        // bitmap at, so FIT_XY does not distort it.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(newWidth,
                newWidth);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        mQrcodeIv.setLayoutParams(params3);
        mQrcodeIv.setScaleType(ImageView.ScaleType.FIT_XY);

        // The QR is drawn only once the avatar is settled. With no avatar path it is drawn at
        // once; otherwise the loader callback draws it on success or failure. A failed load falls
        // back to the default resource, or leaves the avatar views unchanged when that resource is
        // -1. A cancelled load draws nothing, so the content stays hidden.
        if(MyTextUtils.isBlank(mAvatarPath)){
            if(mDefAvatarRes != -1){
                mTopAvatarIconIv.setImageResource(mDefAvatarRes);
                mAvatarIconIv.setImageResource(mDefAvatarRes);
            }
            showQRCodeView(newWidth);
        }else {
            ImageLoaderHelper.loadImage(mAvatarPath, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if(mDefAvatarRes != -1){
                        mTopAvatarIconIv.setImageResource(mDefAvatarRes);
                        mAvatarIconIv.setImageResource(mDefAvatarRes);
                    }
                    showQRCodeView(newWidth);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The same bitmap goes into both the header avatar and the centered avatar.
                    mTopAvatarIconIv.setImageBitmap(bitmap);
                    mAvatarIconIv.setImageBitmap(bitmap);
                    showQRCodeView(newWidth);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        mNicknameTv.setText(mNickName);
        // Only -1 and 2 are handled here; any other value keeps whatever image the layout gives
        // the sex icon.
        if(mSex == SEX_TYPE_INVAILD){
            ViewUtils.gone(mSexIv);
        }else if(mSex == 2){
            mSexIv.setImageResource(R.drawable.icon_sex_woman_28);
        }

        // The group line is made visible only for a non-blank group number, shown as the localized
        // label, a colon and the number.
        if(MyTextUtils.isNotBlank(mGroupNumber)){
            mGroupNumTv.setText(getString(R.string.group_no) + ":" + mGroupNumber);
            ViewUtils.visible(mGroupNumTv);
        }
        mPromptTv.setText(mPromptText);

        // With no avatar path, showQRCodeView has already run and may have revealed the content,
        // so the dialog is skipped. While the avatar is still loading, the dialog is shown here
        // and later dismissed by showQRCodeView. If the QR text is blank or no bitmap is made, the
        // dialog stays up.
        if(mQRCodeContentLayout.getVisibility() != View.VISIBLE){
            mBlockDialog.show();
        }

    }

    /**
     * The argument is newWidth, the QR view's side, not the avatar width. Nothing happens when
     * mQrcode is blank or createQRCode returns null, so the content stays hidden.
     */
    private void showQRCodeView(int iconWidth){
        if(MyTextUtils.isNotBlank(mQrcode)){
            Bitmap bitmap = QRCodeUtils.createQRCode(mQrcode,
                    iconWidth, iconWidth);
            if (bitmap != null) {
                mQrcodeIv.setImageBitmap(bitmap);
                // Making the content visible is what later lets showMenuDialog open.
                mBlockDialog.dismiss();
                ViewUtils.visible(mQRCodeContentLayout);
            }
        }
    }

    /**
     * Built on first use together with its listener, then reused each time the menu opens.
     */
    private CommonActionDialog mDialog;

    private void showMenuDialog() {
        // Ignored until the QR content is visible, so an empty card is never offered for saving.
        if(mQRCodeContentLayout.getVisibility() != View.VISIBLE){
            return;
        }
        if(mDialog == null){
            mDialog = new CommonActionDialog(mActivity);

            List<ActionDialogAdapter.FontColor> list = new ArrayList<ActionDialogAdapter.FontColor>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.save_image)));
            mDialog.addDialogContent(list);
            mDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // Position 0 is the single entry, the save-image item added above.
                    if(position == 0){
                        // Captures the whole qrcode_layout, including avatar and text, at its
                        // current laid-out size.
                        Bitmap bitmap = ViewUtils.getBitmapFromView(mQrcodeLayout,
                                mQrcodeLayout.getHeight(), mQrcodeLayout.getWidth());
                        if(bitmap != null){
                            // The name is "qrcode" followed by seconds since the epoch, so two
                            // saves in the same second pass the same name.
                            String filePath = LocalFliePathConfig.getImageSaveFilePath("qrcode" +Long.toString(System.currentTimeMillis() / 1000));
                            if(FileUtils.saveBitmapToFile(bitmap, filePath)){
                                ToastUtils.showToast(mActivity, getString(R.string.album_save_file, LocalFliePathConfig.getChatImageSavePath()), true);
                                // A media-scanner broadcast for the new file lets gallery apps
                                // index it.
                                Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                in.setData(Uri.fromFile(new File(filePath)));
                                mActivity.sendBroadcast(in);
                            }else{
                                ToastUtils.showToast(mActivity, getString(R.string.album_save_file_fail), false);
                            }
                        }else{
                            // A failed capture shows the same failure toast as a failed write.
                            ToastUtils.showToast(mActivity,
                                    getString(R.string.album_save_file_fail), false);
                        }
                    }
                }
            });
        }
        mDialog.show();
    }

}
