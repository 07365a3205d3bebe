/*
 * Lets the user pick a car model and, when that model offers displacement options, a displacement,
 * and records the chosen ids in a CarEntity taken from the launching intent. Tapping the type row
 * starts a chooser under request 1004; onActivityResult fills the entity and builds two parallel
 * displacement lists that the displacement dialog later indexes by position. In edit mode the
 * header confirm returns the entity and a display name to the caller. In add mode the next-step
 * button opens a further screen chosen by mViewStatus and relays that screen's result back.
 * checkForm treats the "please select" hint as the empty marker, and the displacement row's
 * clickability as whether a displacement is required.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.typechoose.CarModelBean;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.util.http.util.TextUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class AddCarModelActivity extends BaseActivity {
    @BindView(R.id.add_car_edit_car_type_layout)
    FullHorizontalButton mAddCarCarTypeTv;
    @BindView(R.id.add_car_edit_car_displacement_layout)
    FullHorizontalButton mAddCarCarDpmTv;
    @BindView(R.id.add_car_next_step_btn)
    Button mNextStepBtn;
    //排量选择弹框
    private CommonActionDialog mActionDialog;

    /**
     * Read from the intent and used only in nextStepClick: values 1 and 2 lead to the
     * info-completion screen, 3 to the device guide, and any other value does nothing.
     */
    private int mViewStatus; //界面状态
    /**
     * Never null after initData, which substitutes an empty entity when the intent carries none.
     */
    private CarEntity mCarEntity;
    /**
     * Kept index-aligned with mDpmTextList: both are cleared and filled together in
     * onActivityResult, and the dialog's click position is used directly as an index here.
     */
    private List<CarModelBean.DpmItem> mDpmItems = new ArrayList<>();
    private List<ActionDialogAdapter.FontColor> mDpmTextList = new ArrayList<>();

    public static final int PAGE_FROM_EDIT_CAR = 1; //从编辑车辆进入此页面
    public static final int PAGE_FROM_ADD_CAR = 2;//从添加车辆进入此页面
    /**
     * If the intent carries neither constant, the next button and right title are left as the
     * layout defines them.
     */
    private int mPageFrom;//定义本页面从哪个页面进入

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_model);
        bindHeaderView();
        // Binding must come before the mode branch and setDpmViewClickable, which touch the bound
        // views.
        ButterKnife.bind(this);

        initData();
        setLeftTitle();
        if (PAGE_FROM_ADD_CAR == mPageFrom) {
            ViewUtils.visible(mNextStepBtn);
        } else if (PAGE_FROM_EDIT_CAR == mPageFrom) {
            setRightTitle(getString(R.string.confirm));
            ViewUtils.gone(mNextStepBtn);
        }

        // The displacement row starts disabled, so checkForm does not require it until a model
        // with displacements is chosen.
        setDpmViewClickable(false);
    }

    private void initData() {
        Intent intent = getIntent();
        mViewStatus = IntentExtra.getViewStatus(intent);
        mCarEntity = IntentExtra.getCarinfo(intent);
        mPageFrom = IntentExtra.getPageFrom(intent);
        if (mCarEntity == null) {
            mCarEntity = new CarEntity();
        }
    }

    /**
     * True only when both din and dsn are non-empty; passed on to the info-completion screen.
     */
    private boolean isBindKartorBox() {
        if (mCarEntity == null) {
            return false;
        }
        String din = mCarEntity.getDin();
        String dsn = mCarEntity.getDsn();
        return !TextUtils.isEmpty(din) && !TextUtils.isEmpty(dsn);
    }

    @OnClick(R.id.header_right_title)
    void saveData() {
        if (!checkForm()) {
            return;
        }

        Intent intent = new Intent();
        IntentExtra.setCarinfo(intent, mCarEntity);
        // The display name joins type and displacement with a space only when the displacement row
        // is active, e.g. type "A" and displacement "B" give "A B", otherwise just "A".
        IntentExtra.setTypeName(intent,
                mAddCarCarDpmTv.isClickable()
                        ? mAddCarCarTypeTv.getHintText() + " " + mAddCarCarDpmTv.getHintText()
                        : mAddCarCarTypeTv.getHintText());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A hint still equal to the "please select" string counts as unfilled; the displacement row is
     * checked only while it is clickable.
     */
    private boolean checkForm() {
        if (getString(R.string.select_please).equals(mAddCarCarTypeTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_type_null_prompt));
            return false;
        }

        if (mAddCarCarDpmTv.isClickable() &&
                getString(R.string.select_please).equals(mAddCarCarDpmTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_dpm_null_prompt));
            return false;
        }

        return true;
    }

    @OnClick(R.id.add_car_edit_car_type_layout)
    void toChooseCarType() {
        // The result arrives in onActivityResult under request code 1004.
        ActivityNav.car().startTypeChoose(mActivity, 1004, getPageInfo());
    }

    @OnClick(R.id.add_car_edit_car_displacement_layout)
    void toChooseCarDisplacement() {
        // The dialog and its listener are created once; the listener reads mDpmItems at click
        // time, so it sees lists rebuilt after a later model change.
        if (mActionDialog == null) {
            mActionDialog = new CommonActionDialog(mActivity);
            mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mActionDialog.dismiss();

                    CarModelBean.DpmItem dpmItem = mDpmItems.get(position);
                    // Displacement values replace the model-level id, fuel type and interval.
                    mCarEntity.setModelId(dpmItem.kid);
                    mCarEntity.setGasno(dpmItem.fuelType);
                    mCarEntity.setMmile(dpmItem.interval);

                    mAddCarCarDpmTv.setHintText(dpmItem.dpm);
                }
            });
        }
        // Content is set again on every show so the dialog reflects the current model's
        // displacements.
        mActionDialog.addDialogContent(mDpmTextList);
        mActionDialog.show();
    }

    @OnClick(R.id.add_car_next_step_btn)
    void nextStepClick() {
        if (!checkForm()) {
            return;
        }

        switch (mViewStatus) {
            case 1:
            case 2:
                ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity,
                        mViewStatus, isBindKartorBox(), 1009,
                        mCarEntity, getPageInfo());
                break;
            case 3:
                ActivityNav.car().startBindCarDeviceGuideForResult(mActivity, mViewStatus,
                        4900,
                        mCarEntity, mPageInfo);
                break;
        }
    }

    /**
     * Besides colours, clickability is the flag that checkForm and saveData read to decide whether
     * a displacement is required and shown.
     */
    private void setDpmViewClickable(boolean clickable) {
        mAddCarCarDpmTv.setClickable(clickable);
        if (clickable) {
            mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.black));
            mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray));
            mAddCarCarDpmTv.setBackgroundResource(R.drawable.common_list_item_bg);
        } else {
            mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.gray_b5));
            mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray_d0));
            mAddCarCarDpmTv.setBackgroundColor(
                    getResources().getColor(R.color.kplay_download_progress_bg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 车型选择返回
            case 1004:
                if (RESULT_OK == resultCode) {
                    CarModelBean carModelBean = IntentExtra.getCarModelBean(data);
                    mCarEntity.setModel(carModelBean.yearName);
                    String typeName = IntentExtra.getTypeName(data);
                    // With typeName "T" and year name "Y" the row shows "T Y"; a null typeName
                    // shows just "Y".
                    String carType = (typeName != null) ?
                            (typeName + " " + mCarEntity.getModel()) : mCarEntity.getModel();
                    mAddCarCarTypeTv.setHintText(carType);
                    // Resetting the displacement hint makes any previous selection count as unset
                    // for checkForm.
                    mAddCarCarDpmTv.setHintText(getString(R.string.select_please));
                    mCarEntity.setCarTypePath(IntentExtra.getImagePath(data));

                    // Cleared before either branch, so a model without displacements leaves the
                    // dialog empty.
                    mDpmItems.clear();
                    mDpmTextList.clear();
                    // Without displacement options the model's own id, fuel type and interval are
                    // stored and the row is disabled.
                    if (!carModelBean.isHasDpm() || carModelBean.allDpm == null
                            || carModelBean.allDpm.isEmpty()) {
                        setDpmViewClickable(false);

                        mCarEntity.setModelId(carModelBean.kid);
                        mCarEntity.setGasno(carModelBean.fuelType);
                        mCarEntity.setMmile(carModelBean.interval);

                        return;
                    }
                    setDpmViewClickable(true);

                    for (CarModelBean.DpmItem dpmItem : carModelBean.allDpm) {
                        // Null items are skipped in both lists together, which keeps their indices
                        // aligned.
                        if (dpmItem != null) {
                            mDpmItems.add(dpmItem);
                            mDpmTextList.add(new ActionDialogAdapter.FontColor(dpmItem.dpm));
                        }
                    }
                }
                break;
            // 绑定设备引导返回
            case 4900:
                // RESULT_OK or result code 3 is passed back to this screen's caller with the same
                // data and closes it; any other result leaves the user here.
                if (RESULT_OK == resultCode
                        || 3 == resultCode) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
            // 完善车辆信息返回
            case 1009:
                if (RESULT_OK == resultCode) {
                    // Closes this screen with RESULT_OK and no data once the completion screen
                    // succeeds.
                    setResult(resultCode);
                    finish();
                }
                break;
        }

    }
}
