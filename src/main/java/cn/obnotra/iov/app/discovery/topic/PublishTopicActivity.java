/*
 * Builds and sends a new discovery topic post made of text with #label# tags, up to nine photos
 * and an optional quoted item. onCreate reads the launch intent first; that step can open the
 * camera, the album picker or take in shared pictures at once, and it decides whether the photo
 * grid is shown. Picked pictures are scaled on a worker thread into temp files and added to
 * mPathList, and a main-thread Handler then refreshes the grid. Publishing may first upload the
 * quote image, then uploads any photos not yet uploaded, with mPathList, pathToUriMap and a
 * CountDownLatch shared by the upload callbacks and the SubmitTopic thread. publishTopic sends the
 * post, and a successful reply posts a sticky TopicInfoEvent and closes the screen.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.albumpicker.model.PictureModel;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.life.adapter.TopicPhotoAdapter;
import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteClickListener;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.ui.TopicExpression;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.discovery.topic.widget.ResizeLayout;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.ThreadHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CommentAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicInfoEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ActivityIntentHelper;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.QuoteSharedPreferencesUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;
import cn.obnotra.iov.app.webapi.bean.Lables;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.customtext.CustomEditext;
import cn.obnotra.iov.app.widget.customtext.CustomScrollView;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * mActivity, mBlockDialog, mPageInfo and the header helpers used below are inherited from
 * BaseActivity. The publish button's enabled state and the back-confirmation flag are both kept in
 * step by setHeaderRightTvColor.
 */
public class PublishTopicActivity extends BaseActivity {


    /**
     * Labels are wrapped in this mark on both sides, for example "#Car#". publishTopic strips
     * every occurrence of it again before sending.
     */
    private static final String TOPIC_TAG = "#";
    /**
     * Values of the intent's image-type extra, read by getInitData. Any value not listed here
     * leaves the photo grid hidden.
     */
    public static final int VALUE_TYPE_FOR_TEXT = 0;
    public static final int VALUE_TYPE_FOR_TAKE_PHOTO = 1;
    public static final int VALUE_TYPE_FOR_CHOSE_ALBUM = 2;
    /**
     * Pictures shared in from outside are read from the intent's out-share picture list.
     */
    public static final int VALUE_TYPE_FOR_OUT_SEND_PIC = 4;
    /**
     * After the camera or album is launched, getInitData writes this value back into the intent. A
     * later read of the extra from the same intent then keeps picture mode without launching
     * anything again.
     */
    public static final int VALUE_TYPE_FOR_IMAGE = 5;

    /**
     * Request codes used by the add-picture dialog. The first launch from getInitData uses codes 1
     * and 2 instead, so that onActivityResult can finish the activity when that launch is
     * cancelled.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 3;
    public static final int REQUEST_SELECT_IMAGE = 4;

    /**
     * Message code for "scaling finished". Keyboard-state messages use what == 1.
     */
    private static final int MESSAGE_TYPE_PHOTO_REFRESH = 2;

    // Keyboard shown: layout got smaller
    private static final int SMALLER = 2;
    // Keyboard hidden: layout got bigger
    private static final int BIGGER = 1;

    /**
     * Passed to the edit box, and also checked by hand when a recommended label is inserted.
     */
    private static final int MAX_CHAR_SIZE = 1000;
    /**
     * The album picker is asked for the slots still free. For example, with 3 photos attached it
     * allows 6 more.
     */
    private static final int MAX_PIC_SIZE = 9;

