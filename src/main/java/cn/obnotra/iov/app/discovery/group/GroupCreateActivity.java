/*
 * Lets the user give a new group a picture and a name, then creates the group on the server and
 * opens the success screen. The picture comes from the camera or the album, and both sources go
 * through a crop step. The cropped file is uploaded, and the returned URL is stored in mHeadPic
 * and shown in place of the placeholder. Pressing confirm checks that an upload has succeeded
 * (flag_head) and that the name is not blank before it calls createGroup. The request codes 20121
 * (camera), 20122 (album) and 20123 (crop) tie the started activities back to the matching branch
 * of onActivityResult.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ActivityIntentHelper;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.CreateGroupTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupCreateActivity extends BaseActivity {

    @BindView(R.id.lin_group_upload_head)
    LinearLayout mLinearLayout;

    @BindView(R.id.lin_create_image_default)
    LinearLayout mLinearDefault;

    @BindView(R.id.lin_create_image_head)
    LinearLayout mLinearHead;

    @BindView(R.id.group_create_head)
    CircularImage mImageHead;

    @BindView(R.id.common_item_input)
    EditText mEditText;

    /**
     * URL returned by a successful upload; it becomes both the group picture and the only album
     * entry when the group is created.
     */
    private String mHeadPic;

    private CommonActionDialog chooseDialog;

    /**
     * Applied as a LengthFilter in onCreate, so the name field accepts at most 20 characters; a
     * value of 0 or less would skip the filter and leave the name unbounded.
     */
    private int maxLength = 20;

    /**
     * Created empty in init, filled in goCreate and in the create callback, then handed to the
     * success screen.
     */
    private GetGroupDetailTask.GroupInfo mGroupInfo;

    /**
     * Set true only by the upload's onSuccess; a later failed or cancelled upload sets it back to
     * false, which blocks creation.
     */
    private boolean flag_head;
    /**
     * Written by goCreate's name check and read again in requestCreateGroup.
     */
    private boolean flag_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        bindHeaderView();
        // Fills the @BindView fields, so mEditText is only usable from this point on, including
        // for the filter below.
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setHeaderTitle(getString(R.string.name_group_create));
        setRightTitle(getString(R.string.confirm));
        setPageInfoStatic();

        // Blocking dialog shown while the create request runs and dismissed in each of its
        // callbacks.
        mBlockDialog = new BlockDialog(mActivity);

        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        init();
    }

    private void init() {
        mGroupInfo = new GetGroupDetailTask.GroupInfo();
    }

    /**
     * A blank URL changes nothing and leaves the default placeholder visible; otherwise the
     * placeholder is hidden, the head layout is shown and the image is loaded into it.
     */
    private void setHead(String url) {
        if (MyTextUtils.isNotBlank(url)) {
            ViewUtils.gone(mLinearDefault);
            ViewUtils.visible(mLinearHead);
            ImageLoaderHelper.displayImage(url, mImageHead, ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
        }
    }

    @OnClick(R.id.lin_group_upload_head)
    public void goUpload() {
        showUploadImageDialog();
    }

    /**
     * The dialog is built once on first use and then reused; item position 0 starts the camera and
     * position 1 starts the album picker.
     */
    private void showUploadImageDialog() {
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> contents = new ArrayList<ActionDialogAdapter.FontColor>();
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));

            chooseDialog.addDialogContent(contents);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    // The dialog is dismissed before the next activity starts, so it is not still
                    // showing when the user returns.
                    chooseDialog.dismiss();
                    switch (position) {
                        case 0:
                            startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity),
                                    20121);
                            break;

                        case 1:
                            startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity),
                                    20122);
                            break;
                    }
                }


            });
        }
        chooseDialog.show();
    }

    @OnClick(R.id.header_right_title)
    public void goCreate() {

        if (flag_head) {
            mGroupInfo.gpic = mHeadPic;
            // A new list is made on every tap, so repeated taps do not pile up duplicate album
            // entries.
            mGroupInfo.galbum = new ArrayList<>();
            GetGroupDetailTask.GroupPicture pic = new GetGroupDetailTask.GroupPicture();
            pic.url = mHeadPic;
            mGroupInfo.galbum.add(pic);

            if (!MyTextUtils.isBlank(mEditText.getText().toString())) {
                flag_name = true;
                // The name is stored as typed, without trimming; only the blank check looks past
                // whitespace.
                mGroupInfo.gname = mEditText.getText().toString();
                requestCreateGroup(mGroupInfo);
            } else {
                flag_name = false;
                ToastUtils.show(mActivity, getString(R.string.name_group_create_tips));
            }

        } else {
            ToastUtils.show(mActivity, getString(R.string.group_create_photo_tips));
        }
    }

    private void requestCreateGroup(GetGroupDetailTask.GroupInfo groupInfo) {
        // Both flags are checked again here, so the request goes out only after goCreate has
        // accepted the picture and the name.
        if (flag_head && flag_name) {
            // The page-from value in the launch intent is sent with the stats event, with "1" for
            // success and "0" for failure or error.
            final int pageFrom = IntentExtra.getPageFrom(getIntent());
            mBlockDialog.show();
            GroupWebService.getInstance().createGroup(mActivity, groupInfo,
                    new MyAppServerTaskCallback<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO>() {

                        @Override
                        public void onSuccess(CreateGroupTask.QueryParams queryParams,
                                              CreateGroupTask.Body body, CreateGroupTask.ResJO jo) {
                            mBlockDialog.dismiss();

                            KartorStatsCommonAgent.onEvent(mActivity, "150212");
                            KartorStatsCommonAgent.onEvent(mActivity, "1120001010", "1", String.valueOf(pageFrom));

                            // If the result is null, the dialog is dismissed but the form stays
                            // open with no message.
                            if (jo.result != null) {
                                mGroupInfo.gid = jo.result.gid;
                                mGroupInfo.gnumber = jo.result.gnumber;
                                mGroupInfo.gType = jo.result.gtype;
                                // The role is set locally to 3 on the copy passed to the success
                                // screen; it does not come from the server.
                                mGroupInfo.role = 3;
                                ActivityNavDiscovery.getInstance().startCreateGroupSuccessActivity(mActivity, mGroupInfo);
                                // The form is closed so that going back from the success screen
                                // does not return to it.
                                finish();
                            }

                        }

                        @Override
                        public void onFailure(CreateGroupTask.QueryParams queryParams,
                                              CreateGroupTask.Body body, CreateGroupTask.ResJO jo) {
                            mBlockDialog.dismiss();
                            ToastUtils.showFailure(mActivity, jo);
                            KartorStatsCommonAgent.onEvent(mActivity, "1120001010", "0", String.valueOf(pageFrom));
                        }

                        @Override
                        public void onError(Throwable e) {
                            mBlockDialog.dismiss();
                            ToastUtils.showError(mActivity);
                            KartorStatsCommonAgent.onEvent(mActivity, "1120001010", "0", String.valueOf(pageFrom));
                        }

                        @Override
                        public boolean acceptResp() {
                            if (mActivity instanceof BaseActivity) {
                                return !((BaseActivity) mActivity).isDestroyedCompat();
                            } else {
                                return true;
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled one, sets flag_name; goCreate overwrites it before it
        // is used.
        flag_name = true;
        switch (requestCode) {
            case 20121:
                if (resultCode == RESULT_OK) {
                    // The photo is read from the temp path for key 101 and not from data; a
                    // cancelled capture does nothing.
                    Uri uri = Uri.fromFile(new File(TempFileProvider.getTempFilePath(mActivity, 101)));
                    cropImage(uri);
                }
                break;

            case 20122:
                if (resultCode == RESULT_OK) {
                    // The album result carries its URI in data; if data is null, nothing happens.
                    if (data != null) {
                        Uri uri = data.getData();
                        cropImage(uri);
                    }
                }
                break;

            case 20123:
                if (resultCode == RESULT_OK) {
                    // The crop output is read from the temp path for key 102 and sent to upload.
                    String path = TempFileProvider.getTempFilePath(mActivity, 102);
                    updateUserAvatar(path);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Both image sources end up here; the crop writes to the crop content URI, and its result
     * comes back under 20123.
     */
    private void cropImage(Uri uri) {
        startActivityForResult(
                ActivityIntentHelper.getCropUserAvatarIntent(mActivity, uri, TempFileProvider.CONTENT_URI_CROP_IMAGE),
                20123);
    }

    private void updateUserAvatar(final String url) {
        uploadImage(url);
    }

    private void uploadImage(final String imgPath) {

        // The cropped image is uploaded as an AVATAR file; each result callback updates flag_head
        // so that confirm reflects the latest attempt.
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.AVATAR, imgPath,
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String resultUrl) {
                        flag_head = true;
                        mHeadPic = resultUrl;
                        setHead(mHeadPic);
                    }

                    @Override
                    public void onFailure() {
                        flag_head = false;
                        ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                    }

                    @Override
                    public void onCancelled() {
                        flag_head = false;
                        ToastUtils.showFailure(mActivity, getString(R.string.sending_failure));
                    }

                    @Override
                    public boolean acceptResp() {
                        if (mActivity instanceof BaseActivity) {
                            return !((BaseActivity) mActivity).isDestroyedCompat();
                        } else {
                            return true;
                        }
                    }
                });
    }
}
