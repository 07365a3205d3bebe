/*
 * A full-screen overlay with three guide panels. showHomeAppGuide starts a two-step sequence:
 * tapping panel 1 swaps in panel 2, and tapping panel 2 hides the whole overlay.
 * showHomeMessageGuide shows panel 3 alone, and tapping it hides the overlay. Panel fields and
 * click handlers are attached by ButterKnife once inflation completes.
 */
package cn.obnotra.iov.app.home.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

public class HomeGuideView extends RelativeLayout {

    @BindView(R.id.lin_guide_1)
    View mLin1;
    @BindView(R.id.lin_guide_2)
    View mLin2;
    @BindView(R.id.lin_guide_3)
    View mLin3;

    public HomeGuideView(Context context) {
        super(context);
        init();
    }

    public HomeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A clickable view consumes touches, so taps outside the panels do not reach views lying under
     * the overlay.
     */
    void init() {
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for onFinishInflate because the panels with the bound ids exist only after
        // the layout is inflated.
        ButterKnife.bind(this, this);
    }

    public void showHomeAppGuide() {
        ViewUtils.gone(mLin2, mLin3);
        ViewUtils.visible(mLin1);
        setVisibility(VISIBLE);
    }

    public void showHomeMessageGuide() {
        ViewUtils.gone(mLin1, mLin2);
        ViewUtils.visible(mLin3);
        setVisibility(VISIBLE);
    }

    @OnClick(R.id.lin_guide_1)
    void setOnClickForGuideView1() {
        ViewUtils.gone(mLin1);
        ViewUtils.visible(mLin2);
    }

    @OnClick(R.id.lin_guide_2)
    void setOnClickForGuideView2() {
        // Hiding the panels as well as the overlay leaves them gone, so the next show call starts
        // from a known state.
        ViewUtils.gone(mLin1, mLin2);
        setVisibility(GONE);
    }

    @OnClick(R.id.lin_guide_3)
    void setOnClickForGuideView3() {
        ViewUtils.gone(mLin1, mLin2, mLin3);
        setVisibility(GONE);
    }
}
