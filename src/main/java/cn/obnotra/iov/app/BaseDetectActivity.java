package cn.obnotra.iov.app;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Base of the car detection result screens: below the common header they show the description of
 * the detected item (setDetectTitle), on the header colour of the detection state.
 */
public class BaseDetectActivity extends BaseActivity {

    private TextView mDetectTitleView;

    /**
     * Shows the description of the detected item in a band right below the header (the band is
     * made on the first call).
     */
    protected void setDetectTitle(String detectTitle) {
        if (mDetectTitleView == null) {
            View header = findViewById(R.id.header_layout);
            if (header == null || !(header.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) header.getParent();
            mDetectTitleView = new TextView(this);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            mDetectTitleView.setPadding(padding, padding, padding, padding);
            mDetectTitleView.setGravity(Gravity.CENTER);
            mDetectTitleView.setTextColor(getResources().getColor(R.color.header_text));
            PageInfo pageInfo = IntentExtra.getPageInfo(getIntent());
            PageInfo.ColorStatus status = pageInfo != null ? pageInfo.getStatus() : PageInfo.ColorStatus.NONE;
            mDetectTitleView.setBackgroundColor(getResources().getColor(status.getColor()));
            ViewGroup.LayoutParams params = parent instanceof LinearLayout
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.addView(mDetectTitleView, parent.indexOfChild(header) + 1, params);
        }
        mDetectTitleView.setText(detectTitle);
    }
}
