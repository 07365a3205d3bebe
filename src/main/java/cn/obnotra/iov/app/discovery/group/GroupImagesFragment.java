/*
 * Shows up to eight group pictures in a four-column grid. When editing is on, the user can add,
 * replace or delete a picture, make one the head picture, or set a background. A tap opens an
 * action dialog, and the choice is stored in clickType. Some choices edit the list at once. Others
 * run camera or album, then crop, then upload, through onActivityResult, and the upload result is
 * applied according to clickType. Each list change builds a new list in mImagesInfos, which
 * becomes a full request list whose first entry is the head; the adapter is updated straight away
 * and the host is told through BackGroundSettingCallBack. initFragment must run after onCreateView
 * binds the views and before setImages or setEditEnable.
 */
package cn.obnotra.iov.app.discovery.group;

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
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.user.UserImagesAdapter;
import cn.obnotra.iov.app.util.ActivityIntentHelper;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.bean.UserImagesInfo;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.widget.CustomRecyclerView;
import cn.cstonline.kartor3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment listens for grid taps itself. In showImagesProcessDialog it also passes an
 * anonymous listener of the same interface to the action dialog.
 */
public class GroupImagesFragment extends BaseFragment implements RecyclerItemClickListener {
    /**
     * The host that receives background urls, album changes and grid height. Whatever creates the
     * fragment supplies it through initFragment.
     */
    private BackGroundSettingCallBack mCallBack;
    private UserImagesAdapter mImagesAdapter;
    /**
     * The list produced by the last add, replace, delete or move. requestAlbum copies it into
     * mAllDataList once the adapter has been updated.
     */
    private ArrayList<UserImagesInfo> mImagesInfos;
    @BindView(R.id.grid_view)
    CustomRecyclerView mRecyclerView;
    private CommonActionDialog chooseDialog;

    @BindView(R.id.bg_set_btn)
    TextView mBackgroundSetBtn;

    private ArrayList<UserImagesInfo> mAllDataList = new ArrayList();
    private ArrayList<UserImageRequest> mImagesReqList = new ArrayList();
    /**
     * The pending action. It holds 1 for background, 2 for add, 3 for replace, 4 for delete and 5
     * for set head, matching the VALUE_* constants. The camera, crop and upload chain reads it
     * later to decide where the result goes.
     */
    private int clickType = -1;
    /**
     * The adapter position of the picture whose action dialog is open, or -1 when adding or
     * setting the background.
     */
    private int mIndex = -1;
    private boolean mIsEnableEdit = false;
    /**
     * Labels and action codes are built in parallel. The dialog row at position p runs the code
     * mList.get(p).
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList();
    private List<Integer> mList = new ArrayList();
    private static final int VALUE_BG_SET = 1;
    private static final int VALUE_IMAGE_ADD = 2;
    private static final int VALUE_IMAGE_RESET = 3;
    private static final int VALUE_IMAGE_DELETE = 4;
    private static final int VALUE_IMAGE_SET_AVATAR = 5;
    /**
     * The action codes 1 to 6 stored in mList match these TYPE_* values: set head, view large,
     * re-upload, delete, take photo and album.
     */
    private final int TYPE_SET_AVATAR = 1;
    private final int TYPE_SEE_BIG_IMG = 2;
    private final int TYPE_UPLOAD = 3;
    private final int TYPE_DELETE = 4;
    private final int TYPE_TAKE_PHOTO = 5;
    private final int TYPE_ALBUM = 6;

    /**
     * setAvatar gets the action type (2, 3, 4 or 5, as in clickType), the full ordered request
     * list and a callback for the server result. setViewHeight gets the adapter item count after
     * each change.
     */
    public interface BackGroundSettingCallBack {
        void setAvatar(int type, ArrayList<UserImageRequest> requests, GroupEditorActivity.UpdateGroupInfoCallBack callBack);

        void setBackGround(String url);