    @BindView(R.id.my_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @BindView(R.id.scroll_view)
    CustomScrollView mScrollView;

    @BindView(R.id.header_right_title)
    TextView mHeaderRightTv;

    /**
     * Emoji panel. It is shown by smileSwitch and hidden again when the keyboard comes up.
     */
    @BindView(R.id.topic_expression_layout)
    RelativeLayout mExpressionLayout;
    /**
     * Toolbar row holding the smile and keyboard buttons. Its minimum height is raised to the
     * keyboard height plus 40dp, so the emoji panel takes the keyboard's place.
     */
    @BindView(R.id.smile_layout)
    LinearLayout mSmileLayout;
    @BindView(R.id.keyboard_text)
    Button mKeyboard;
    @BindView(R.id.publish_topic_smile_switch_btn)
    Button mSmileBtn;

    @BindView(R.id.root_layout)
    ResizeLayout mResizeLayout;

    @BindView(R.id.publish_topic_edit)
    CustomEditext mInputEdit;

    @BindView(R.id.publish_topic_grid)
    GridViewNoVScroll mGridView;

    /**
     * Quote view for every quote type other than "topic". Whether it is visible counts as "has a
     * quote".
     */
    @BindView(R.id.square_quote_view)
    SquareQuoteView mNormalQuoteView;

    @BindView(R.id.quote_start_pk)
    ShowStartPkView mStartPkView;

    /**
     * Container for a quoted topic. Its visibility is tested in the same way as
     * mNormalQuoteView's.
     */
    @BindView(R.id.topic_quote_root_layout)
    RelativeLayout mTopicQuoteView;

    @BindView(R.id.topic_quote_square_view)
    SquareQuoteView mTopicInTopicQuoteView;

    @BindView(R.id.topic_quote_content)
    CustomTextView mTopicQuoteContent;

    @BindView(R.id.topic_quote_grid)
    TopicPhotoGridView mTopicQuoteGrid;



    /**
     * Local paths of the scaled temp images, in display order. The worker thread in
     * dealPictureInThread appends to it, and SubmitTopic builds the photo list in this same order.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private TopicAddPictureAdapter mGridAdapter;

    /**
     * The same list object is handed to mInputEdit via setTopicList. publishTopic turns each entry
     * into a bare label to send.
     */
    private ArrayList<Lables> mTopicList = new ArrayList<>();

    /**
     * Starting text taken from the intent. After a successful publish, it decides between the
     * feedback toast and the normal success toast.
     */
    private String mFeedbackContent = "";

    /**
     * True while the publish button is enabled. Back then asks before throwing the draft away.
     */
    private boolean mIsShowDialog = false;
    private KartorMapLatLng latLng;
    /**
     * Index for the next temp image file. It moves forward only after an image is scaled, and the
     * camera writes to the file for the current index.
     */
    private int mImageNum = 0;
    /**
     * Last keyboard state seen, SMALLER or BIGGER. It starts as BIGGER, so a first layout pass
     * with no keyboard posts nothing.
     */
    public int isChange = 1;

    /**
     * Set in getInitData from the image type. initView uses it to show the grid and size the edit
     * box.
     */
    private boolean mIsSendPicModel;

    /**
     * Created on the UI thread with no looper argument, so its messages run on the main thread.
     * That lets the worker thread and the layout listener change views through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TYPE_PHOTO_REFRESH:
                    mBlockDialog.dismiss();
                    setHeaderRightTvColor();
                    changeAdapterList();
                    break;

                case 1:
                    // The keyboard went away. The toolbar is hidden only when the emoji panel is
                    // also gone, so switching from keyboard to emoji keeps the toolbar up.
                    if (msg.arg1 == BIGGER) {
                        if (mExpressionLayout.getVisibility() == View.GONE)
                            ViewUtils.gone(mSmileLayout);
                    } else {
                        // The keyboard came up. The toolbar shows the smile button, and the
                        // keyboard button and emoji panel are hidden.
                        ViewUtils.visible(mSmileLayout, mSmileBtn);
                        ViewUtils.gone(mKeyboard, mExpressionLayout);
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both fragments are looked up in initView. onResume, onActivityResult and the quote handlers
     * all expect them to be set.
     */
    private PublishTopicQuoteFragment mPublishTopicQuoteFragment;
    private TopicLabelFragment mLabelFrag;

    /**
     * Quote data from the intent. Deleting the quote clears it, and uploadQuoteImage replaces its
     * img with the uploaded URL.
     */
    private CommentQuoteData mQuoteData;
    /**
     * Image path of a normal quote, set only in setQuoteView. The topic-quote path leaves it
     * empty, so no quote upload happens.
     */
    private String mLocalImgPath;

    /**
     * Built on first use in chosePicture and reused afterwards.
     */
    private CommonActionDialog chooseDialog;

    /**
     * Made again on every publish, with a count equal to the number of pending uploads. Each
     * upload callback counts it down, and SubmitTopic waits on it.
     */
    private CountDownLatch latch;

    private Boolean saveIsSuccess = false;

    /**
     * Maps each local path to its uploaded URL, where null means not uploaded or failed. It is
     * kept across publish attempts, so photos that already succeeded are not sent again on a
     * retry.
     */
    private HashMap<String, String> pathToUriMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_topic_layout);
        bindHeaderView();
        // Views must be bound before any of the init steps below touch them.
        ButterKnife.bind(this);

        // Guarded so that registering twice cannot happen.
        if (!EventBusManager.global().isRegistered(this))
            EventBusManager.global().register(this);


        // Created before getInitData because dealPictureInThread, which can start from there,
        // shows this dialog.
        mBlockDialog = new BlockDialog(mActivity);

        // Must run before initView, which reads mFeedbackContent and mIsSendPicModel.
        getInitData();

        initView();

        // Depends on mLabelFrag, which initView looks up.
        initRecommend();

        initExpression();

        mScrollView.setEditext(mInputEdit);

