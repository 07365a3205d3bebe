/*
 * Lets a user set an avatar, and a sex when none is stored, before going on to the interest-tag
 * screen. init reads the stored UserInfo and sets isSetSex and isSetAvatar, and initView chooses
 * which views to show from them. Picking an avatar runs camera or album, then crop, then upload,
 * chained through startActivityForResult and onActivityResult, and the upload leaves its URL in
 * albumUrl. The header next button does nothing until both flags are true. It then runs
 * requestAlbum if a new avatar was uploaded, syncUserInfo if a sex was picked here, and finally
 * startUserInterest, which finishes the activity.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ActivityIntentHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddUserAlbumTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadAvatarActivity extends BaseActivity {

    /**
     * Created on first use and then reused for both the sex choice and the avatar-source choice.
     */
    private CommonActionDialog chooseDialog;
    @BindView(R.id.upload_img)
    CircularImage mAvatarImg;
    @BindView(R.id.upload_avatar_hint)
    TextView mViewHint;
    @BindView(R.id.header_right_title)
    TextView mNextBtn;
    @BindView(R.id.set_sex)
    LinearLayout mSetSexView;
    @BindView(R.id.sex_txt)
    TextView mSexTxt;
    @BindView(R.id.no_avatar)
    ImageView mImageView;
    /**
     * Both flags must be true before the next button takes effect; they are set from stored data
     * in init and later by a sex pick or a successful upload, and never set back to false.
     */
    private boolean isSetSex = false;
    private boolean isSetAvatar = false;

    private UserInfo mUserInfo;

    /**
     * Only these two sex values count as set; any other stored value, such as 0, leaves isSetSex
     * false.
     */
    private final int SEX_MAN = 1;
    private final int SEX_WOMAN = 2;
    /**
     * Parallel lists: dialog row i shows mFontColors[i], and mList[i] gives the action type for
     * that row. showDialog refills both on each call.
     */
    private List<ActionDialogAdapter.FontColor> mFontColors = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();

    private final int TYPE_MAN = 1;
    private final int TYPE_WOMAN = 2;
    private final int TYPE_TAKE_PHOTO = 3;
    private final int TYPE_ALBUM = 4;

    /**
     * URL returned by the last successful upload. When non-empty, the next button sends it to the
     * album before anything else.
     */
    private String albumUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the ids exist; init must run before
        // initView, which reads mUserInfo and isSetSex.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_avatar_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        init();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Greys the next button while either flag is false; only setRightBtnColor switches it to
        // the active color.
        if (!isSetSex || !isSetAvatar) {
            mNextBtn.setTextColor(getResources()
                    .getColor(R.color.header_text_un_enabled));
        }
        setRightTitle(getString(R.string.next_step));
    }

    private void init() {
        // Needs getMyInfo to return a UserInfo, since its getters are called at once.
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        int sex = mUserInfo.getSex();
        if (sex == SEX_MAN || sex == SEX_WOMAN) {
            isSetSex = true;
        }
        if (MyTextUtils.isNotEmpty(mUserInfo.getAvatarPath())) {
            isSetAvatar = true;
        }
    }

    private void initView() {
        // With no stored path the placeholder and hint are shown; otherwise the stored avatar is
        // loaded into mAvatarImg.
        if (MyTextUtils.isEmpty(mUserInfo.getAvatarPath())) {
            ViewUtils.visible(mImageView, mViewHint);
        } else {
            ViewUtils.visible(mAvatarImg);
            ImageLoader.getInstance().displayImage(mUserInfo.getAvatarPath(), mAvatarImg);
        }
        // The sex row is shown only when no valid sex is stored.
        if (!isSetSex) {
            ViewUtils.visible(mSetSexView);
        }
        // syncUserInfo and requestAlbum show and dismiss mBlockDialog, so it has to be assigned
        // here before the next button can start a request.
        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.set_avatar)
    void uploadAvatar() {
        showDialog(false);
    }

    @OnClick(R.id.set_sex)
    void startSelectSex() {
        showDialog(true);
    }

    /**
     * The click listener is attached only once, when the dialog is first created. It reads
     * mFontColors and mList through the fields, so it always sees the options the latest call
     * loaded. For example, showDialog(true) maps positions 0 and 1 to TYPE_MAN and TYPE_WOMAN, and
     * tapping position 1 stores SEX_WOMAN and shows the woman label.
     */
    private void showDialog(boolean isUserSex) {
        mFontColors.clear();
        mList.clear();
        if (isUserSex) {
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.man)));
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.woman)));
            mList.add(TYPE_MAN);
            mList.add(TYPE_WOMAN);
        } else {
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
            mList.add(TYPE_TAKE_PHOTO);
            mList.add(TYPE_ALBUM);
        }
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog.dismiss();
                    // content is read before the switch so the sex row shows the same label that
                    // was tapped.
                    String content = mFontColors.get(position).content;
                    switch (mList.get(position)) {
                        case TYPE_MAN:
                            mSexTxt.setText(content);
                            mUserInfo.setSex(SEX_MAN);
                            isSetSex = true;
                            setRightBtnColor();
                            break;
                        case TYPE_WOMAN:
                            mSexTxt.setText(content);
                            mUserInfo.setSex(SEX_WOMAN);
                            isSetSex = true;
                            setRightBtnColor();
                            break;
                        case TYPE_TAKE_PHOTO:
                            // The camera result returns under 20121, and onActivityResult reads
                            // the photo from the capture temp file, not from the returned intent.
                            startActivityForResult(ActivityIntentHelper
                                    .getCaptureImageIntent(mActivity), 20121);
                            break;
                        case TYPE_ALBUM:
                            startActivityForResult(ActivityIntentHelper
                                            .getSelectImageIntent(mActivity),
                                    20122);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        chooseDialog.addDialogContent(mFontColors);
        chooseDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera and album results both lead to cropImage, and only the crop result (20123) leads
        // to an upload. A result other than RESULT_OK does nothing in every case.
        switch (requestCode) {
            // photo taken with the camera
            case 20121:
                if (resultCode == RESULT_OK) {
                    File tempSmallFile = new File(TempFileProvider.getTempFilePath(mActivity, TempFileProvider.TEMP_FILE_CAPTURE_IMAGE));
                    cropImage(Uri.fromFile(tempSmallFile));
                }
                break;

            // image picked from the album
            case 20122:
                // The album case needs data because its source URI comes from the returned intent;
                // the camera case reads a fixed temp path and does not.
                if (resultCode == RESULT_OK && data != null) {
                    Uri toCropUri = data.getData();
                    cropImage(toCropUri);
                }
                break;

            // cropped avatar
            case 20123:
                if (resultCode == RESULT_OK) {
                    String path = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.TEMP_FILE_CROP_IMAGE);
                    // The crop output is read from the TEMP_FILE_CROP_IMAGE path, so this relies
                    // on that path holding what cropImage asked to be written to
                    // CONTENT_URI_CROP_IMAGE.
                    updateUserAvatar(path);
                }
                break;

            default:
                break;
        }
    }

    private void cropImage(Uri fromUri) {
        // Sends the crop output to CONTENT_URI_CROP_IMAGE; the 20123 result then picks it up by
        // path.
        Intent cropIntent = ActivityIntentHelper.getCropUserAvatarIntent(mActivity,
                fromUri, TempFileProvider.CONTENT_URI_CROP_IMAGE);
        startActivityForResult(cropIntent, 20123);
    }

    private void updateUserAvatar(String path) {
        uploadImage(path);
    }

    /**
     * On success with a non-empty URL, the callback swaps the placeholder for the uploaded image,
     * records albumUrl, marks the avatar as set and may turn the next button active. An empty URL
     * changes nothing. Failure and cancellation show the same toast, and acceptResp returns false
     * once the activity is destroyed.
     */
    private void uploadImage(String path) {
        CommonDataWebService.getInstance().uploadFile(true,
                UploadFileTask.FileType.AVATAR, path,
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String url) {
                        if (MyTextUtils.isNotEmpty(url)) {
                            albumUrl = url;
                            ViewUtils.gone(mImageView);
                            ViewUtils.visible(mAvatarImg);
                            ImageLoaderHelper
                                    .displayImage(url, mAvatarImg,
                                            ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
                            isSetAvatar = true;
                            setRightBtnColor();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                    }

                    @Override
                    public void onCancelled() {
                        ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * The blocking dialog stays up until one of the three outcomes arrives. Success leaves the
     * screen; failure or error only shows a toast, so the user can press next again to retry.
     */
    private void syncUserInfo(UpdateMyInfoDynamicFieldTask.BodyJOBuilder builder) {
        mBlockDialog.show();
        UserWebService.getInstance().updateMyInfo(true, builder,
                new UpdateMyInfoDynamicFieldTaskCallback() {
                    @Override
                    public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams queryParams,
                                          Map<String, Object> uriParams,
                                          AppServerResJO reply) {
                        // Each override calls the super handler before doing its own dismiss and
                        // navigation.
                        super.onSuccess(queryParams, uriParams, reply);
                        mBlockDialog.dismiss();
                        startUserInterest();
                    }

                    @Override
                    public void onFailure(UpdateMyInfoDynamicFieldTask.QueryParams queryParams,
                                          Map<String, Object> uriParams,
                                          AppServerResJO reply) {
                        super.onFailure(queryParams, uriParams, reply);
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, reply.getMsg());
                    }

                    @Override
                    public void onError(Throwable exception) {
                        super.onError(exception);
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * After the album update succeeds, a non-empty sex label chains on to syncUserInfo with
     * mUserInfo's sex; otherwise it goes straight on. The shown code sets mSexTxt only from the
     * sex dialog, so a non-empty label means a sex was picked on this screen.
     */
    private void requestAlbum(ArrayList<UserImageRequest> array) {
        mBlockDialog.show();
        UserWebService.getInstance().addAlbum(true, array,
                new MyAppServerTaskCallback<AddUserAlbumTask.QueryParams,
                        AddUserAlbumTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(AddUserAlbumTask.QueryParams queryParams,
                                          AddUserAlbumTask.BodyJO
                                                  bodyJO, AppServerResJO reply) {
                        mBlockDialog.dismiss();
                        if (MyTextUtils.isNotEmpty(mSexTxt.getText().toString())) {
                            syncUserInfo(UpdateMyInfoDynamicFieldTask
                                    .BodyJOBuilder.create()
                                    .sex(mUserInfo.getSex()));
                        } else {
                            startUserInterest();
                        }
                    }

                    @Override
                    public void onFailure(AddUserAlbumTask.QueryParams queryParams,
                                          AddUserAlbumTask.BodyJO
                                                  bodyJO, AppServerResJO reply) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, reply.getMsg());
                    }

                    @Override
                    public void onError(Throwable exception) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void setRightBtnColor() {
        // Only moves the button to the active color and never back, so once both flags are true it
        // stays active.
        if (isSetSex && isSetAvatar) {
            mNextBtn.setTextColor(getResources()
                    .getColor(R.color.header_text));
        }
    }

    private void startUserInterest() {
        // finish removes this screen from the back stack once the interest-tag screen has started.
        ActivityNavUser.getInstance().startInterestTag(mActivity, mPageInfo);
        finish();
    }

    @OnClick(R.id.header_right_title)
    void GoInterestAct() {
        // Clicks before both the sex and the avatar are set are ignored.
        if (!isSetSex || !isSetAvatar) {
            return;
        }
        if (MyTextUtils.isNotEmpty(albumUrl)) {
            ArrayList<UserImage> imageList = null;
            ArrayList<UserImageRequest> array = new ArrayList<>();
            try {
                // obJectData is parsed as a JSON list of UserImage; a parse exception is logged
                // and leaves imageList null, which falls through to the single new-entry branch.
                imageList = (ArrayList<UserImage>) MyJsonUtils.jsonToBean(mUserInfo.obJectData,
                        new TypeToken<ArrayList<UserImage>>() {
                        }.getType());
            } catch (Exception e) {
                Log.e("", e.getMessage());
            }
            if (imageList != null && imageList.size() > 0) {
                // at most 8 album images; the new avatar replaces the first one
                int length = imageList.size() > 8 ? 8 : imageList.size();
                // Example with 10 stored images: length is 8, and indices 0 to 7 become requests
                // with their own ids. Index 0 takes albumUrl and is_head true, indices 1 to 7 keep
                // their URLs, and images 8 and 9 are left out. Null entries are skipped, so a null
                // at index 0 leaves no head entry.
                for (int i = 0; i < length; i++) {
                    UserImage image = imageList.get(i);
                    if (image != null) {
                        UserImageRequest imageRequest = new UserImageRequest();
                        imageRequest.id = image.id;
                        if (i == 0) {
                            imageRequest.album_url = albumUrl;
                        } else {
                            imageRequest.album_url = image.album_url;
                        }
                        imageRequest.is_head = (i == 0);
                        array.add(imageRequest);
                    }
                }
            } else {
                // With no stored images, a single entry with an empty id carries the new avatar as
                // head.
                UserImageRequest imageRequest = new UserImageRequest();
                imageRequest.id = "";
                imageRequest.album_url = albumUrl;
                imageRequest.is_head = true;
                array.add(imageRequest);
            }
            requestAlbum(array);
        } else if (MyTextUtils.isNotEmpty(mSexTxt.getText().toString())) {
            syncUserInfo(UpdateMyInfoDynamicFieldTask
                    .BodyJOBuilder.create()
                    .sex(mUserInfo.getSex()));
        } else {
            startUserInterest();
        }
    }
}