        void setViewHeight(int itemCount);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.images_fragment_gridview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must follow onCreateView, because mRecyclerView is bound there, and must come before
     * setImages, which uses the adapter created here. The background button is shown only in edit
     * mode.
     */
    public void initFragment(boolean isEditable, String groupId, BackGroundSettingCallBack callBack) {
        this.mIsEnableEdit = isEditable;
        this.mCallBack = callBack;
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this.mActivity, 4));
        this.mImagesAdapter = new UserImagesAdapter(this.mActivity, groupId);
        this.mRecyclerView.setAdapter(this.mImagesAdapter);
        this.mImagesAdapter.setOnItemClickListener(this);
        if (this.mIsEnableEdit) {
            ViewUtils.visible(this.mBackgroundSetBtn);
        } else {
            ViewUtils.invisible(this.mBackgroundSetBtn);
        }
    }

    /**
     * Only the fragment's flag and a redraw change here. The adapter gets its own edit flag only
     * through setData in setImages.
     */
    public void setEditEnable(boolean isEditable) {
        this.mIsEnableEdit = isEditable;
        this.mImagesAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds mAllDataList from server pictures. Input with more than 8 entries is cut to 8. A
     * blank id becomes the index as text, and a blank album_url falls back to url; both changes
     * are written back into the GroupPicture. Example: 10 pictures with blank ids give 8 entries
     * with ids "0" to "7", and only index 0 is head.
     */
    public void setImages(ArrayList<GetGroupDetailTask.GroupPicture> images) {
        this.mAllDataList.clear();
        if (images != null) {
            int count = images.size() > 8 ? 8 : images.size();
            for (int i = 0; i < count; i++) {
                GetGroupDetailTask.GroupPicture gp = images.get(i);
                if (gp != null) {
                    UserImagesInfo imagesInfo = new UserImagesInfo();
                    if (MyTextUtils.isBlank(gp.id)) {
                        gp.id = i + "";
                    }
                    imagesInfo.id = gp.id;
                    if (MyTextUtils.isBlank(gp.album_url)) {
                        gp.album_url = gp.url;
                    }
                    imagesInfo.album_url = gp.album_url;
                    // is_head follows the input index, so if index 0 is null, no entry is marked
                    // head.
                    imagesInfo.is_head = i == 0;
                    imagesInfo.type = 1;
                    imagesInfo.isGroup = true;
                    this.mAllDataList.add(imagesInfo);
                }
            }
        }
        // In view mode an empty album still gets one placeholder entry. In edit mode the empty
        // list is passed as it is.
        if (!this.mIsEnableEdit && this.mAllDataList.size() == 0) {
            this.mAllDataList.add(new UserImagesInfo(true));
        }
        this.mImagesAdapter.setData(this.mAllDataList, this.mIsEnableEdit);
        // The height uses the adapter's item count, not mAllDataList's size.
        setHeight(this.mImagesAdapter.getItemCount());
    }

    @OnClick({R.id.bg_set_btn})
    void onSetImageBgClick() {
        UserImagesInfo info = new UserImagesInfo();
        this.clickType = 1;
        // The info passed in is empty because the add-only dialog never reads it.
        showImagesProcessDialog(info, true);
    }

    /**
     * In edit mode a type 1 entry, a real picture, opens the full action dialog, while a type 2
     * entry starts an add. Any other type is ignored. In view mode a tap opens the picture viewer
     * at that position.
     */
    public void onRecyclerItemClick(final int position) {
        if (this.mIsEnableEdit) {
            final UserImagesInfo imagesInfo = this.mImagesAdapter.getItem(position);
            if (imagesInfo.type == 1) {
                showImagesProcessDialog(imagesInfo, false);
                // mIndex is set after the dialog is shown. That is fine because dialog choices are
                // only handled on a later click.
                this.mIndex = position;
                return;
            } else if (imagesInfo.type == 2) {
                this.mIndex = -1;
                this.clickType = 2;
                showImagesProcessDialog(imagesInfo, true);
                return;
            } else {
                return;
            }
        }
        startPhotoDetail(position);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // photo taken with the camera
            case 20121:
                // -1 is Activity.RESULT_OK. A cancelled capture or pick ends the chain here, and
                // clickType stays as it was.
                if (resultCode == -1) {
                    // The capture result is read from TempFileProvider's temp path, not from the
                    // intent data.
                    cropImage(Uri.fromFile(new File(TempFileProvider.getTempFilePath(this.mActivity, 101))));
                    return;
                }
                return;
            // image picked from the album
            case 20122:
                if (resultCode == -1 && data != null) {
                    cropImage(data.getData());
                    return;
                }
                return;
            // cropped image ready for upload
            case 20123:
                if (resultCode == -1) {
                    // The cropped image is read from TempFileProvider's temp path and uploaded.
                    updateUserAvatar(TempFileProvider.getTempFilePath(this.mActivity, 102));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only clickType 1, the background, uses the background crop. Adding and replacing use the
     * avatar crop. Both write to the crop content uri and come back as request 20123.
     */
    private void cropImage(Uri uri) {
        Intent intent;
        if (this.clickType == 1) {
            intent = ActivityIntentHelper.getCropBackgroundIntent(this.mActivity, uri, TempFileProvider.CONTENT_URI_CROP_IMAGE);
        } else {
            intent = ActivityIntentHelper.getCropUserAvatarIntent(this.mActivity, uri, TempFileProvider.CONTENT_URI_CROP_IMAGE);
        }
        startActivityForResult(intent, 20123);
    }

    private void updateUserAvatar(String fileImg) {
        uploadImage(fileImg);
    }

    private void uploadImage(String fileImg) {
        // Every upload uses the AVATAR file type, including background pictures.
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.AVATAR, fileImg, new UploadFileTaskCallback() {
            public void onSuccess(String albumUrl) {
                // Only clickTypes 1 to 3 upload. Delete (4) and set head (5) never reach here,
                // because they go straight to uploadImageHandle.
                switch (GroupImagesFragment.this.clickType) {
                    case 1:
                        GroupImagesFragment.this.mCallBack.setBackGround(albumUrl);
                        return;
                    case 2:
                        // addData appends the uploaded url as a new entry. Example: 3 pictures
                        // become 4, and the new one is not head.
                        GroupImagesFragment.this.mImagesInfos = GroupImagesFragment.this.addData(GroupImagesFragment.this.mAllDataList, albumUrl);
                        GroupImagesFragment.this.uploadImageHandle(GroupImagesFragment.this.mImagesInfos);
                        return;
                    case 3:
                        // Replaces the url at mIndex, the picture whose dialog chose re-upload.
                        GroupImagesFragment.this.mImagesInfos = GroupImagesFragment.this.updateData(GroupImagesFragment.this.mAllDataList, GroupImagesFragment.this.mIndex, albumUrl);
                        GroupImagesFragment.this.uploadImageHandle(GroupImagesFragment.this.mImagesInfos);
                        return;
                    default:
                        return;
                }
            }

            public void onFailure() {
                ToastUtils.showFailure(GroupImagesFragment.this.mActivity, GroupImagesFragment.this.getString(R.string.sending_failure));
            }

            public void onCancelled() {
                ToastUtils.showFailure(GroupImagesFragment.this.mActivity, GroupImagesFragment.this.getString(R.string.sending_failure));
            }

            // Once the fragment is destroyed, the response is not delivered, so no callback
            // touches a dead view.
            public boolean acceptResp() {
                return !GroupImagesFragment.this.isDestroyedCompat();
            }
        });
    }

    /**
     * Updates the adapter before the server replies, then sends the full list to the host. On
     * failure only a toast is shown and the adapter change stays.
     */
    private void requestAlbum(ArrayList<UserImageRequest> requestList) {
        switch (this.clickType) {
            case 2:
                // The new entry is the last one in mImagesInfos, because addData always appends.
                this.mImagesAdapter.add(this.mImagesInfos.get(this.mImagesInfos.size() - 1));
                this.mCallBack.setAvatar(2, requestList, new GroupEditorActivity.UpdateGroupInfoCallBack() {
                    public void callBack(boolean success) {
                        if (!success) {
                            ToastUtils.showFailure(GroupImagesFragment.this.mActivity, GroupImagesFragment.this.getString(R.string.album_add_pic_fail));
                        }
                    }
                });
                break;
            case 3:
                this.mImagesAdapter.update(this.mIndex, this.mImagesInfos.get(this.mIndex).album_url);
                this.mCallBack.setAvatar(3, requestList, new GroupEditorActivity.UpdateGroupInfoCallBack() {
                    public void callBack(boolean success) {
                        if (!success) {
                            ToastUtils.showFailure(GroupImagesFragment.this.mActivity, GroupImagesFragment.this.getString(R.string.album_reset_pic_fail));
                        }
                    }
                });
                break;
            case 4:
                this.mImagesAdapter.delete(this.mIndex);
                this.mCallBack.setAvatar(4, requestList, new GroupEditorActivity.UpdateGroupInfoCallBack() {
                    public void callBack(boolean success) {
                        if (!success) {
                            ToastUtils.showFailure(GroupImagesFragment.this.mActivity, GroupImagesFragment.this.getString(R.string.album_delete_pic_fail));
                        }
                    }
                });
                break;
            case 5:
                this.mImagesAdapter.move(this.mIndex);
                this.mCallBack.setAvatar(5, requestList, new GroupEditorActivity.UpdateGroupInfoCallBack() {
                    public void callBack(boolean success) {
                        if (!success) {
                            ToastUtils.showFailure(GroupImagesFragment.this.mActivity, GroupImagesFragment.this.getString(R.string.album_set_header_fail));
                        }
                    }
                });
                break;
        }
        // Runs for every clickType, so the grid and the host are resized after adds and deletes.
        setHeight(this.mImagesAdapter.getItemCount());
        // mAllDataList takes the new list here, so the next action works on the edited order.
        if (this.mImagesInfos != null) {
            this.mAllDataList = this.mImagesInfos;
        }
    }

    private void setHeight(int count) {
        this.mRecyclerView.setRecyclerViewHeight(count);
        this.mCallBack.setViewHeight(count);
    }

    /**
     * mImagesReqList is cleared and refilled, so each call passes the same list object to
     * requestAlbum. Only the first entry in the list gets is_head true. Null entries are skipped
     * but still use up their index.
     */
    private void uploadImageHandle(ArrayList<UserImagesInfo> infos) {
        this.mImagesReqList.clear();
        for (int i = 0; i < infos.size(); i++) {
            UserImagesInfo info = infos.get(i);
            if (info != null) {
                UserImageRequest imageRequest = new UserImageRequest();
                imageRequest.id = info.id;
                imageRequest.album_url = info.album_url;
                imageRequest.is_head = i == 0;
                this.mImagesReqList.add(imageRequest);
            }
        }
        requestAlbum(this.mImagesReqList);
    }

    /**
     * Returns null, not an empty array, when there are no entries or no non-null entries.
     */
    private String[] getImageUrls(ArrayList<UserImagesInfo> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        ArrayList<String> imgUrls = new ArrayList();
        for (UserImagesInfo info : dataList) {
            if (info != null) {
                imgUrls.add(info.album_url);
            }
        }
        return imgUrls.size() > 0 ? imgUrls.toArray(new String[imgUrls.size()]) : null;
    }

    /**
     * The viewer opens over all urls in mAllDataList, starting at the given index.
     */
    private void startPhotoDetail(int currentItemIndex) {
        BasePhotoViewActivity.PhotosData pd = new BasePhotoViewActivity.PhotosData();
        pd.currentItemIndex = currentItemIndex;
        pd.filePath = getImageUrls(this.mAllDataList);
        ActivityNav.publicAccount().startPhotoDetailActivity(this.mActivity, pd, ((BaseActivity) this.mActivity).getPageInfo());
    }

    /**
     * onlyAdd gives two rows: take photo (code 5) and album (code 6). Otherwise the rows are set
     * head (1, only for a picture that is not head), view large (2), re-upload (3) and delete (4).
     * Example: a head picture gets three rows, and position 0 runs code 2.
     */
    private void showImagesProcessDialog(final UserImagesInfo imagesInfo, boolean onlyAdd) {
        this.mColorStrList.clear();
        this.mList.clear();
        if (onlyAdd) {
            this.mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
            this.mList.add(Integer.valueOf(5));
            this.mList.add(Integer.valueOf(6));
            this.mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
        } else {
            if (!imagesInfo.is_head) {
                this.mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_set_avatar_btn_tx)));
                this.mList.add(Integer.valueOf(1));
            }
            this.mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_look_big_img_btn_tx)));
            this.mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_reupload_btn_tx)));
            this.mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.user_info_delate_btn_tx)));
            this.mList.add(Integer.valueOf(2));
            this.mList.add(Integer.valueOf(3));
            this.mList.add(Integer.valueOf(4));
        }
        // The dialog and its listener are made only once, so the listener keeps the imagesInfo
        // from the first call. It reads mList, mIndex and mAllDataList when the click happens, so
        // later calls still map rows correctly.
        if (this.chooseDialog == null) {
            this.chooseDialog = new CommonActionDialog(this.mActivity);
            this.chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                public void onRecyclerItemClick(int position) {
                    GroupImagesFragment.this.chooseDialog.dismiss();
                    switch (GroupImagesFragment.this.mList.get(position).intValue()) {
                        case 1:
                            GroupImagesFragment.this.clickType = 5;
                            // Only the album order changes, so there is no upload. The list goes
                            // straight to uploadImageHandle.
                            GroupImagesFragment.this.mImagesInfos = GroupImagesFragment.this.moveData(GroupImagesFragment.this.mAllDataList, GroupImagesFragment.this.mIndex);
                            GroupImagesFragment.this.uploadImageHandle(GroupImagesFragment.this.mImagesInfos);
                            return;
                        case 2:
                            GroupImagesFragment.this.startPhotoDetail(GroupImagesFragment.this.mIndex);
                            return;
                        case 3:
                            GroupImagesFragment.this.clickType = 3;
                            // Re-upload reopens the dialog as add-only. There the captured
                            // imagesInfo is ignored, and the photo chain later replaces the
                            // picture at mIndex.
                            GroupImagesFragment.this.showImagesProcessDialog(imagesInfo, true);
                            return;
                        case 4:
                            GroupImagesFragment.this.clickType = 4;
                            // Deleting the last picture is refused with a tip. This also keeps
                            // deleteData from reading index 0 of an empty list.
                            if (GroupImagesFragment.this.mAllDataList.size() == 1) {
                                ToastUtils.show(GroupImagesFragment.this.mActivity, GroupImagesFragment.this.getString(R.string.user_info_image_delete_tip));
                                return;
                            } else {
                                GroupImagesFragment.this.mImagesInfos = GroupImagesFragment.this.deleteData(GroupImagesFragment.this.mAllDataList, GroupImagesFragment.this.mIndex);
                                GroupImagesFragment.this.uploadImageHandle(GroupImagesFragment.this.mImagesInfos);
                                return;
                            }
                        case 5:
                            GroupImagesFragment.this.startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(GroupImagesFragment.this.mActivity), 20121);
                            return;
                        case 6:
                            GroupImagesFragment.this.startActivityForResult(ActivityIntentHelper.getSelectImageIntent(GroupImagesFragment.this.mActivity), 20122);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        this.chooseDialog.addDialogContent(this.mColorStrList);
        this.chooseDialog.show();
    }

    /**
     * Moves the picture at position to the front and marks it head. The ArrayList copy shares its
     * elements, so the is_head changes also show in mAllDataList. Example: [A(head), B, C] with
     * position 2 gives [C, A, B]; C becomes head and A stops being head.
     */
    private ArrayList<UserImagesInfo> moveData(ArrayList<UserImagesInfo> dataList, int position) {
        if (dataList == null || dataList.size() == 0) {
            return new ArrayList();
        }
        ArrayList<UserImagesInfo> newList = new ArrayList(dataList);
        UserImagesInfo imagesInfo = newList.get(position);
        imagesInfo.is_head = true;
        newList.remove(position);
        newList.add(0, imagesInfo);
        newList.get(1).is_head = false;
        return newList;
    }

    /**
     * After the removal, if the head was deleted, the new first entry becomes head. Example:
     * [A(head), B, C] with position 0 gives [B(head), C]. The caller makes sure at least two
     * entries exist.
     */
    private ArrayList<UserImagesInfo> deleteData(ArrayList<UserImagesInfo> dataList, int position) {
        if (dataList == null || dataList.size() == 0) {
            return new ArrayList();
        }
        ArrayList<UserImagesInfo> newList = new ArrayList(dataList);
        newList.remove(position);
        if (position == 0) {
            newList.get(0).is_head = true;
        }
        return newList;
    }

    /**
     * Appends a type 1 entry with an empty id. It is head only if the list was empty. Unlike the
     * other helpers, an empty list is accepted.
     */
    private ArrayList<UserImagesInfo> addData(ArrayList<UserImagesInfo> dataList, String filePath) {
        if (dataList == null) {
            return new ArrayList();
        }
        ArrayList<UserImagesInfo> newList = new ArrayList(dataList);
        UserImagesInfo imagesInfo = new UserImagesInfo();
        imagesInfo.id = "";
        imagesInfo.album_url = filePath;
        imagesInfo.is_head = newList.size() < 1;
        imagesInfo.type = 1;
        imagesInfo.isGroup = true;
        newList.add(newList.size(), imagesInfo);
        return newList;
    }

    /**
     * Sets the url on the shared element, so mAllDataList's entry changes too, not just the new
     * list.
     */
    private ArrayList<UserImagesInfo> updateData(ArrayList<UserImagesInfo> dataList, int position, String filePath) {
        if (dataList == null || dataList.size() == 0) {
            return new ArrayList();
        }
        ArrayList<UserImagesInfo> newList = new ArrayList(dataList);
        newList.get(position).album_url = filePath;
        return newList;
    }
}
