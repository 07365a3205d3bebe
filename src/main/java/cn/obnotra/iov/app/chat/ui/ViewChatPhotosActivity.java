/*
 * Full-screen, swipeable gallery of the image messages in a group or public-helper chat, opened at
 * a chosen message. onCreate reads the chat type, group id and message id from the intent.
 * initView asks the matching data source for a map whose "list" holds the image messages and whose
 * "mid" gives the start index, then builds a fragment pager adapter over that list. The function
 * button and a long press both open one reused action dialog. Its rows (save, forward, decode QR
 * code) depend on the message on screen, and mList maps each row to its action. Touch interception
 * and page changes are passed to the OnScreenListeners registered through addScreenListener.
 * Tapping the background or a photo closes the screen.
 */
package cn.obnotra.iov.app.chat.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.photogallery.IPhotoViewActivity;
import cn.obnotra.iov.app.photogallery.PhotoViewPager;
import cn.obnotra.iov.app.publics.OnScreenListener;
import cn.obnotra.iov.app.share.data.ForwardMessage;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.user.QRCodeUtils;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ViewChatPhotosActivity extends BaseActivity
        implements PhotoViewPager.OnInterceptTouchListener,
        ViewPager.OnPageChangeListener,
        IPhotoViewActivity {

    /**
     * Actions a message allows. getFuncBtnItems collects them and showFuncBtnDialog turns them
     * into dialog rows.
     */
    private enum FuncBtnItem {
        SAVE, FORWARD
    }

    @BindView(R.id.viewpager)
    PhotoViewPager mViewPager;
    @BindView(R.id.func_btn)
    View mFuncBtn;

    private ViewChatPhotosPagerAdapter mPhotoPagerAdapter;

    /**
     * The chat type and group id are required. The message id only chooses the starting photo.
     */
    private ChatType mChatType;
    private String mGroupId;
    private String mInitMessageId;

    private CommonActionDialog mFuncBtnDialog;
    /**
     * QR text decoded from the current image the last time the dialog was built; the QR row reads
     * it when clicked.
     */
    private String mPhotoQRCode;
    /**
     * True while the pager is not idle; used to disable the function button.
     */
    private boolean mViewScrolling;

    /**
     * Action codes stored in mList, one for each dialog row.
     */
    private final int TYPE_SAVE = 1;
    private final int TYPE_FORWARD = 2;
    private final int TYPE_QRCODE = 3;

    /**
     * mFontColors and mList run in parallel: dialog row i shows mFontColors[i] and runs the action
     * mList[i]. Both are cleared and rebuilt on every showFuncBtnDialog.
     */
    private List<ActionDialogAdapter.FontColor> mFontColors = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();
    /**
     * A listener registered twice is held only once, and the iteration order is not fixed.
     */
    private HashSet<OnScreenListener> mScreenListeners = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        // Without valid data the layout is never set and initView is skipped; its switch on a null
        // mChatType would throw.
        if (mChatType == null || !MyTextUtils.isNotBlank(mGroupId)) {
            return;
        }

        // The full-screen flags are set before setContentView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_chat_photos);
        ButterKnife.bind(mActivity); // bind views

        initView();
    }

    /**
     * Reads three extras. A null chat type or a blank group id calls onInitError(true); a blank
     * message id is allowed.
     */
    private void getIntentData() {
        boolean checksPassed = false;
        Intent dataIntent = getIntent();
        mChatType = IntentExtra.getChatType(dataIntent);
        mGroupId = IntentExtra.getGroupId(dataIntent);
        mInitMessageId = IntentExtra.getMessageId(dataIntent);

        if (mChatType != null && MyTextUtils.isNotBlank(mGroupId)) {
            checksPassed = true;
        }

        if (!checksPassed) {
            onInitError(true);
        }
    }

    private void initView() {
        Map<String, Object> data = null;
        // Only GROUP and PUBLIC_HELPER load data. Any other type leaves data null, which hides the
        // pager and the button below.
        switch (mChatType) {
            case GROUP:
                data = getAppHelper().getMessageData()
                        .getGroupImageMessages(getUserId_2(), mGroupId, mInitMessageId);
                break;
            case PUBLIC_HELPER:
                data = getAppHelper().getPublicHelperMessageData()
                        .getImageMessageList(getUserId_2(), mGroupId, mInitMessageId);
                break;
        }

        // The map must hold "list" as an ArrayList of Message and "mid" as an Integer page index.
        // An empty list falls through to the hidden state.
        if (data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<Message> list = (ArrayList<Message>) data.get("list");
            if (list.size() != 0) {
                // Keeps one page on each side of the current page alive.
                mViewPager.setOffscreenPageLimit(1);
                mViewPager.setPageMargin(calculateViewPagerPageMargin());
                mViewPager.setOnInterceptTouchListener(this);
                mViewPager.setOnPageChangeListener(this);
                mPhotoPagerAdapter = new ViewChatPhotosPagerAdapter(
                        getFragmentManager(), list, mChatType);
                mViewPager.setAdapter(mPhotoPagerAdapter);
                // The start index comes straight from the data source's "mid" entry and is unboxed
                // here.
                int pos = (Integer)data.get("mid");
                mViewPager.setCurrentItem(pos);
                // Sets the button's visibility for the starting page.
                changeFuncBtnVisibleStatus();
                return;
            }
        }

        // Reached when there is no data or the list is empty: the pager and the button are both
        // hidden.
        mViewPager.setVisibility(View.GONE);
        mFuncBtn.setVisibility(View.GONE);

    }

    /**
     * Returns the index of the first message whose msgId equals mInitMessageId. It returns 0 when
     * the id is blank, the list is null or empty, or nothing matches. For example, ids [a, b, c]
     * with "b" give 1.
     */
    private int getViewPagerInitItemIndex(ArrayList<Message> imageList) {
        int result = 0;
        String initId = mInitMessageId;

        if (!MyTextUtils.isNotBlank(initId) || imageList == null || imageList.size() <= 0) {
            return result;
        }

        int count = imageList.size();
        for (int i = 0; i < count; i++) {
            Message data = imageList.get(i);
            if (data != null && initId.equals(data.msgId)) {
                return i;
            }
        }

        return result;
    }

    /**
     * The page margin is 20% of the screen width; for example 1080 px gives 1080 * 20 * 0.01 = 216
     * px.
     */
    private int calculateViewPagerPageMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        double scale = 0.01;
        return (int) (width * 20 * scale);
    }

    /**
     * Returns null until both the pager and the adapter exist, which only happens after a
     * non-empty list was loaded.
     */
    private Message getCurrentItemData() {
        if (mViewPager != null && mPhotoPagerAdapter != null) {
            return mPhotoPagerAdapter.getItemData(mViewPager.getCurrentItem());
        }
        return null;
    }

    @OnClick(R.id.background_layout)
    void onBackgroundLayoutClick() {
        onTapScreen();
    }

    private void onTapScreen() {
        finish();
    }

    @OnClick(R.id.func_btn)
    void onFuncBtnClick() {
        showFuncBtnDialog();
    }

    /**
     * Disabled while a swipe is dragging or settling, so the dialog cannot open in the middle of a
     * page change.
     */
    private void changeFuncBtnEnableStatus() {
        mFuncBtn.setEnabled(!mViewScrolling);
    }

    /**
     * Visible only when the current message allows save or forward; the QR row does not count
     * here.
     */
    private void changeFuncBtnVisibleStatus() {
        boolean visible = false;

        if (mViewPager != null
                && mViewPager.getCurrentItem() >= 0) {
            ArrayList<FuncBtnItem> itemList =
                    getFuncBtnItems(mViewPager.getCurrentItem());
            if (itemList != null && itemList.size() > 0) {
                visible = true;
            }
        }

        mFuncBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null message gives an empty list. The adapter must already exist, because it is used
     * without a check.
     */
    private ArrayList<FuncBtnItem> getFuncBtnItems(int position) {
        ArrayList<FuncBtnItem> itemList = new ArrayList<>();
        Message data = mPhotoPagerAdapter.getItemData(position);
        if (data != null) {
            if (MessageUtils.checkImageMessageUseFuncForward(data)) {
                itemList.add(FuncBtnItem.FORWARD);
            }
            if (MessageUtils.checkImageMessageUseFuncSave(data)) {
                itemList.add(FuncBtnItem.SAVE);
            }
        }
        return itemList;
    }

    private void showFuncBtnDialog() {
        mFontColors.clear();
        mList.clear();

        // Captured at build time only to decode a QR code; row clicks look the message up again.
        final Message message = getCurrentItemData();
        // The dialog and its listener are created once. The listener reads mList at click time, so
        // it always sees the rows from the latest build.
        if (mFuncBtnDialog == null) {
            mFuncBtnDialog = new CommonActionDialog(mActivity);
            mFuncBtnDialog.addOnClickListener(new RecyclerItemClickListener() {

                @Override
                public void onRecyclerItemClick(int position) {
                    mFuncBtnDialog.dismiss();
                    // the dialog is reused, so act on the photo shown now
                    Message currentMessage = getCurrentItemData();

                    // The clicked row position maps to an action code through mList.
                    switch (mList.get(position)) {
                        case TYPE_SAVE:
                            if (currentMessage != null) {
                                MessageUtils.saveImageMessageImageToLocal(currentMessage, true);
                            }
                            break;
                        case TYPE_FORWARD:
                            if (currentMessage != null) {
                                ActivityNav.common().startSelectSharingPlatfrom(mActivity, new ForwardMessage(currentMessage),
                                        true, ((BaseActivity) mActivity).getPageInfo());

                            }
                            break;
                        // Uses mPhotoQRCode from the latest build rather than decoding the image
                        // again.
                        case TYPE_QRCODE:
                            if (currentMessage != null && MyTextUtils.isNotBlank(mPhotoQRCode)) {
                                // Records a statistics event before handing the decoded text to
                                // the scan-result handler.
                                KartorStatsCommonAgent.onEvent(mActivity, "19980001011");
                                QRCodeUtils.onScanQRCodeResult(mActivity, mPhotoQRCode);
                            }
                            break;
                    }
                }
            });
        }

        ArrayList<FuncBtnItem> itemList =
                getFuncBtnItems(mViewPager.getCurrentItem());

        // Rows always appear in the order save, forward, QR. A message allowing both actions and
        // holding a code gives mList [1, 2, 3].
        if (itemList.contains(FuncBtnItem.SAVE)) {
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.save)));
            mList.add(TYPE_SAVE);
        }

        if (itemList.contains(FuncBtnItem.FORWARD)) {
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.transpond)));
            mList.add(TYPE_FORWARD);
        }

        // Decodes the full image file on the calling thread. OutOfMemoryError is caught on its own
        // because it is an Error, not an Exception. Either failure just leaves out the QR row.
        if (MessageUtils.checkImageMessageCanViewImage(message)) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(message.msgExtraLocalUri);
                mPhotoQRCode = QRCodeUtils.decodeQRCodeBitmap(bitmap);
                if (MyTextUtils.isNotBlank(mPhotoQRCode)) {
                    mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.decode_qrcode)));
                    mList.add(TYPE_QRCODE);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The whole rebuilt row list is handed to the dialog each time before it is shown.
        mFuncBtnDialog.addDialogContent(mFontColors);

        mFuncBtnDialog.show();
    }

    @Override
    public boolean isFragmentActive(Fragment item) {
        return mViewPager != null && mPhotoPagerAdapter != null
                && mViewPager.getCurrentItem() == mPhotoPagerAdapter.getItemPosition(item);
    }

    @Override
    public void onPhotoViewClick() {
        onTapScreen();
    }

    @Override
    public void OnPhotoViewLongClick() {
        showFuncBtnDialog();
    }

    @Override
    public void addScreenListener(OnScreenListener listener) {
        mScreenListeners.add(listener);
    }

    @Override
    public void removeScreenListener(OnScreenListener listener) {
        mScreenListeners.remove(listener);
    }

    @Override
    public PhotoViewPager.InterceptType onTouchIntercept(float x, float y) {
        boolean left = false;
        boolean right = false;

        for (OnScreenListener listener : mScreenListeners) {
            if (!left) {
                left = listener.onInterceptMoveLeft(x, y);
            }
            if (!right) {
                right = listener.onInterceptMoveRight(x, y);
            }

            listener.onViewActivated();
        }

        PhotoViewPager.InterceptType type = PhotoViewPager.InterceptType.NONE;
        if (left && right) {
            type = PhotoViewPager.InterceptType.BOTH;
        } else if (left) {
            type = PhotoViewPager.InterceptType.LEFT;
        } else if (right) {
            type = PhotoViewPager.InterceptType.RIGHT;
        }
        return type;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling; only the idle state re-enables the
        // button.
        boolean scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        mViewScrolling = scrolling;
        changeFuncBtnEnableStatus();
    }

    @Override
    public void onPageSelected(int position) {
        setViewActivated();
        changeFuncBtnVisibleStatus();
    }

    private void setViewActivated() {
        for (OnScreenListener listener : mScreenListeners) {
            listener.onViewActivated();
        }
    }
}
