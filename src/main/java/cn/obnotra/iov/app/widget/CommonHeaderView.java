/*
 * Builds a 48 dp header bar in code, with no layout file: a left group with the back title and an
 * optional subtitle, a centre frame holding the title or a view a screen puts in, and a right
 * group with a sub icon, a title and an icon. The children carry ids from R, so screens can find
 * them by id and attach their own click handling. The setters change text or images and switch
 * parts between visible and gone; apart from the left title and the centre title, every part
 * starts gone until its setter is called.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * 公共头部标题栏：左侧返回标题（可带副标题、图标），中间标题（或放入的自定义视图），
 * 右侧标题、图标和副图标。
 */
public class CommonHeaderView extends RelativeLayout {
    /**
     * The longest source page title shown on the left before it is cut and given "...".
     */
    private static final int LEFT_TITLE_MAX_LENGTH = 5;

    private final TextView mLeftTitle;
    private final TextView mLeftSubTitle;
    private final TextView mCenterTitle;
    private final FrameLayout mCenterLayout;
    private final TextView mRightTitle;
    private final ImageView mRightIcon;
    private final ImageView mRightSubIcon;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(10);

        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.common_head_layout);
        // The content row has a fixed height of 48 dp and spans the width of the header.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout left = new LinearLayout(context);
        // The left group needs an id of its own so that the centre can be placed RIGHT_OF it.
        left.setId(generateViewId());
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        content.addView(left, leftParams);

        mLeftTitle = newText(context, 16);
        mLeftTitle.setId(R.id.header_left_title);
        mLeftTitle.setPadding(padding, 0, padding, 0);
        // Leaves 4 dp between the back arrow drawable and the text.
        mLeftTitle.setCompoundDrawablePadding(dp(4));
        left.addView(mLeftTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mLeftSubTitle = newText(context, 16);
        mLeftSubTitle.setId(R.id.header_left_sub_title);
        mLeftSubTitle.setPadding(0, 0, padding, 0);
        // Stays hidden until setHeaderLeftSubTitle is given text that is not empty.
        mLeftSubTitle.setVisibility(GONE);
        left.addView(mLeftSubTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mCenterLayout = new FrameLayout(context);
        // The centre takes the room between the left and right parts, so a long title ends in "..."
        // instead of running over them.
        LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(RIGHT_OF, left.getId());
        // The rule names the right group before that group is added; RelativeLayout resolves rules
        // among its children when it measures them, so the order in which they are added does not
        // matter.
        centerParams.addRule(LEFT_OF, R.id.header_rightbtn);
        content.addView(mCenterLayout, centerParams);

        mCenterTitle = newText(context, 18);
        mCenterTitle.setId(R.id.header_center_title);
        mCenterTitle.setSingleLine(true);
        mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Keeps the title within 200 dp even when the room between the sides is wider, so it is
        // cut with "..." sooner.
        mCenterTitle.setMaxWidth(dp(200));
        mCenterLayout.addView(mCenterTitle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The right part, holding the right title and icons (a screen may take its clicks as one
        // button, e.g. FilterActivity's confirm).
        LinearLayout right = new LinearLayout(context);
        right.setId(R.id.header_rightbtn);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        content.addView(right, rightParams);

        // ImageButton（也是 ImageView）：页面里按 ImageButton 或 ImageView 绑定它
        mRightSubIcon = new ImageButton(context);
        // A transparent colour replaces the button's default background, so only the icon shows.
        mRightSubIcon.setBackgroundColor(Color.TRANSPARENT);
        mRightSubIcon.setId(R.id.header_right_sub_icon);
        mRightSubIcon.setPadding(padding, 0, padding, 0);
        mRightSubIcon.setVisibility(GONE);
        // Added first, so the sub icon sits furthest from the edge; the title follows, and the
        // main icon is at the right edge.
        right.addView(mRightSubIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mRightTitle = newText(context, 16);
        mRightTitle.setId(R.id.header_right_title);
        mRightTitle.setPadding(padding, 0, padding, 0);
        mRightTitle.setCompoundDrawablePadding(dp(4));
        mRightTitle.setVisibility(GONE);
        right.addView(mRightTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // ImageButton（也是 ImageView）：页面里按 ImageButton 或 ImageView 绑定它
        mRightIcon = new ImageButton(context);
        mRightIcon.setBackgroundColor(Color.TRANSPARENT);
        mRightIcon.setId(R.id.header_right_icon);
        mRightIcon.setPadding(padding, 0, padding, 0);
        mRightIcon.setVisibility(GONE);
        right.addView(mRightIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private TextView newText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.black));
        return textView;
    }

    /**
     * Converts dp to pixels and truncates the fraction: 10 dp at density 1.5 gives 15 px, and 48
     * dp at density 2.75 gives 132 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public String getHeaderTitle() {
        // Reads the centre title's text, even after addHeaderLayoutView has hidden it.
        return mCenterTitle.getText().toString();
    }

    public void setHeaderTitle(String title) {
        mCenterTitle.setText(title);
    }

    /**
     * 左侧标题显示来源页的标题（超过 5 个字截断），没有来源页时显示“返回”
     */
    public void setHeaderLeftTitle(PageInfo pageInfo) {
        String title;
        // Falls back to the back text when there is no page info, when its static title is 0, or
        // when its title is empty.
        if (pageInfo == null || pageInfo.getStaticTitle() == 0 || TextUtils.isEmpty(pageInfo.getTitle())) {
            title = getContext().getString(R.string.back);
        } else {
            title = pageInfo.getTitle();
            // For example, "Vehicle settings" becomes "Vehic...".
            if (title.length() > LEFT_TITLE_MAX_LENGTH) {
                title = title.substring(0, LEFT_TITLE_MAX_LENGTH) + "...";
            }
        }
        // The back arrow is always shown on this path.
        setHeaderLeftTitle(title, true);
    }

    /**
     * @param showIcon 是否显示返回箭头
     */
    public void setHeaderLeftTitle(String title, boolean showIcon) {
        mLeftTitle.setText(title);
        mLeftTitle.setVisibility(VISIBLE);
        if (showIcon) {
            setHeaderLeftIcon(R.drawable.left_black_arrow_normal);
        } else {
            // Clearing the drawables removes an arrow left by an earlier call.
            mLeftTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setHeaderLeftSubTitle(String subTitle) {
        mLeftSubTitle.setText(subTitle);
        mLeftSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setHeaderLeftIcon(int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the drawable is
        // sized to its minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLeftTitle.setCompoundDrawables(drawable, null, null, null);
    }

    public void setHeaderRightTitle(String title) {
        mRightTitle.setText(title);
        // Plain text clears any icon left by setHeaderRightTextAndIcon.
        mRightTitle.setCompoundDrawables(null, null, null, null);
        mRightTitle.setVisibility(VISIBLE);
    }

    public void hiddenHeaderRightTitle() {
        mRightTitle.setVisibility(GONE);
    }

    public void setHeaderRightIcon(int icon) {
        mRightIcon.setImageResource(icon);
        mRightIcon.setVisibility(VISIBLE);
    }

    public void hiddenHeaderRightIcon() {
        mRightIcon.setVisibility(GONE);
    }

    public void setHeaderRightSubIcon(int icon) {
        mRightSubIcon.setImageResource(icon);
        mRightSubIcon.setVisibility(VISIBLE);
    }

    /**
     * 右侧同时显示图标和文字
     */
    public void setHeaderRightTextAndIcon(String title, int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        // Same bounds rule as for the left icon; here the icon goes to the left of the right
        // title's text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRightTitle.setText(title);
        mRightTitle.setCompoundDrawables(drawable, null, null, null);
        mRightTitle.setVisibility(VISIBLE);
    }

    /**
     * 用 view 替换中间的标题
     */
    public void addHeaderLayoutView(View view) {
        // The title is hidden rather than removed, and each call adds one more view to the centre
        // frame, centred like the title.
        mCenterTitle.setVisibility(GONE);
        mCenterLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
