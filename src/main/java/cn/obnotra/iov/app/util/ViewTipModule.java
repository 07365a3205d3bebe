/*
 * Switches a screen area between a data view and a generated tip layout for the loading, failure,
 * empty and custom states. The constructor creates one vertical LinearLayout and attaches it
 * either in the data view's own slot (hasFilter) or at the end of mainLayout. Each state method
 * calls showTip, which hides the data view, clears the tip's children and click listener and shows
 * the tip; the method then adds its images, texts and buttons. showSuccessState reverses this. All
 * methods touch views, so they belong on the UI thread.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * 页面数据状态提示：加载中、加载失败（点击重试）、无数据、成功（显示数据视图）。
 * 提示视图加在 mainLayout 中，与数据视图互相替换。
 */
public class ViewTipModule {
    private static final String TAG = "ViewTipModule";

    /**
     * 重新获取数据
     */
    public interface Callback {
        void getData();
    }

    public interface BtnClickCallback {
        void btnClick();
    }

    public interface BtnClickCommonCallback {
        void commonBtnClick1();

        void commonBtnClick2();
    }

    /**
     * 点击空白提示
     */
    public interface EmptyViewClickCallback {
        void setEmptyViewClick();
    }

    /**
     * 失败状态下点击重试时是否先显示加载中（调用方自己显示进度时设为 false）
     */
    public boolean isClickShowProcess = true;

    private final Context mContext;
    private final ViewGroup mMainLayout;
    private final View mDataView;
    private final Callback mCallback;
    /**
     * This is only set by the constructor that takes emptyClickable. While it is null,
     * setEmptyClick adds no listener and empty tips do nothing on tap.
     */
    private EmptyViewClickCallback mEmptyViewClickCallback;
    private final LinearLayout mTipLayout;

    public ViewTipModule(Context context, ViewGroup mainLayout, View dataView, Callback callback) {
        this(context, mainLayout, dataView, false, callback);
    }