        // Finds the keyboard by comparing the root view height with the bottom of the visible
        // frame. For example, a root of 1920 and a frame bottom of 1100 gives a difference of 820,
        // which means SMALLER. Only a change of state resizes the toolbar and posts a message.
        mResizeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = mResizeLayout.getRootView().getHeight();
                        Rect r = new Rect();
                        mResizeLayout.getWindowVisibleDisplayFrame(r);
                        heightDiff = heightDiff - r.bottom;
                        if (heightDiff > 0) {
                            if (isChange == SMALLER) {
                                return;
                            }


                            isChange = SMALLER;
                        } else {

                            if (isChange == BIGGER) {
                                return;
                            }
                            isChange = BIGGER;
                        }
                        // Keeps the toolbar block as tall as the keyboard plus 40dp. When no
                        // keyboard is shown and the difference is 0, this is just 40dp.
                        mSmileLayout.setMinimumHeight(heightDiff
                                + ViewUtils.dip2px(mActivity, 40));
                        Message msg = new Message();
                        msg.arg1 = isChange;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume so the quote fragment knows whether a quote is attached.
        boolean haveQuote = ViewUtils.isVisible(mNormalQuoteView) || ViewUtils.isVisible(mTopicQuoteView);
        mPublishTopicQuoteFragment.setHaveQuote(haveQuote);
        Log.v("SharePicToTopicActivity", "step4:" + System.currentTimeMillis());
        setHeaderRightTvColor();
    }

    @Override
    protected void onBackBtnClick() {
        // Asks before leaving only when the publish button is enabled, meaning there is something
        // to lose.
        if (mIsShowDialog) {
            showGiveUpDialog();
        } else {
            super.onBackBtnClick();
        }
    }


    @Override
    public void onBackPressed() {
        if (mIsShowDialog) {
            showGiveUpDialog();
        } else {
            super.onBackPressed();
        }

    }

    private void showGiveUpDialog() {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                getString(R.string.topic_give_up_publish), getString(R.string.topic_continue_edit),
                getString(R.string.topic_give_up), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the negative button gives up the draft. The keyboard is hidden
                        // before finishing, and any other button just closes the dialog.
                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                            hindKeyboard();
                            finish();
                        }
                    }
                }
        );
    }

    private void getInitData() {
        Intent intent = getIntent();

        // The extra is read twice: once to test it and once to store it.
        if (MyTextUtils.isNotEmpty(IntentExtra.getContent(intent))) {
            mFeedbackContent = IntentExtra.getContent(intent);
        }

        switch (IntentExtra.getTypeForImage(intent)) {
            // Launches the camera with request code 1. If that capture is not completed,
            // onActivityResult finishes the screen.
            case VALUE_TYPE_FOR_TAKE_PHOTO:
                mIsSendPicModel = true;
                IntentExtra.setTypeForImage(intent, VALUE_TYPE_FOR_IMAGE);
                takePhoto(1, mImageNum);
                break;

            // Opens the album with request code 2, allowing MAX_PIC_SIZE minus the photos already
            // attached.
            case VALUE_TYPE_FOR_CHOSE_ALBUM:
                mIsSendPicModel = true;
                IntentExtra.setTypeForImage(intent, VALUE_TYPE_FOR_IMAGE);
                choseAlbum(2);
                break;

            case VALUE_TYPE_FOR_OUT_SEND_PIC:
                mIsSendPicModel = true;
                // Shared pictures are scaled in the background straight away. The grid is
                // refreshed later through the handler, once initView has made the adapter.
                chooseOutImagesAddToList();
                break;

            case VALUE_TYPE_FOR_IMAGE:
                mIsSendPicModel = true;
                break;

            default:
                mIsSendPicModel = false;
                break;
        }
    }

    /**
     * The camera intent targets the temp file for index num. captureImageAddToList later reads the
     * file for the same mImageNum.
     */
    private void takePhoto(int command, int num) {
        startActivityForResult(ActivityIntentHelper.getTopicImageIntent(mActivity, num), command);
    }

    private void choseAlbum(int command) {
        ActivityNavCommon.getInstance().startForResultAlbumPicker(mActivity, getPageInfo(), MAX_PIC_SIZE - mPathList.size(), command);
    }


    private void initView() {
        setHeaderTitle(getString(R.string.publish_topic));

        setLeftTitle();

        setRightTitle(getString(R.string.publish));

        setPageInfoStatic();

        setHeaderRightTvColor();

        // Prefilled text is run through doWithChar before it is set, and the cursor goes to the
        // end. A feedback label is added at the front of mTopicList so the post is tagged with it.
        if (MyTextUtils.isNotEmpty(mFeedbackContent)) {
            SpannableStringBuilder spanner = new SpannableStringBuilder(mFeedbackContent);
            mInputEdit.doWithChar(spanner);
            mInputEdit.setText(spanner);
            mInputEdit.setSelection(mFeedbackContent.length());

            mTopicList.add(0, new Lables(TOPIC_TAG + getString(R.string.feedback) + TOPIC_TAG));
            mInputEdit.setTopicList(mTopicList);
        }

        // Last saved location. publishTopic reads its lat and lng for both the request and the
        // local copy of the post.
        latLng = SharedPreferencesUtils.getLastLoc(mActivity);

        mLabelFrag = (TopicLabelFragment) getFragmentManager().findFragmentById(R.id.topic_label_frag);

        mPublishTopicQuoteFragment = (PublishTopicQuoteFragment) getFragmentManager().findFragmentById(R.id.quote_btn_frag);

        // A quote whose data type is "topic" gets the topic-in-topic layout. Every other quote
        // uses the normal quote view.
        if (IntentExtra.getCommonQuoteData(getIntent()) != null) {
            mQuoteData = IntentExtra.getCommonQuoteData(getIntent());
            if (mQuoteData != null && mQuoteData.data != null && MyTextUtils.isNotEmpty(mQuoteData.data.type)
                    && mQuoteData.data.type.equals("topic")) {
                ViewUtils.visible(mTopicQuoteView);
                setTopicQuoteView(mQuoteData);
            } else {
                setQuoteView(mQuoteData);
            }
        }

        mPublishTopicQuoteFragment.setPageInfo(mPageInfo);

        mGridAdapter = new TopicAddPictureAdapter(this, mPathList);
        mGridView.setAdapter(mGridAdapter);
        // With photos the edit box is 70dp high to leave room for the grid. Without photos it is
        // 150dp.
        if (mIsSendPicModel) {
            ViewUtils.visible(mGridView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mActivity, 70));
            mInputEdit.setLayoutParams(params);
        } else {
            ViewUtils.gone(mGridView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mActivity, 150));
            mInputEdit.setLayoutParams(params);
        }

        mGridAdapter.setOnItemPreviewListener(new TopicAddPictureAdapter.OnItemPreviewListener() {
            @Override
            public void onPreview(int position) {
                // The add-picture cell has a "drawable" URI, and tapping it opens the camera/album
                // dialog. Any other cell opens the full-screen preview at that position.
                if ("drawable".equals(Uri.parse(mGridAdapter.getItem(position)).getScheme())) {
                    chosePicture();
                } else {
                    if (mPathList.size() > 0) {
                        startPhotoDetail(position, mPathList.toArray(new String[mPathList.size()]));
                    }
                }
            }
        });

        mGridAdapter.setOnItemDeleteListener(new TopicAddPictureAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Only the list entry is removed. Its pathToUriMap entry is dropped the next time
                // packagePublishContent rebuilds the map.
                mPathList.remove(position);
                changeAdapterList();

                setHeaderRightTvColor();
            }
        });

        mInputEdit.setMaxCharSize(MAX_CHAR_SIZE);
        mInputEdit.setOnTextSizeChanged(new CustomEditext.onTextSizeChanged() {
            @Override
            public void textSizeChanged() {
                setHeaderRightTvColor();
            }
        });
        mInputEdit.setTopicList(mTopicList);

        intResizeLayout();
    }

    private void initRecommend() {
        mLabelFrag.setLabelClickListener(new TopicLabelFragment.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view) {
                // Each label view carries its recommendation item as the view tag.
                GetLableRecommendTask.Items items = (GetLableRecommendTask.Items) view.getTag();
                String labelStr = items.labname;
                String img = items.quote;
                mPublishTopicQuoteFragment.setBtnAnim(img);
                int start = mInputEdit.getSelectionStart();
                // For example, label "Car" becomes "#Car#", 5 characters, inserted at the cursor.
                // With 996 characters already typed the total would be 1001, so the insert is
                // refused with a toast.
                String str = TOPIC_TAG + labelStr + TOPIC_TAG;
                // Rebuilt from the plain string so that doWithChar can apply its spans again to
                // the whole text.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mInputEdit.getText().toString());
                if (spannableStringBuilder.length() + str.length() <= MAX_CHAR_SIZE) {
                    spannableStringBuilder.insert(start, str);
                    mInputEdit.doWithChar(spannableStringBuilder);
                    mInputEdit.setText(spannableStringBuilder);
                    // Puts the cursor right after the inserted label.
                    mInputEdit.setSelection(start + str.length());
                } else {
                    ToastUtils.show(mActivity, getString(R.string.topic_content_too_long));
                }
            }
        });
    }

    private void intResizeLayout() {
        mResizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                // A drop in height means the keyboard opened. Equal heights count as BIGGER.
                int change = BIGGER;
                if (h < oldh) {
                    change = SMALLER;
                }
                Message msg = new Message();
                msg.arg1 = change;
                msg.what = 1;
                mHandler.sendMessage(msg);

            }
        });

    }


    public void initExpression() {
        KartorEmotionData emotionData = SharedPreferencesUtils.getKartorEmotionData(mActivity);
        // TopicExpression sets up the emoji pager and its link to the edit box in its constructor,
        // so the object is not kept.
        TopicExpression topicExpression = new TopicExpression(mActivity, mInputEdit, mViewPager, mIndicator, emotionData, getFragmentManager());
    }

    private void setHeaderRightTvColor() {
        // Publishing is allowed when any of these hold: trimmed text that is not empty, a visible
        // quote view, or at least one photo. Text of only spaces leaves the button gray.
        if (MyTextUtils.isNotEmpty(mInputEdit.getText().toString().trim())
                || ViewUtils.isVisible(mNormalQuoteView) || ViewUtils.isVisible(mTopicQuoteView) || mPathList.size() > 0) {
            setHeaderRightValid();
        } else {
            setHeaderRightGray();
        }
    }

    private void setHeaderRightGray() {
        mHeaderRightTv.setClickable(false);
        mHeaderRightTv.setTextColor(ContextCompat.getColor(mActivity, R.color.header_text_un_enabled));
        // Keeps the back-confirmation flag tied to the button state.
        mIsShowDialog = false;
    }

    private void setHeaderRightValid() {
        mHeaderRightTv.setClickable(true);
        mHeaderRightTv.setTextColor(ContextCompat.getColor(mActivity, R.color.header_text));
        mIsShowDialog = true;
    }

    private void goneView() {
        ViewUtils.gone(mSmileBtn, mExpressionLayout, mKeyboard, mSmileLayout);
    }

    @OnClick(R.id.publish_topic_smile_switch_btn)
    public void smileSwitch() {
        // Focus goes to the edit box so that picked emoji land there. The soft keyboard is hidden
        // while the emoji panel shows.
        mInputEdit.requestFocus();
        mInputEdit.setCursorVisible(true);
        ViewUtils.gone(mSmileBtn);
        ViewUtils.visible(mExpressionLayout, mKeyboard, mSmileLayout);
        hindKeyboard();
    }

    @OnClick(R.id.keyboard_text)
    public void keyboardSwitch() {
        mInputEdit.requestFocus();
        mInputEdit.setCursorVisible(true);
        // Hides the whole toolbar group, then shows only the row and the smile button before
        // raising the keyboard.
        goneView();
        ViewUtils.visible(mSmileLayout, mSmileBtn);
        showKeyboard();
    }

    private void showKeyboard() {
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mInputEdit, 0);
    }

    private void hindKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.topic_hind_ly)
    public void hideSimleLy() {
        ViewUtils.gone(mSmileLayout, mExpressionLayout);
        hindKeyboard();
    }


    private void chosePicture() {
        // The dialog is built only once. Its items are added in the same order as the click
        // positions below: 0 is camera, 1 is album.
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> contents = new ArrayList<>();
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto)));
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
            chooseDialog.addDialogContent(contents);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog.dismiss();
                    switch (position) {
                        case 0:
                            takePhoto(REQUEST_CAPTURE_IMAGE, mImageNum);
                            break;
                        case 1:
                            choseAlbum(REQUEST_SELECT_IMAGE);
                            break;
                    }
                }
            });
        }

        chooseDialog.show();
    }


    @OnClick(R.id.header_right_title)
    public void publish() {
        StatisticsUtils.onEvent(mActivity, "find_topic_publish_button");
        hindKeyboard();
        mBlockDialog.show();
        // The quote image is uploaded first only when the quote has an img and its data type is
        // not activity, kplay_collection or near_prompt_share. All other cases go straight to
        // packagePublishContent.
        if (mQuoteData != null && MyTextUtils.isNotEmpty(mQuoteData.img)
                && mQuoteData.data != null
                && !"activity".equals(mQuoteData.data.type)
                && !"kplay_collection".equals(mQuoteData.data.type)
                && !"near_prompt_share".equals(mQuoteData.data.type)) {
            uploadQuoteImage(mLocalImgPath);
        } else {
            packagePublishContent();
        }

    }

    /**
     * Each callback stores a result, a URL or null, and counts the latch down once. The latch
     * therefore reaches zero after every started upload has reported.
     */
    private void uploadImage(final String path) {
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE,
                path, new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String url) {
                        pathToUriMap.put(path, url);
                        latch.countDown();

                    }

                    @Override
                    public void onFailure() {
                        mBlockDialog.dismiss();
                        pathToUriMap.put(path, null);
                        latch.countDown();
                    }

                    @Override
                    public void onCancelled() {
                        mBlockDialog.dismiss();
                        pathToUriMap.put(path, null);
                        latch.countDown();
                    }

                    @Override
                    public boolean acceptResp() {
                        // Results are taken only while the activity is still alive.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void uploadQuoteImage(String path) {

        // An empty path skips the upload. This is the case for topic quotes, which never set
        // mLocalImgPath.
        if (MyTextUtils.isEmpty(path)) {
            packagePublishContent();
            return;
        }
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE,
                path, new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // The uploaded URL replaces the local path, so the quote sent with the
                        // post points to the server copy.
                        mQuoteData.img = url;
                        packagePublishContent();
                    }

                    @Override
                    public void onFailure() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.album_up_quote_fail));
                    }

                    @Override
                    public void onCancelled() {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.album_up_quote_fail));
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }


    private void packagePublishContent() {

        // A visible grid means photo mode, with uploads. Otherwise only the text and the quote are
        // sent.
        if (ViewUtils.isVisible(mGridView)) {
            HashMap<String, String> newMap = new HashMap<>();
            int count = 0;// number of images that still need uploading
            // Rebuilds the map for the current photos only. For example, with paths A, B, C and an
            // old map {A: urlA, B: null, D: urlD}, the new map is {A: urlA, B: null, C: null},
            // count is 2, and D is dropped.
            for (int i = 0; i < mPathList.size(); i++) {
                if (pathToUriMap.containsKey(mPathList.get(i))) {
                    newMap.put(mPathList.get(i), pathToUriMap.get(mPathList.get(i)));
                    if (pathToUriMap.get(mPathList.get(i)) == null) {
                        count++;
                    }
                } else {
                    newMap.put(mPathList.get(i), null);
                    count++;
                }
            }
            pathToUriMap.clear();
            pathToUriMap.putAll(newMap);

            // With a count of 0, await returns at once and SubmitTopic publishes immediately.
            latch = new CountDownLatch(count);
            // Uploads start only for paths without a URL. Already uploaded photos are reused.
            for (String path : pathToUriMap.keySet()) {
                if (pathToUriMap.get(path) == null)
                    uploadImage(path);
            }
            // Waiting on the latch happens off the main thread.
            new Thread(new SubmitTopic()).start();
        } else {
            String content = mInputEdit.getText().toString();
            ArrayList<CommentQuoteData> quote = null;
            if (mQuoteData != null) {
                quote = new ArrayList<>();
                quote.add(mQuoteData);
            }
            publishTopic(content, null, quote);
        }
    }

    private void publishTopic(final String content, final ArrayList<PhotoResJo> url, final ArrayList<CommentQuoteData> quote) {

        // This local list hides the field of the same name. Each label has its marks removed and
        // is trimmed, so "#Car#" becomes "Car", while "##" becomes empty and is dropped.
        ArrayList<Lables> mTopicList = new ArrayList<>();
        for (int i = 0; i < this.mTopicList.size(); i++) {
            String labelStr = this.mTopicList.get(i).getName();
            labelStr = labelStr.replaceAll(TOPIC_TAG, "");
            labelStr = labelStr.trim();
            if (!TextUtils.isEmpty(labelStr))
                mTopicList.add(new Lables(labelStr));
        }

        DiscoveryWebService.getInstance().publishTopic(true, content, mTopicList, latLng.lat, latLng.lng, url, quote, new MyAppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO>() {
            @Override
            public void onSuccess(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO response) {
                mBlockDialog.dismiss();

                // Only a reply with a non-empty id counts as published. A local TopicResJo is
                // built to match the new post, with the time in seconds and all flags 0, and it is
                // posted as a sticky event with type 3 so other screens can show it.
                if (response.result != null && MyTextUtils.isNotEmpty(response.result.id)) {
                    TopicResJo data = new TopicResJo();
                    data.subid = response.result.id;
                    data.subtype = "1";
                    data.subcontent = content;
                    data.subpics = url;
                    data.subtime = System.currentTimeMillis() / 1000;
                    data.lat = latLng.lat;
                    data.lng = latLng.lng;
                    data.quotes = quote;
                    data.istop = 0;
                    data.isperf = 0;
                    data.isvote = 0;
                    data.iscoll = 0;
                    data.iszan = 0;
                    data.userinfo = TopicDataUtil.getTopicMyInfo();

                    EventBusManager.global().postSticky(new TopicInfoEvent(3, data));

                    // The feedback toast is shown when the starting text contains the feedback
                    // string.
                    if (mFeedbackContent.contains(getString(R.string.feedback))) {
                        ToastUtils.showSuccess(mActivity, getString(R.string.feedback_success_tip));
                    } else {
                        ToastUtils.showSuccess(mActivity, getString(R.string.topic_publish_success));
                    }
                    finish();
                }

            }

            @Override
            public void onFailure(PublishTopicTask.QueryParams queryParams, PublishTopicTask.BodyJO body, PublishTopicTask.ResJO response) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, response);

            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The quote fragment sees every result first, so it can handle its own requests.
        mPublishTopicQuoteFragment.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    captureImageAddToList();
                }
                break;
            case REQUEST_SELECT_IMAGE:
                // An album result is used only with result code 91 and non-null data.
                if (resultCode == 91 && data != null)
                    selectImageAddToList(data);
                break;
            // Codes 1 and 2 come only from the launch in getInitData. Cancelling there closes the
            // screen, which was opened just to add a picture.
            case 1:
                if (resultCode == -1) {
                    captureImageAddToList();
                } else finish();
                break;
            case 2:
                if (resultCode == 91 && data != null) {
                    selectImageAddToList(data);

                } else finish();
                break;
        }
    }

    private void setQuoteView(final CommentQuoteData data) {
        // The view is shown before the null check, so it appears even when mQuoteData is null.
        ViewUtils.visible(mNormalQuoteView);
        if (mQuoteData != null){
            mNormalQuoteView.setCommentQuote(data);
            if (MyTextUtils.isNotEmpty(data.img)) {
                // Remembered so that publish can upload this image and swap in the URL.
                mLocalImgPath = data.img;
            }
            mNormalQuoteView.setOnQuoteDeleteListener(new SquareQuoteView.OnQuoteDeleteListener() {
                @Override
                public void onDelete() {
                    // Deleting clears the quote and its image path, hides the view, resets the
                    // quote button in the fragment, and updates the publish button.
                    if (mQuoteData != null) {
                        mQuoteData = null;
                        mLocalImgPath = null;
                    }
                    ViewUtils.gone(mNormalQuoteView);
                    mPublishTopicQuoteFragment.setHaveQuote(false);
                    mPublishTopicQuoteFragment.resetQuoteBtn();
                    mPublishTopicQuoteFragment.resetBackground();
                    setHeaderRightTvColor();
                }
            });

            mNormalQuoteView.setOnQuotePreviewListener(new SquareQuoteView.OnQuotePreviewListener() {
                @Override
                public void onPreview() {
                    // A "view" quote opens its preview unless its data type is topic, activity or
                    // kplay_collection. Other quote types, except start_pk, show the
                    // unsupported-function update dialog.
                    if ("view".equals(mQuoteData.type)) {
                        if (!"topic".equals(mQuoteData.data.type)
                                && !"activity".equals(mQuoteData.data.type)
                                && !"kplay_collection".equals(mQuoteData.data.type)) {
                            CommentQuoteClickListener.onCommentQuoteClick(mActivity, "jump_mode_quote_preview", data);
                        }
                    } else if (!"start_pk".equals(mQuoteData.type)) {
                        CheckAppUpdateService.showCheckUpdateDialogForUnsupportedFunction(mActivity);
                    }
                }
            });
        }
        setHeaderRightTvColor();
    }


    private void setStartPkView(CommentQuoteData data) {
        // The car is the one saved for quotes, or else the first car after sorting by add time.
        // myCarList.get(0) is reached only when no car is saved.
        String myAvatarPath = getAppHelper().getUserInfoData().getMyInfo(getUserId_2()).getAvatarPath();
        String quoteCarId = QuoteSharedPreferencesUtils.getQuoteCarId(mActivity, getUserId_2());
        List<CarInfo> myCarList = getAppHelper().getCarData().getMyCarList((getUserId_2()));
        ListSortUtils.sort(myCarList, new CarInfo.CarAddTimeComparator());
        String selectCarId = MyTextUtils.isEmpty(quoteCarId) ? myCarList.get(0).carId : quoteCarId;
        String carAvatarPath = getAppHelper().getCarData().getCarInfo(getUserId_2(), selectCarId).avatarPath;
        mStartPkView.setCommentQuoteData(data, myAvatarPath, carAvatarPath);
    }

    private void setTopicQuoteView(CommentQuoteData data) {
        if (data.data.cnt != null) {
            // Text shows as "name:content". A missing name gives " :" and the name is left
            // uncoloured.
            String name = MyTextUtils.isNotEmpty(data.data.cnt.name) ? data.data.cnt.name : " ";
            String quoteContent = name + ":";
            quoteContent = MyTextUtils.isNotEmpty(data.data.cnt.content) ? quoteContent + data.data.cnt.content : quoteContent;
            SpannableStringBuilder spannableString = new SpannableStringBuilder(quoteContent);
            if (MyTextUtils.isNotEmpty(data.data.cnt.name)) {
                ForegroundColorSpan span = new ForegroundColorSpan(0xFF28A6F7);
                // Colours only the name, from 0 to its length, before the colon.
                spannableString.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTopicQuoteContent.setMaxLines(5);
            mTopicQuoteContent.setCustomEnd(spannableString);
            if (data.data.cnt.pics != null && data.data.cnt.pics.size() > 0) {
                // The grid takes its column count from the number of quoted pictures.
                mTopicQuoteGrid.setColumns(data.data.cnt.pics.size(), TopicPhotoGridView.TopicPhotoType.QUOTE_TOPIC);
                TopicPhotoAdapter adapter = new TopicPhotoAdapter(data.data.cnt.pics, TopicPhotoGridView.TopicPhotoType.QUOTE_TOPIC);
                mTopicQuoteGrid.setAdapter(adapter);
                ViewUtils.visible(mTopicQuoteGrid);
            } else {
                ViewUtils.gone(mTopicQuoteGrid);
            }

            // A topic that quotes something else shows that inner quote. Otherwise the inner quote
            // view is hidden.
            if (data.data.cnt.quote != null) {
                mTopicInTopicQuoteView.setCommentQuote(data.data.cnt.quote);
            } else {
                ViewUtils.gone(mTopicInTopicQuoteView);
            }
        }
    }

    private void chooseOutImagesAddToList() {
        // Shared items arrive as CharSequence and are wrapped as PictureModel with their string
        // value.
        List<CharSequence> listTmp = IntentExtra.getOutSharePicList(getIntent());
        ArrayList<PictureModel> list = new ArrayList<>();
        for (int i = 0; i < listTmp.size(); i++) {
            list.add(new PictureModel(listTmp.get(i).toString(), false));
        }
        dealPictureInThread(list);
    }

    private void captureImageAddToList() {
        List<PictureModel> list = new ArrayList<>();
        // The camera was pointed at the file for the current mImageNum, so the same index is read
        // back here.
        String newFilePath = TempFileProvider.getTopicImageFilePath(mActivity, mImageNum);
        PictureModel model = new PictureModel(newFilePath, false);
        list.add(model);
        dealPictureInThread(list);
    }

    private void selectImageAddToList(Intent data) {
        // The album picker returns its choices in the "chooselist" extra. A missing extra adds
        // nothing.
        ArrayList<PictureModel> list = data.getParcelableArrayListExtra("chooselist");
        if (list == null) {
            return;
        }
        dealPictureInThread(list);
    }

    private void dealPictureInThread(final List<PictureModel> list) {
        // Empty input returns before the block dialog is shown, so no dialog is left open.
        if (list == null || list.isEmpty()) {
            return;
        }

        mBlockDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list.size() == 0) {
                    return;
                }

                // Each model with a non-empty URL is scaled by its short side into the next temp
                // path, added to mPathList, and moves the index on. Skipped models use up no
                // index.
                for (PictureModel model : list) {
                    if (model != null && !TextUtils.isEmpty(model.getPicUrl())) {
                        String newFilePath = TempFileProvider.getTopicImageFilePath(mActivity, mImageNum);
                        ImageUtils.scaleImageByShortSide(mActivity,
                                model.getPicUrl(), newFilePath);
                        mPathList.add(newFilePath);
                        mImageNum++;
                    }
                }

                // The grid and button must be updated on the main thread, so the handler does it.
                mHandler.sendEmptyMessage(MESSAGE_TYPE_PHOTO_REFRESH);
            }
        }).start();
    }

    private void changeAdapterList() {
        mGridAdapter.setList(mPathList);
    }

    private void startPhotoDetail(int currentPosition, String[] item) {
        BasePhotoViewActivity.PhotosData photosData = new BasePhotoViewActivity.PhotosData();
        photosData.currentItemIndex = currentPosition;
        photosData.filePath = item;
        // Opens the photo viewer on the local files, starting at the tapped position.
        ActivityNav.publicAccount().startPhotoDetailActivity(mActivity, photosData, ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.quote_view_del_btn)
    void deleteQuote() {
        // Removes the topic quote and tells the quote fragment that no quote is attached.
        ViewUtils.gone(mTopicQuoteView);
        if (mQuoteData != null) {
            mQuoteData = null;
        }
        mPublishTopicQuoteFragment.setHaveQuote(false);
        setHeaderRightTvColor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, and the adapter releases its list.
        EventBusManager.global().unregister(this);
        if (mGridAdapter != null) {
            mGridAdapter.clearAll();
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Fixed page id reported to statistics.
        return new String[]{"1500002"};
    }

    /**
     * Receives CommentAddEvent on the main thread and does nothing with it.
     */
    public void onEventMainThread(CommentAddEvent event) {
    }

    /**
     * Runs on its own thread after packagePublishContent has started the uploads.
     */
    class SubmitTopic implements Runnable {

        @Override
        public void run() {
            try {
                // Blocks until every pending upload has reported success or failure.
                latch.await();
                boolean allChildSuccess = true;
                ArrayList<PhotoResJo> photoDatas = new ArrayList<>();
                // Photos are sent in mPathList order. One missing URL marks the whole batch as
                // failed.
                for (String path : mPathList) {
                    PhotoResJo data = new PhotoResJo();
                    data.path = pathToUriMap.get(path);
                    photoDatas.add(data);
                    if (pathToUriMap.get(path) == null) {
                        allChildSuccess = false;
                    }
                }

                if (allChildSuccess) {
                    String content = mInputEdit.getText().toString();
                    ArrayList<CommentQuoteData> quote = null;
                    if (mQuoteData != null) {
                        quote = new ArrayList<>();
                        quote.add(mQuoteData);
                    }

                    // Called from this worker thread. The quote list holds the single current
                    // quote, or is null.
                    publishTopic(content, photoDatas, quote);
                } else {
                    // The failure toast and the dialog must be handled on the main thread.
                    ThreadHelper.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBlockDialog.isShowing())
                                mBlockDialog.dismiss();
                            ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                        }
                    });
                }
            } catch (InterruptedException e) {
                // An interrupted wait is reported to the user in the same way as a failed upload.
                ThreadHelper.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBlockDialog.isShowing())
                            mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
                    }
                });
            }
        }
    }

}
