/*
 * Shows a user's album of up to eight images in a four-column grid. When editing is enabled, it
 * lets the user set an image as avatar, view it, replace it, delete it, add one, or change the
 * page background. An edit starts in the action dialog, which records the pending operation in
 * clickType and the tapped position in mIndex. Photos from the camera or album picker go to a crop
 * screen, the cropped file is uploaded, and its URL is merged into a copy of the list. That whole
 * list is sent to the server with the first entry as head; only on success are the adapter, the
 * host callback and mAllDataList updated.
 */
package cn.obnotra.iov.app.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.albumpicker.SinglepickActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.RefreshDataEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ActivityIntentHelper;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.bean.UserImagesInfo;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddUserAlbumTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.widget.CustomRecyclerView;
import cn.cstonline.kartor3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserImagesFragment extends BaseFragment implements RecyclerItemClickListener {
    /**
     * Image list last accepted by the server and shown in the grid; its first entry is the head
     * (avatar) image.
     */
    private ArrayList<UserImagesInfo> mAllDataList = new ArrayList<UserImagesInfo>();
    /**
     * Request buffer cleared and rebuilt by uploadImageHandle for each album update.
     */
    private ArrayList<UserImageRequest> mImagesReqList = new ArrayList<UserImageRequest>();
    /**
     * Codes stored in clickType naming the pending operation; the upload and album callbacks
     * switch on them to decide how to apply a result.
     */
    private static final int VALUE_BG_SET = 1;
    private static final int VALUE_IMAGE_ADD = 2;
    private static final int VALUE_IMAGE_RESET = 3;
    private static final int VALUE_IMAGE_DELETE = 4;
    private static final int VALUE_IMAGE_SET_AVATAR = 5;
    /**
     * Pending operation code, -1 until the first action; it stays set after an operation ends and
     * is read by the later asynchronous callbacks.
     */
    private int clickType = -1;
    /**
     * Grid position of the image the current action targets; -1 when the add tile was tapped.
     */
    private int mIndex = -1;
    /**
     * When false, taps open the photo viewer and the background button is hidden.
     */
    private boolean mIsEnableEdit = false;
    @BindView(R.id.grid_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.bg_set_btn)
    TextView mBackgroundSetBtn;
    @BindView(R.id.full_ratio_tv)
    TextView mFullRatioTv;

    private LayoutInflater mInflater;
    /**
     * Host that receives the new background URL, the avatar URL and the grid item count.
     */
    private BackGroundSettingCallBack mCallBack;
    private UserImagesAdapter mImagesAdapter;
    /**
     * Action dialog built once in showImagesProcessDialog and refilled with new rows on each use.
     */
    private CommonActionDialog chooseDialog1;
    private CommonActionDialog chooseDialog2;
    /**
     * Modal progress dialog shown from the start of an upload or album update until its callback
     * ends.
     */
    private BlockDialog mBlockDialog;

    /**
     * Option labels shown in the action dialog, kept in the same order as the action codes in
     * mList so a tapped row maps to its code.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<ActionDialogAdapter.FontColor>();
    private List<Integer> mList = new ArrayList<Integer>();
    /**
     * Pending list built by addData, updateData, deleteData or moveData and sent to the server; it
     * becomes mAllDataList only on success.
     */
    private ArrayList<UserImagesInfo> mImagesInfos;
    /**
     * Head flag of the image that moveData pushed from first to second place, kept so
     * restoreImages can put it back.
     */
    private boolean mDisplacedHead;
    /**
     * URL that updateData replaced, kept so restoreImages can put it back.
     */
    private String mPrevUrl;

    public UserImagesFragment() {
    }

    /**
     * Lets the hosting screen react to changes: setBackGround gets an uploaded background URL,
     * setAvatar the URL of the image now first in the album, and setViewHeight the grid item count
     * after each change.
     */
    public interface BackGroundSettingCallBack {
        void setBackGround(String imgUrl);

        void setAvatar(String url);

        void setViewHeight(int height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the grid layout and binds the annotated views; initFragment uses the bound grid, so
     * it must run after this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.images_fragment_gridview, container, false);
        ButterKnife.bind(this, rootView);
        mInflater = mActivity.getLayoutInflater();
        mBlockDialog = new BlockDialog(mActivity);
        return rootView;
    }

    /**
     * Sets up the grid and its adapter and shows the background button only in edit mode. It must
     * run before setImages, which uses the adapter, and before any tap or height change, which use
     * mCallBack.
     */
    public void initFragment(boolean isEnableEdit, BackGroundSettingCallBack callBack) {
        mIsEnableEdit = isEnableEdit;
        mCallBack = callBack;
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mImagesAdapter = new UserImagesAdapter(mActivity);
        mRecyclerView.setAdapter(mImagesAdapter);
        mImagesAdapter.setOnItemClickListener(this);
        if (isEnableEdit) {
            ViewUtils.visible(mBackgroundSetBtn);
        } else {
            ViewUtils.invisible(mBackgroundSetBtn);
        }
    }

    public void setFullRatioTv(String str) {
        ViewUtils.visible(mFullRatioTv);
        mFullRatioTv.setText(str);
    }

    /**
     * Rebuilds mAllDataList from the server list, keeping at most the first eight entries,
     * skipping null ones and marking index 0 as head; a list of ten images yields eight entries.
     * With editing off and no images, one placeholder item is added so the grid is not empty. The
     * grid height then follows the adapter's item count.
     */
    public void setImages(ArrayList<UserImage> data) {
        mAllDataList.clear();
        int size = 8;// max 8
        if (data != null) {
            if (data.size() > 8) {
                size = 8;
            } else {
                size = data.size();
            }

            for (int i = 0; i < size; ++i) {
                UserImage imgInfo = data.get(i);
                if (imgInfo != null) {
                    UserImagesInfo info = new UserImagesInfo();
                    info.id = imgInfo.id;
                    info.album_url = imgInfo.album_url;
                    info.is_head = (i == 0);
                    info.type = 1;
                    mAllDataList.add(info);
                }
            }
        }
        if (!mIsEnableEdit && mAllDataList.size() == 0) {
            mAllDataList.add(new UserImagesInfo(false));
        }
        mImagesAdapter.setData(mAllDataList, mIsEnableEdit);
        int mCount = mImagesAdapter.getItemCount();

        setHeight(mCount);
    }

    /**
     * Starts a background change: the dialog offers camera or album, and clickType BG_SET later
     * selects the background crop and the setBackGround path after upload.
     */
    @OnClick(R.id.bg_set_btn)
    void onSetImageBgClick() {
        StatisticsUtils.onEvent(mActivity, "me_data_context");
        UserImagesInfo imagesInfo = new UserImagesInfo();
        showImagesProcessDialog(imagesInfo, true);
        clickType = VALUE_BG_SET;
    }

    /**
     * In view mode any tap opens the photo viewer at that position. In edit mode a type 1 item (an
     * existing image) opens the action dialog and records its position, and the operation is
     * chosen later in the dialog. A type 2 item (the add tile) opens the camera-or-album choice
     * with mIndex -1 and clickType ADD.
     */
    @Override
    public void onRecyclerItemClick(int position) {
        if (!mIsEnableEdit) {
            startPhotoDetail(position);
        } else {
            UserImagesInfo iamgesInfo = mImagesAdapter.getItem(position);
            if (iamgesInfo.type == 1) {
                showImagesProcessDialog(iamgesInfo, false);
                mIndex = position;
            } else if (iamgesInfo.type == 2) {
                mIndex = -1;
                showImagesProcessDialog(iamgesInfo, true);
                clickType = VALUE_IMAGE_ADD;
            }
        }
    }

    /**
     * Handles the three steps of image picking. 20121 returns from the camera and 20122 from the
     * album picker, and both lead to the crop screen; 20123 returns from cropping and starts the
     * upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case 20121:
            if (resultCode == Activity.RESULT_OK) {
                // The camera wrote to the temp capture file, so its path is read from
                // TempFileProvider rather than from the result intent.
                String filePath = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.TEMP_FILE_CAPTURE_IMAGE);
                Uri imageUri = Uri.fromFile(new File(filePath));

                cropImage(imageUri);
            }
            break;
        case 20122:
            if (resultCode == SinglepickActivity.RESULT_PICKED_ONE) {
                if (data != null) {
                    // The picker returns the chosen picture as a parcelable whose path is turned
                    // into a file URI for cropping.
                    PictureModel pictureModel = data.getParcelableExtra("pictureModel");
                    Uri imageUri = Uri.fromFile(new File(pictureModel.getPicUrl()));
                    cropImage(imageUri);
                }
            }
            break;
        case 20123:
            if (resultCode == Activity.RESULT_OK) {
                // The crop screen wrote into CONTENT_URI_CROP_IMAGE, which this temp crop file
                // path reads back.
                String filePath = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.TEMP_FILE_CROP_IMAGE);
                uploadImage(filePath);
            }
            break;
        }

    }

    /**
     * Chooses a background-shaped crop for a background change and an avatar-shaped crop for album
     * images; either way the output goes to the temp crop file that the 20123 result uploads.
     */
    private void cropImage(Uri imageUri) {
        Intent intent;
        if (clickType == VALUE_BG_SET) {
            intent = ActivityIntentHelper.getCropBackgroundIntent(mActivity, imageUri,
                    TempFileProvider.CONTENT_URI_CROP_IMAGE);
        } else {
            intent = ActivityIntentHelper.getCropUserAvatarIntent(mActivity, imageUri,
                    TempFileProvider.CONTENT_URI_CROP_IMAGE);
        }
        startActivityForResult(intent, 20123);
    }

    /**
     * Uploads the cropped file behind the block dialog. A background change ends here with
     * setBackGround. Adding or replacing an image builds the pending list with the new URL and
     * goes on to the album update, leaving the block dialog up until that callback ends.
     */
    private void uploadImage(String filePath) {
        mBlockDialog.show();
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.AVATAR, filePath,
                new UploadFileTaskCallback() {

                    @Override
                    public void onSuccess(String url) {
                        switch (clickType) {
                        case VALUE_BG_SET:
                            mBlockDialog.dismiss();
                            mCallBack.setBackGround(url);
                            break;
                        case VALUE_IMAGE_ADD:
                            mImagesInfos = addData(mAllDataList, url);
                            uploadImageHandle(mImagesInfos);
                            break;
                        case VALUE_IMAGE_RESET:
                            mImagesInfos = updateData(mAllDataList, mIndex, url);
                            uploadImageHandle(mImagesInfos);
                            break;
                        }
                    }

                    @Override
                    public void onFailure() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                    }

                    @Override
                    public void onCancelled() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                    }

                    // Answers false once the fragment reports itself destroyed.
                    @Override
                    public boolean acceptResp() {
                        return UserImagesFragment.this.isDestroyedCompat() ? false : true;
                    }
                });
    }

    /**
     * Turns the pending list into request items carrying id and URL, with the head flag set only
     * for index 0, skipping null entries. The result is then sent as the complete album.
     */
    private void uploadImageHandle(ArrayList<UserImagesInfo> dataList) {
        mImagesReqList.clear();
        for (int i = 0; i < dataList.size(); ++i) {
            UserImagesInfo imagesInfo = dataList.get(i);
            if (imagesInfo != null) {
                UserImageRequest imgReq = new UserImageRequest();
                imgReq.id = imagesInfo.id;
                imgReq.album_url = imagesInfo.album_url;
                imgReq.is_head = (i == 0);
                mImagesReqList.add(imgReq);
            }
        }
        requestAlbum(mImagesReqList);
    }

    /**
     * Sends the full album to the server. On success it applies the matching change to the
     * adapter, updates avatar and height, and commits the pending list. On failure or error it
     * reverts shared item edits through restoreImages and shows a toast.
     */
    private void requestAlbum(ArrayList<UserImageRequest> dataList) {
        UserWebService.getInstance().addAlbum(true, dataList,
                new MyAppServerTaskCallback<AddUserAlbumTask.QueryParams, AddUserAlbumTask.BodyJO, AppServerResJO>() {

                    @Override
                    public void onSuccess(AddUserAlbumTask.QueryParams queryParams, AddUserAlbumTask.BodyJO bodyJO,
                            AppServerResJO who) {
                        mBlockDialog.dismiss();
                        switch (clickType) {
                        // Adding to an empty album makes the new image the only and first one, so
                        // it also becomes the avatar; the adapter receives the appended last item.
                        case VALUE_IMAGE_ADD:
                            if (mImagesInfos != null) {
                                if (mImagesInfos.size() == 1) {
                                    mCallBack.setAvatar(mImagesInfos.get(0).album_url);
                                }
                                mImagesAdapter.add(mImagesInfos.get(mImagesInfos.size() - 1));
                            }
                            break;
                        // Deleting the first image promotes the next one, whose URL becomes the
                        // avatar.
                        case VALUE_IMAGE_DELETE:
                            mImagesAdapter.delete(mIndex);
                            if (mIndex == 0) {
                                mCallBack.setAvatar(mImagesInfos.get(0).album_url);
                            }
                            break;
                        case VALUE_IMAGE_RESET:
                            String str = mImagesInfos.get(mIndex).album_url;
                            if (mIndex == 0) {
                                mCallBack.setAvatar(str);
                            }
                            mImagesAdapter.update(mIndex, str);
                            break;
                        // The chosen image now sits first; the adapter moves it from mIndex, and a
                        // RefreshDataEvent is posted on the global event bus.
                        case VALUE_IMAGE_SET_AVATAR:
                            mCallBack.setAvatar(mImagesInfos.get(0).album_url);
                            mImagesAdapter.move(mIndex);
                            EventBusManager.global().post(new RefreshDataEvent(true));
                            break;
                        }
                        // Runs for every operation so the grid and host height follow the new item
                        // count.
                        setHeight(mImagesAdapter.getItemCount());
                        // The committed list changes only here, so a failed request leaves the
                        // previous list in place.
                        if (mImagesInfos != null) {
                            mAllDataList = mImagesInfos;
                        }
                    }

                    @Override
                    public void onFailure(AddUserAlbumTask.QueryParams queryParams, AddUserAlbumTask.BodyJO bodyJO,
                            AppServerResJO who) {
                        mBlockDialog.dismiss();
                        // The pending list shares item objects with mAllDataList, so its in-place
                        // edits must be undone.
                        restoreImages();
                        ToastUtils.showFailure(mActivity, who);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        restoreImages();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return UserImagesFragment.this.isDestroyedCompat() ? false : true;
                    }

                });
    }

    /**
     * Puts back the shared item values changed by moveData or updateData when the server did not
     * accept the list.
     */
    private void restoreImages() {
        if (mImagesInfos == null) {
            return;
        }
        // moveData marked the moved item head and cleared the flag of the item now at index 1. For
        // [C, A, B] built from [A, B, C], C goes back to false and A back to its saved flag. False
        // fits C because set-as-avatar is offered only for non-head images.
        if (clickType == VALUE_IMAGE_SET_AVATAR && mImagesInfos.size() > 1) {
            mImagesInfos.get(0).is_head = false;
            mImagesInfos.get(1).is_head = mDisplacedHead;
        } else if (clickType == VALUE_IMAGE_RESET) {
            mImagesInfos.get(mIndex).album_url = mPrevUrl;
        }
    }

    /**
     * Passes the item count to both the grid and the host so both size the view for the same
     * number of items.
     */
    private void setHeight(int size) {
        mRecyclerView.setRecyclerViewHeight(size);
        mCallBack.setViewHeight(size);
    }

    /**
     * Collects album URLs in list order, skipping null entries; it returns null for a null or
     * empty list or when nothing was collected.
     */
    private String[] getImageUrls(ArrayList<UserImagesInfo> dataList) {
        String[] imageUrls = null;
        if (dataList == null || dataList.size() == 0) {
            return imageUrls;
        } else {
            ArrayList<String> imageUrlsList = new ArrayList<String>();
            for (UserImagesInfo info : dataList) {
                if (info != null) {
                    imageUrlsList.add(info.album_url);
                }
            }
            if (imageUrlsList.size() > 0) {
                imageUrls = imageUrlsList.toArray(new String[imageUrlsList.size()]);
            }
            return imageUrls;
        }
    }

    /**
     * Opens the photo viewer on all album URLs starting at the given index; mActivity must be a
     * BaseActivity for the page info cast.
     */
    private void startPhotoDetail(int currentItemIndex) {
        BasePhotoViewActivity.PhotosData data = new BasePhotoViewActivity.PhotosData();
        data.currentItemIndex = currentItemIndex;
        data.filePath = getImageUrls(mAllDataList);
        ActivityNav.publicAccount().startPhotoDetailActivity(mActivity, data,
                ((BaseActivity) mActivity).getPageInfo());
    }

    /**
     * Action codes stored in mList; each tapped dialog row is mapped to one of these by its
     * position.
     */
    private final int TYPE_SET_AVATAR = 1;
    private final int TYPE_SEE_BIG_IMG = 2;
    private final int TYPE_UPLOAD = 3;
    private final int TYPE_DELETE = 4;
    private final int TYPE_TAKE_PHOTO = 5;
    private final int TYPE_ALBUM = 6;

    /**
     * Fills the action dialog. With isSet true it offers camera and album; otherwise it offers
     * view, re-upload and delete, plus set-as-avatar when the image is not already head. Labels
     * and codes are added in matching order, so for a non-head image row 0 maps to TYPE_SET_AVATAR
     * and row 3 to TYPE_DELETE. The dialog and listener are created on first use only, and the
     * listener reads mList at tap time, so it follows the current rows.
     */
    private void showImagesProcessDialog(final UserImagesInfo imagesInfo, boolean isSet) {
        mColorStrList.clear();
        mList.clear();
        if (isSet) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
            mList.add(TYPE_TAKE_PHOTO);
            mList.add(TYPE_ALBUM);
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
        } else {
            // 当前图片已是头像时，不显示“设为头像”按钮
            if (!imagesInfo.is_head) {
                mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_set_avatar_btn_tx)));
                mList.add(TYPE_SET_AVATAR);// 设为头像
            }
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_look_big_img_btn_tx)));
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_reupload_btn_tx)));// 重新上传
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_delate_btn_tx)));
            mList.add(TYPE_SEE_BIG_IMG);
            mList.add(TYPE_UPLOAD);
            mList.add(TYPE_DELETE);
        }

        if (chooseDialog1 == null) {
            chooseDialog1 = new CommonActionDialog(mActivity);
            chooseDialog1.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog1.dismiss();
                    switch (mList.get(position)) {
                    case TYPE_SET_AVATAR:
                        clickType = VALUE_IMAGE_SET_AVATAR;
                        // Setting the avatar needs no file upload, so the reordered list is sent
                        // straight to the server.
                        mImagesInfos = moveData(mAllDataList, mIndex);
                        mBlockDialog.show();
                        uploadImageHandle(mImagesInfos);
                        break;
                    case TYPE_ALBUM:
                        Intent intent = new Intent(mActivity, SinglepickActivity.class);
                        startActivityForResult(intent, 20122);
                        break;
                    case TYPE_TAKE_PHOTO:
                        startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), 20121);
                        break;
                    case TYPE_DELETE:
                        clickType = VALUE_IMAGE_DELETE;
                        // Deleting the last remaining image is refused with a tip; clickType has
                        // already been set to DELETE at this point.
                        if (mAllDataList.size() == 1) {
                            ToastUtils.show(mActivity, getString(R.string.user_info_image_delete_tip));
                            return;
                        }
                        mImagesInfos = deleteData(mAllDataList, mIndex);
                        mBlockDialog.show();
                        uploadImageHandle(mImagesInfos);
                        break;
                    case TYPE_UPLOAD:
                        // Re-upload reuses the camera-or-album flow; mIndex still holds the tapped
                        // position, so the upload callback replaces that entry.
                        clickType = VALUE_IMAGE_RESET;
                        showImagesProcessDialog(imagesInfo, true);
                        break;
                    case TYPE_SEE_BIG_IMG:
                        startPhotoDetail(mIndex);
                        break;
                    }
                }
            });
        }
        chooseDialog1.addDialogContent(mColorStrList);
        chooseDialog1.show();
    }

    /**
     * Builds a copy with the item at index moved to the front and marked head, saving and then
     * clearing the flag of the item pushed to index 1. For [A(head), B, C] and index 2 the result
     * is [C(head), A, B] with mDisplacedHead true. The copy is shallow, so these flag changes also
     * show in mAllDataList.
     */
    private ArrayList<UserImagesInfo> moveData(ArrayList<UserImagesInfo> dataList, int index) {
        if (dataList == null || dataList.size() == 0) {
            return new ArrayList<UserImagesInfo>();
        } else {
            ArrayList<UserImagesInfo> imageList = new ArrayList<UserImagesInfo>(dataList);
            UserImagesInfo imagesInfo = imageList.get(index);
            imagesInfo.is_head = true;
            imageList.remove(index);
            imageList.add(0, imagesInfo);

            mDisplacedHead = imageList.get(1).is_head;
            imageList.get(1).is_head = false;
            return imageList;
        }
    }

    /**
     * Returns a copy without the item at index, marking the new first item head when the first one
     * was removed; deleting index 0 of [A, B, C] gives [B(head), C]. The caller refuses
     * single-item lists, so a new first item exists.
     */
    private ArrayList<UserImagesInfo> deleteData(ArrayList<UserImagesInfo> dataList, int index) {
        if (dataList == null || dataList.size() == 0) {
            return new ArrayList<UserImagesInfo>();
        } else {
            ArrayList<UserImagesInfo> imageList = new ArrayList<UserImagesInfo>(dataList);
            imageList.remove(index);
            if (index == 0) {
                imageList.get(0).is_head = true;
            }
            return imageList;
        }
    }

    /**
     * Returns a copy with a new type 1 entry for the uploaded URL appended at the end; the entry
     * is head only when the list was empty.
     */
    private ArrayList<UserImagesInfo> addData(ArrayList<UserImagesInfo> dataList, String imageUrl) {
        if (dataList == null) {
            return new ArrayList<UserImagesInfo>();
        } else {
            ArrayList<UserImagesInfo> imageList = new ArrayList<UserImagesInfo>(dataList);
            UserImagesInfo info = new UserImagesInfo();
            info.id = "";
            info.album_url = imageUrl;
            info.is_head = imageList.size() < 1 ? true : false;
            info.type = 1;
            imageList.add(imageList.size(), info);
            return imageList;
        }
    }

    /**
     * Returns a copy whose entry at index carries the new URL; that entry object is shared with
     * the input list, so its previous URL is saved in mPrevUrl for restoreImages.
     */
    private ArrayList<UserImagesInfo> updateData(ArrayList<UserImagesInfo> dataList, int index, String imageUrl) {
        if (dataList == null || dataList.size() == 0) {
            return new ArrayList<UserImagesInfo>();
        } else {
            ArrayList<UserImagesInfo> imageList = new ArrayList<UserImagesInfo>(dataList);
            mPrevUrl = imageList.get(index).album_url;
            imageList.get(index).album_url = imageUrl;
            return imageList;
        }
    }
}