    /**
     * @param hasFilter 数据视图上方有筛选栏时为 true：提示只替换数据视图，不遮住筛选栏
     */
    public ViewTipModule(Context context, ViewGroup mainLayout, View dataView, boolean hasFilter, Callback callback) {
        mContext = context;
        mMainLayout = mainLayout;
        mDataView = dataView;
        mCallback = callback;
        mTipLayout = new LinearLayout(context);
        mTipLayout.setOrientation(LinearLayout.VERTICAL);
        mTipLayout.setGravity(Gravity.CENTER);
        mTipLayout.setBackgroundColor(Color.TRANSPARENT);
        // Being clickable makes the tip consume taps, so in an overlaying parent such as a
        // FrameLayout, touches do not reach the views underneath.
        mTipLayout.setClickable(true);
        // The tip starts hidden; nothing shows until one of the state methods runs.
        mTipLayout.setVisibility(View.GONE);
        if (hasFilter && mDataView != null && mDataView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mDataView.getParent();
            // The tip takes the data view's index and shares its LayoutParams object. It therefore
            // sits just before the data view and fills the same slot once showTip hides that view,
            // while the filter bar elsewhere in the parent stays visible.
            parent.addView(mTipLayout, parent.indexOfChild(mDataView), mDataView.getLayoutParams());
        } else if (mMainLayout != null) {
            ViewGroup.LayoutParams params;
            // The LayoutParams must match the parent type: full size for a FrameLayout, and zero
            // height with weight 1 for a LinearLayout so the tip fills the space left after its
            // siblings. Any other group gets MarginLayoutParams.
            if (mMainLayout instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (mMainLayout instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mMainLayout.addView(mTipLayout, params);
        }
    }

    /**
     * @param emptyClickable 为 true 时点击空白提示回调 emptyViewClickCallback
     */
    public ViewTipModule(Context context, ViewGroup mainLayout, View dataView, boolean hasFilter,
                         boolean emptyClickable, EmptyViewClickCallback emptyViewClickCallback) {
        // This constructor passes no Callback, so a tap on the failure tip does nothing. Only
        // empty-state taps reach emptyViewClickCallback, and only when emptyClickable is true.
        this(context, mainLayout, dataView, hasFilter, null);
        if (emptyClickable) {
            mEmptyViewClickCallback = emptyViewClickCallback;
        }
    }

    /**
     * Converts dp to pixels and truncates: 10 dp at density 1.5 gives 15.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private void showTip() {
        if (mDataView != null) {
            mDataView.setVisibility(View.GONE);
        }
        // Clearing the children and the listener keeps one state's views and actions from carrying
        // into the next. Otherwise the failure retry listener would stay on a no-data tip.
        mTipLayout.removeAllViews();
        mTipLayout.setOnClickListener(null);
        mTipLayout.setVisibility(View.VISIBLE);
    }

    private void addImage(int imgRes) {
        // Resource id 0 is never a valid Android resource, so 0 lets callers leave the image out.
        if (imgRes == 0) {
            return;
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(imgRes);
        mTipLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addText(String text, int sp) {
        // Text that MyTextUtils.isEmpty rejects adds no row, so optional lines can be passed
        // empty.
        if (MyTextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        mTipLayout.addView(textView, params);
    }

    private void addButton(String text, View.OnClickListener listener) {
        // An empty label adds no button, and the given listener is then never attached.
        if (MyTextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(mContext);
        button.setText(text);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(15);
        mTipLayout.addView(button, params);
    }

    private void setEmptyClick() {
        // This runs after the content has been added. Without a callback the tip stays clickable
        // but has no listener, so taps are swallowed.
        if (mEmptyViewClickCallback != null) {
            mTipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptyViewClickCallback.setEmptyViewClick();
                }
            });
        }
    }

    /**
     * 加载中
     */
    public void showLodingState() {
        showTip();
        // The loading tip gets no click listener, so taps are ignored while loading.
        mTipLayout.addView(new ProgressBar(mContext), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addText(mContext.getString(R.string.common_text_loading), 14);
    }

    /**
     * 成功：显示数据视图
     */
    public void showSuccessState() {
        // This does not go through showTip: it empties and hides the tip, then shows the data view
        // again.
        mTipLayout.removeAllViews();
        mTipLayout.setVisibility(View.GONE);
        if (mDataView != null) {
            mDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载失败：点击重新获取数据
     */
    public void showFailState() {
        showTip();
        addImage(R.drawable.tip_netwoek_sleep);
        addText(mContext.getString(R.string.common_text_net_error_fail_try), 14);
        mTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no Callback a tap does nothing at all, not even switching to the loading
                // state.
                if (mCallback != null) {
                    // Showing the loading state first replaces this tip and clears its listener,
                    // so further taps do nothing until the next failure state. With
                    // isClickShowProcess false the retry listener stays, and each tap calls
                    // getData again.
                    if (isClickShowProcess) {
                        showLodingState();
                    }
                    mCallback.getData();
                }
            }
        });
    }

    /**
     * 加载失败，tag 标明失败的位置（写入日志）
     */
    public void showFailState(String tag) {
        Log.d(TAG, "showFailState: " + tag);
        showFailState();
    }

    /**
     * 加载失败，显示图片和文字（不可重试）
     */
    public void loadFailedWithButton(int imgRes, int textRes) {
        // Adds only the image and text and sets no listener, so this failure tip offers no retry.
        showTip();
        addImage(imgRes);
        addText(mContext.getString(textRes), 14);
    }

    /**
     * 无数据
     */
    public void showNoDataState() {
        showNoDataState(mContext.getString(R.string.common_text_net_data_no));
    }

    public void showNoDataState(String text) {
        showTip();
        addText(text, 14);
        setEmptyClick();
    }

    public void showNoDataStateWithImgAndText(int imgRes, String text) {
        showTip();
        addImage(imgRes);
        addText(text, 14);
        setEmptyClick();
    }

    public void showNoDataStateWithImgAndTwoText(int imgRes, String text1, String text2) {
        showTip();
        addImage(imgRes);
        // The first line is 15 sp and sits over a smaller 13 sp second line.
        addText(text1, 15);
        addText(text2, 13);
        setEmptyClick();
    }

    public void showEmptyStatus(int imgRes, String text) {
        showNoDataStateWithImgAndText(imgRes, text);
    }

    /**
     * 默认的无数据提示
     */
    public void showDefaultEmptyStatus() {
        showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat, mContext.getString(R.string.common_text_net_data_no));
    }

    /**
     * 只显示默认的无数据图片
     */
    public void showDefaultImage() {
        showTip();
        addImage(R.drawable.tip_no_data_sweat);
        setEmptyClick();
    }

    /**
     * 转为空白：不显示数据，也不显示提示
     */
    public void changeToEmpty() {
        // Leaves an empty tip visible in place of the data view; taps are swallowed because the
        // tip stays clickable.
        showTip();
    }

    /**
     * 显示自定义的空白布局
     */
    public void showEmptyCustomLayout(int layoutRes) {
        showTip();
        // With attachToRoot true the inflated views go straight into the tip and take LinearLayout
        // layout params.
        LayoutInflater.from(mContext).inflate(layoutRes, mTipLayout, true);
        setEmptyClick();
    }

    /**
     * 无数据，带标题、说明、图片和一个按钮
     */
    public void showSuccessNoDataStatusWithMain(String title, String text, String btnText, int imgRes,
                                                final BtnClickCallback callback) {
        showTip();
        addImage(imgRes);
        addText(title, 16);
        addText(text, 14);
        // The button runs the callback; the tip itself gets no click listener here.
        addButton(btnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.btnClick();
                }
            }
        });
    }

    /**
     * 无数据，带图片、最多四行文字和两个按钮
     */
    public void showSuccessStatusWithTwoCommonButton(int imgRes, String text1, String text2, String text3,
                                                     String text4, String btnText1, String btnText2,
                                                     final BtnClickCommonCallback callback) {
        showTip();
        addImage(imgRes);
        addText(text1, 16);
        addText(text2, 14);
        addText(text3, 14);
        addText(text4, 14);
        // The two buttons are stacked vertically under the texts, and either one is left out when
        // its label is empty.
        addButton(btnText1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.commonBtnClick1();
                }
            }
        });
        addButton(btnText2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.commonBtnClick2();
                }
            }
        });
    }
}
