/*
 * Shows one vehicle alert (maintenance mileage, or inspection, insurance or licence expiry) with a
 * current value, a limit value and a tip, and opens a matching handling dialog when the button is
 * pressed. onCreate sets the layout and header, binds the views, reads every input from the
 * launching Intent, then fills the screen. The type string is the single switch key: initView uses
 * it to pick the label pair and tip, and handle uses it to pick the dialog. Deal and notice
 * variants of one topic differ only in tip text and share a dialog.
 */
package cn.obnotra.iov.app.car.condition;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseDetectActivity;
import cn.obnotra.iov.app.report.DayReportNotifySkip;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.cstonline.kartor3.R;

@Deprecated
public class CommonDetectionActivity extends BaseDetectActivity {

    @BindView(R.id.current_text)
    TextView mCommonCurText;
    @BindView(R.id.current_value)
    TextView mCommonCurValue;
    @BindView(R.id.end_text)
    TextView mCommonEndText;
    @BindView(R.id.end_value)
    TextView mCommonEndValue;
    @BindView(R.id.common_tip)
    TextView mCommonTip;

    /**
     * Detection type key. If it is empty or matches no case, the labelled views keep their layout
     * defaults and the button does nothing.
     */
    private String mType;
    private String mTitle;
    private String mSubtitle;
    private String mCarId;

    /**
     * Supplies the current (now) and limit strings, which are shown exactly as received with no
     * formatting.
     */
    private GetCarConditionTask.NowAndLimitData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testing_maintain);
        bindHeaderView();
        // Must run before initView, because the TextView fields stay null until bound and setText
        // on them would throw a NullPointerException.
        ButterKnife.bind(this);
        // Fills every field before initView reads them; getIntentData does no checks, so mData may
        // be null and mType may be empty.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mType = IntentExtra.getDetectionType(intent);
        mData = IntentExtra.getNowAndLimitData(intent);
        mSubtitle = IntentExtra.getDetectionDes(intent);
        mTitle = IntentExtra.getDetectionTitle(intent);
        mCarId = IntentExtra.getCarId(intent);
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(mTitle);
        // Both checks guard the switch. A null mData would fail on mData.now, and a null mType
        // would make the switch on a String throw.
        if (MyTextUtils.isNotEmpty(mType)
                && mData != null) {
            switch (mType) {
                // Mileage cases pair "current mileage" with "maintenance mileage". For example,
                // now "12000" and limit "10000" are shown side by side.
                case "deal_maint_over":
                    setDetectTitle(mSubtitle);
                    setViewData(getString(R.string.current_mil), mData.now,
                            getString(R.string.upkeep_mil), mData.limit);
                    mCommonTip.setText(getString(R.string.deal_maintain));
                    break;
                case "notice_maint_over":
                    setDetectTitle(mSubtitle);
                    setViewData(getString(R.string.current_mil), mData.now,
                            getString(R.string.upkeep_mil), mData.limit);
                    mCommonTip.setText(getString(R.string.notice_maintain));
                    break;
                // The expiry cases below use a time label for the current value and a
                // topic-specific label for the limit date.
                case "deal_inspection_expire":
                    setDetectTitle(mSubtitle);
                    setViewData(getString(R.string.current_time), mData.now,
                            getString(R.string.examimnation_time), mData.limit);
                    mCommonTip.setText(getString(R.string.deal_inspection));
                    break;
                case "notice_inspection_expire":
                    setDetectTitle(mSubtitle);
                    setViewData(getString(R.string.current_time), mData.now,
                            getString(R.string.examimnation_time), mData.limit);
                    mCommonTip.setText(getString(R.string.notice_inspection));
                    break;
                case "deal_insurance_expire":
                    setDetectTitle(mSubtitle);
                    setViewData(getString(R.string.current_time), mData.now,
                            getString(R.string.insurance_time), mData.limit);
                    mCommonTip.setText(getString(R.string.deal_insurance));
                    break;
                case "notice_insurance_expire":
                    setDetectTitle(mSubtitle);
                    setViewData(getString(R.string.current_time), mData.now,
                            getString(R.string.insurance_time), mData.limit);
                    mCommonTip.setText(getString(R.string.notice_insurance));
                    break;
                case "deal_license_expire":
                    setDetectTitle(mSubtitle);
                    setViewData(getString(R.string.current_time), mData.now,
                            getString(R.string.valid_until), mData.limit);
                    mCommonTip.setText(getString(R.string.deal_license));
                    break;
            }
        }
    }

    /**
     * Arguments run in on-screen order: current label, current value, end label, end value.
     */
    private void setViewData(String curText, String curValue, String endText, String endValue) {
        mCommonCurText.setText(curText);
        mCommonCurValue.setText(curValue);
        mCommonEndText.setText(endText);
        mCommonEndValue.setText(endValue);
    }

    @OnClick(R.id.handle_btn)
    void handle() {
        // Each dialog receives mCarId and the same trailing argument. Deal and notice variants
        // fall through to one call.
        if (MyTextUtils.isNotEmpty(mType)) {
            switch (mType) {
                case "deal_maint_over":
                case "notice_maint_over":
                    DayReportNotifySkip.showMaintainDialog(mActivity, mCarId, 8);
                    break;
                case "deal_inspection_expire":
                case "notice_inspection_expire":
                    // This is the only dialog call with an extra argument, passed here as null.
                    DayReportNotifySkip.showAnualBreakRuleDialog(mActivity, null, mCarId, 8);
                    break;
                case "deal_insurance_expire":
                case "notice_insurance_expire":
                    DayReportNotifySkip.showInsuranceDialog(mActivity, mCarId, 8);
                    break;
                case "deal_license_expire":
                    DayReportNotifySkip.showLicenseDialog(mActivity, mCarId, 8);
                    break;
            }
        }
    }
}
