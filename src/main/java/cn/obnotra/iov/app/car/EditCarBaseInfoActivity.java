/*
 * Edits an existing car's basic details: nickname, model, fuel grade, body outline, avatar image
 * and licence plate. onCreate reads the car id and asks the server for the car's detail. When the
 * detail arrives, init uses the car's per-field permission flags to style each row and fills the
 * rows with the current values. Each row's handler toasts the server-supplied reason when its
 * field is locked; otherwise it opens a picker, another screen or a dialog. Every accepted edit is
 * copied into updateCarEntity, and the header save button validates the plate and sends only that
 * pending entity with the car id.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.data.content.TempFileProvider;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ActivityIntentHelper;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EditCarBaseInfoActivity extends BaseActivity {

    @BindView(R.id.edit_car_car_nick_name_text)
    EditText mEditCarCarNickNameText;

    @BindView(R.id.edit_car_car_type_text)
    TextView mEditCarCarTypeText;

    @BindView(R.id.edit_car_gasno_text)
    TextView mEditCarGasnoText;

    @BindView(R.id.edit_car_plate_text)
    EditText mEditCarPlateText;

    @BindView(R.id.avatar_right_arrow)
    View avatarArrow;
    @BindView(R.id.short_line)
    View shortLine;
    @BindView(R.id.plate_icon)
    CheckBox mPlateIcon;

    @BindView(R.id.car_type_name_arrow)
    View typeNameArrow;

    @BindView(R.id.gas_no_right_arrow)
    View gasNoArrow;
    @BindView(R.id.menu_left_user_avatar)
    CircularImage mMenuLeftUserAvatar;

    @BindView(R.id.edit_car_shape_image)
    ImageView mCarShapeImage;

    @BindView(R.id.outline_arrow)
    View outLineArrow;

    @BindView(R.id.edit_car_plate_layout)
    LinearLayout plateLayout;

    @BindView(R.id.edit_car_no_plate)
    LinearLayout noPlateLayout;

    @BindView(R.id.plate_tv)
    TextView plateProvinceTv;

    @BindView(R.id.new_energy_car_plate_prompt_iv)
    ImageView mNewEnergyCarPlatePromptIv;

    @BindView(R.id.edit_car_base_info_main_layout)
    RelativeLayout mEditCarMainLayout;

    @BindView(R.id.edit_car_base_info_data_layout)
    LinearLayout mEditCarDataLayout;


    @BindView(R.id.no_plate_check)
    CheckBox mCheckBox;

    /**
     * One action dialog is shared by the avatar source chooser and the fuel-grade chooser; each
     * handler rebuilds its items, prompt and click listener before showing it.
     */
    private CommonActionDialog mGasnoChooseDialog;

    private ViewTipModule mViewTipModule;

    /**
     * Created on first use in showPlateDialog and reused after that, so the province picker is
     * wired to the label and icon only once.
     */
    EditCarSelectPlateDialog mEditCarSelectPlateDialog;

    private String mCarId;

    private CarEntity mCarEntity;

    /**
     * Set when the car's verify state is 2; the plate can then no longer be edited even if the
     * server allows plate changes.
     */
    private boolean mIsVerifyCarLicense = false;

    /**
     * Request codes for the avatar flow: capture or select an image, then crop it. The model and
     * outline pickers use the literal codes 1004 and 1005.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;
    public static final int REQUEST_CROP_IMAGE = 20123;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * Parallel arrays from resources: mStrings holds the fuel-grade labels shown to the user and
     * mNums holds the codes sent to the server, matched by index.
     */
    private String[] mStrings;
    private String[] mNums;
    /**
     * Maps a fuel code to its display label; filled in init from mNums and mStrings.
     */
    private Map<String,String> mGasnoMap = new HashMap<>();

    private List<ActionDialogAdapter.FontColor> mFontColorList = new ArrayList<>();

    /**
     * Holds only the fields the user changed plus the nickname and plate set in save; fields left
     * unset are sent as they stand in this fresh entity.
     */
    private CarEntity updateCarEntity = new CarEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_edit_basic_info);
        bindHeaderView();
        ButterKnife.bind(this);

        // Created before requestData because the detail request and later uploads and saves show
        // it while they run.
        mBlockDialog = new BlockDialog(mActivity);
        getParameter();
        setLeftTitle();
        setPageInfoStatic();
        requestData();

        // The retry callback lets the tip module reload the car detail after a failed load.
        mViewTipModule = new ViewTipModule(mActivity, mEditCarMainLayout, mEditCarDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    private void getParameter() {
        mCarId = IntentExtra.getCarId(getIntent());
    }

    /**
     * Runs only after a successful detail load, because every branch reads mCarEntity. It can run
     * again after a retry, which adds another province-label watcher each time.
     */
    private void init() {
        setRightTitle(getString(R.string.save));
        // The plate checkbox takes focus only when the plate may change and the licence is not
        // verified, but it stays enabled whenever the plate may change. The plate field is always
        // enabled; focusability alone decides whether it can be edited.
        setViewEnableModify(mCheckBox, (mCarEntity.getisModifyPlate() && !mIsVerifyCarLicense), (mCarEntity.getisModifyPlate()?true:false));
        setViewEnableModify(mPlateIcon, (mCarEntity.getisModifyPlate() && !mIsVerifyCarLicense), false);
        setViewEnableModify(mEditCarPlateText, (mCarEntity.getisModifyPlate() && !mIsVerifyCarLicense), true);

        // Yellow province text marks an editable plate; grey marks a locked one.
        if(mCarEntity.getisModifyPlate() && !mIsVerifyCarLicense) {
            plateProvinceTv.setTextColor(mActivity.getResources().getColor(R.color.list_right_yellow_text));  //设置可以修改的样式（黄色字体）
            mEditCarPlateText.setTextColor(mActivity.getResources().getColor(R.color.gray));
        }else {
            plateProvinceTv.setTextColor(mActivity.getResources().getColor(R.color.gray_99));    //设置不可以修改的样式（灰色字体）
            mEditCarPlateText.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        }

        if(mCarEntity.getisModifyCarTypeName()) {
            typeNameArrow.setVisibility(View.VISIBLE);     //显示箭头
            mEditCarCarTypeText.setTextColor(mActivity.getResources().getColor(R.color.gray_99));    //设置可以修改的样式（灰色字体）
        }else {
            typeNameArrow.setVisibility(View.INVISIBLE);     //隐藏箭头
            mEditCarCarTypeText.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));    //设置不可以修改的样式（更加灰色字体）
        }

        if(mCarEntity.getisModifyGasNo()) {
            gasNoArrow.setVisibility(View.VISIBLE);     //显示箭头
            mEditCarGasnoText.setTextColor(mActivity.getResources().getColor(R.color.gray_99));    //设置可以修改的样式（灰色字体）
        }else {
            gasNoArrow.setVisibility(View.INVISIBLE);     //隐藏箭头
            mEditCarGasnoText.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));     //设置不可以修改的样式（更加灰色字体）
        }

        if(mCarEntity.getisModifyCarAvatar()) {
            avatarArrow.setVisibility(View.VISIBLE);           //显示箭头
        }else {
            avatarArrow.setVisibility(View.INVISIBLE);          //隐藏箭头
        }

        if(mCarEntity.getisModifyCarName()) {
            mEditCarCarNickNameText.setFocusable(true);     //设置可以修改的样式（可以点击）
            mEditCarCarNickNameText.setTextColor(mActivity.getResources().getColor(R.color.gray_99));    //设置灰色文字
        }else {
            mEditCarCarNickNameText.setFocusable(false);      //设置不可以修改的样式（不可点击）
            mEditCarCarNickNameText.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));   //设置更加灰的灰色文字
        }

        if(mCarEntity.getisModifyOutline()) {
            outLineArrow.setVisibility(View.VISIBLE);           //显示箭头
        }else {
            outLineArrow.setVisibility(View.INVISIBLE);        //隐藏箭头
        }

        // Sets a default province label first; setCarPlate below replaces it when the car already
        // has a plate.
        getLocalProvince();

        // Image options for the avatar: cached in memory and on disk, stretched to the view, and
        // cleared before each load so an old image is not left showing.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .build();

        //车辆油号，初始化列表
        mStrings = getResources().getStringArray(R.array.car_gas_num_list);
        mNums = getResources().getStringArray(R.array.num_list);

        // Pairs each non-empty code with the label at the same index and skips codes that have no
        // label. For example, the code at index 2 maps to mStrings[2]; an empty code at index 3
        // adds no entry.
        for(int i = 0; i < mNums.length; i++) {
            String key = mNums[i];
            if(MyTextUtils.isNotEmpty(key) && i < mStrings.length) {
                mGasnoMap.put(key, mStrings[i]);
            }
        }

        // The avatar reads the car-type image path rather than the icon field that an avatar
        // upload sets.
        setCarAvatar(mCarEntity.getCarTypePath());

        setCarNichName(mCarEntity.getNickName());

        // Joins model, year and displacement with single spaces. A null part shows up as the text
        // "null", and the joined string is never blank.
        setCarTypeName(mCarEntity.getModel() + " "+ mCarEntity.getYear() + " " +mCarEntity.getDisplacement());

        setCarShape(mCarEntity.getOutline());

        setCarGasNo(mCarEntity.getGasno());

        // A null or blank plate is shown as an unregistered car, with the no-plate row visible and
        // the checkbox checked.
        if(mCarEntity.getPlate() == null || !MyTextUtils.isNotBlank(mCarEntity.getPlate())) {
            noPlateLayout.setVisibility(View.VISIBLE);
            plateLayout.setVisibility(View.GONE);
            mCheckBox.setChecked(true);
        }else {
            plateLayout.setVisibility(View.VISIBLE);
            noPlateLayout.setVisibility(View.GONE);
            setCarPlate(mCarEntity.getPlate());
        }

        // Whenever the province label changes, for example after a pick in the plate dialog, the
        // length limit and the 7-character watcher are switched to match the new label.
        plateProvinceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int before, int count) {
                // Removing first keeps mCarPlateWatcher from being registered twice, because
                // setPlateLengthLimit adds it again for a normal province label.
                mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
                setPlateLengthLimit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the limit once for the label that is set now, because the watcher above reacts
        // only to later changes.
        setPlateLengthLimit();

        // Same rule as the watcher: only a 7-character field under a normal label shows the
        // new-energy prompt.
        if(isNormalPlate(plateProvinceTv.getText().toString()) && !TextUtils.isEmpty(mEditCarPlateText.getText().toString()) && mEditCarPlateText.getText().toString().length() == 7) {
            ViewUtils.visible(mNewEnergyCarPlatePromptIv);
        }else {
            ViewUtils.gone(mNewEnergyCarPlatePromptIv);
        }
    }

    /**
     * Uses a fixed default province unless the saved location resolves to a non-blank province,
     * then shows that province's short plate form.
     */
    private void getLocalProvince() {
        String defStr = "重庆";
        GeoCodingAddressDO addressDO = SharedPreferencesUtils.getLocationData(mActivity);
        // With no saved location, the default province is used.
        if (addressDO != null) {

            CityData.Address plateAddress = CityData.getInstance(getApplicationContext()).getAddress(addressDO);

            if (MyTextUtils.isNotBlank(plateAddress.province)) {
                defStr = plateAddress.province;
            }
        }
        plateProvinceTv.setText(CityData.getInstance(mActivity).getProvinceShort(defStr));
    }

    /**
     * A blank path leaves whatever the avatar view already shows.
     */
    private void setCarAvatar(String iconPath) {
        if(MyTextUtils.isNotBlank(iconPath)) {
            imageLoader.displayImage(iconPath, mMenuLeftUserAvatar, options);
        }
    }

    /**
     * Puts the cursor after the last character so typing appends to the name.
     */
    private void setCarNichName(String nickName) {
        if(MyTextUtils.isNotBlank(nickName)) {
            mEditCarCarNickNameText.setText(nickName);
            mEditCarCarNickNameText.setSelection(mEditCarCarNickNameText.getText().toString().length());
        }
    }

    private void setCarTypeName(String model) {
        if(MyTextUtils.isNotBlank(model)) {
            mEditCarCarTypeText.setText(model);
        }
    }

    /**
     * Splits a stored plate into its province label and the rest when the first character is a
     * known province abbreviation. For example, "A12345", with "A" in the table, shows the label
     * "A" and the field "12345". Any other plate shows the special label and keeps the whole plate
     * in the field.
     */
    private void setCarPlate(String plate) {
        if(MyTextUtils.isNotBlank(plate))  {
            if(isNormalPlate(plate.substring(0, 1))) {
                plateProvinceTv.setText(plate.substring(0, 1));
                mEditCarPlateText.setText(plate.substring(1));
            }else {
                plateProvinceTv.setText(getString(R.string.special));
                mEditCarPlateText.setText(plate);
            }

            mEditCarPlateText.setSelection(mEditCarPlateText.getText().toString().length());
        }
    }

    private void setCarShape(String outLine) {
        if(MyTextUtils.isNotBlank(outLine)) {
            ImageLoaderHelper.displayCarAppearanceImage(outLine, mCarShapeImage);
        }
    }

    /**
     * When the name may be changed nothing more happens here; the nickname field takes input
     * directly because init made it focusable.
     */
    @OnClick(R.id.menu_middle_layout)
    void editName() {
        if(mCarEntity == null) {
            return ;
        }
        if(!mCarEntity.getisModifyCarName()) {
            if(!MyTextUtils.isEmpty(mCarEntity.getUnModifyCarNameMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyCarNameMsg());
            }
            return;
        }

    }

    /**
     * Opens the outline chooser with the current outline; the chosen URL comes back through
     * onActivityResult under code 1005.
     */
    @OnClick(R.id.edit_car_menu_right_layout)
    void toEidtShape() {
        if(mCarEntity == null) {
            return ;
        }
        if(!mCarEntity.getisModifyOutline()) {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyOutlineMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyOutlineMsg());
            }
            return;
        }

        ActivityNav.car().startCarShapeChoose(mActivity, mCarEntity.getOutline(), 1005, mPageInfo);

    }

    /**
     * Opens the model picker for code 1004 and passes the current car so the picker can show it.
     */
    @OnClick(R.id.edit_car_type_menu_right_layout)
    void toEidtType() {
        if(mCarEntity == null) {
            return ;
        }
        if(!mCarEntity.getisModifyCarTypeName()) {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyCarTypeNameMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyCarTypeNameMsg());
            }
            return;
        }

        ActivityNav.car().startCarTypeSelectForResult(mActivity, 0, 1, mCarEntity, mPageInfo, 1004);

    }

    /**
     * Shows the label for a fuel code. An unknown code falls back to the label stored under "93",
     * and if that key is missing the text is set to null.
     */
    private void setCarGasNo(String gasNo) {
        if(gasNo != null && (MyTextUtils.isNotBlank(gasNo))) {
            String currencyNo = mGasnoMap.get(gasNo);

            if(currencyNo == null) {
                currencyNo = mGasnoMap.get("93");
            }
            mEditCarGasnoText.setText(currencyNo);
        }
    }

    /**
     * Each branch handles one picker and acts only on RESULT_OK, so a cancelled picker changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A new model also brings its fuel grade. The model's image replaces the avatar only
            // when the loaded car's userdefined flag is 0, so a custom avatar on the server is
            // kept.
            case 1004:
                if(resultCode == RESULT_OK) {
                    CarEntity choosenCar = IntentExtra.getCarinfo(data);
                    updateCarEntity.setModelId(choosenCar.getModelId());
                    updateCarEntity.setModel(choosenCar.getModel());
                    setCarTypeName(IntentExtra.getTypeName(data));
                    updateCarEntity.setGasno(choosenCar.getGasno());
                    setCarGasNo(updateCarEntity.getGasno());
                    if(mCarEntity.getUserdefined()==0) {
                        updateCarEntity.setCarTypePath(choosenCar.getCarTypePath());
                        setCarAvatar(updateCarEntity.getCarTypePath());
                    }
                }
                break;
            case 1005:
                if(resultCode == RESULT_OK) {
                    String url = IntentExtra.getCarShapeUrl(data);
                    updateCarEntity.setOutline(url);
                    setCarShape(updateCarEntity.getOutline());
                }
                break;
            // The camera writes to temp file 101; that file is passed to the cropper.
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    cropImage(Uri.fromFile(new File(TempFileProvider.getTempFilePath(mActivity, 101))));
                }
                break;

            // The gallery returns the picked image's URI in the intent, so a null intent is
            // ignored.
            case REQUEST_SELECT_IMAGE:
                if (resultCode == RESULT_OK && data != null) {
                    cropImage(data.getData());
                }
                break;

            // The cropped image is read from temp file 102 and uploaded.
            case REQUEST_CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    updateCarAvatar(TempFileProvider.getTempFilePath(mActivity, 102));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the source image to the cropper with the crop content URI as output; the result
     * arrives under REQUEST_CROP_IMAGE.
     */
    private void cropImage(Uri imageUri) {
        Intent cropImageIntent = ActivityIntentHelper.getCropUserAvatarIntent(
                mActivity,
                imageUri,
                TempFileProvider.CONTENT_URI_CROP_IMAGE);
        startActivityForResult(cropImageIntent, REQUEST_CROP_IMAGE);
    }

    /**
     * Fills the shared dialog with two items, take photo at index 0 and album at index 1, and
     * replaces its listener. The permission check comes after this setup, so a locked avatar
     * leaves the dialog configured but not shown.
     */
    @OnClick(R.id.menu_layout_avatar)
    void toEidtAvatar() {
        mFontColorList.clear();

        if(mGasnoChooseDialog == null) {
            mGasnoChooseDialog = new CommonActionDialog(mActivity);
        }

        ActionDialogAdapter.FontColor takePhotoColor = new ActionDialogAdapter.FontColor(getString(R.string.takephoto));
        ActionDialogAdapter.FontColor fromAlubumColor = new ActionDialogAdapter.FontColor(getString(R.string.album));

        mFontColorList.add(takePhotoColor);
        mFontColorList.add(fromAlubumColor);

        mGasnoChooseDialog.addDialogContent(mFontColorList);

        // Hides the top prompt that toGasno sets on the same dialog.
        mGasnoChooseDialog.setGoneTopPrompt();

        mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {

            @Override
            public void onRecyclerItemClick(int paramInt) {
                KartorStatsCommonAgent.onEvent(mActivity, "040811");
                StatisticsUtils.onEvent(mActivity, "find_topic_publish");

                if (mGasnoChooseDialog.isShowing()) {
                    mGasnoChooseDialog.dismiss();
                }

                // Item index 0 starts the camera and item index 1 starts the gallery picker; any
                // other index does nothing.
                switch (paramInt) {
                    case 0:
                        startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), REQUEST_CAPTURE_IMAGE);
                        break;

                    case 1:
                        startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity), REQUEST_SELECT_IMAGE);
                        break;

                    default:
                        break;
                }
            }
        });

        if(mCarEntity == null) {
            return ;
        }
        if(!mCarEntity.getisModifyCarAvatar()) {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyCarAvatarMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyCarAvatarMsg());
            }
            return;
        }

        mGasnoChooseDialog.show();


    }

    /**
     * Uploads the cropped file while the block dialog is shown. On success the returned URL
     * becomes the pending icon, userdefined is set to 1 and the URL is shown; failure and
     * cancellation both hide the dialog and show the same upload-failure toast.
     */
    private void updateCarAvatar(String avatar) {
        mBlockDialog.show();

        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.AVATAR, avatar,
                new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String fileFullUrl) {
                        mBlockDialog.dismiss();
                        updateCarEntity.setIcon(fileFullUrl);
                        updateCarEntity.setUserdefined(1);
                        setCarAvatar(fileFullUrl);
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

                    // Drops the upload result once the activity is destroyed, so the callbacks
                    // never touch views that are gone.
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Builds the fuel-grade list from mStrings, so item positions match indexes in mStrings and
     * mNums.
     */
    @OnClick(R.id.menu_gasno_layout)
    void toGasno() {
        if(mCarEntity == null) {
            return ;
        }
        mFontColorList.clear();

        if(mGasnoChooseDialog == null) {
            mGasnoChooseDialog = new CommonActionDialog(mActivity);
        }

        // Sets the prompt that the avatar chooser hides.
        mGasnoChooseDialog.setTopPrompt(getString(R.string.car_edit_gasno_tips));

        for(int i=0; i<mStrings.length; i++) {
            ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(mStrings[i]);
            mFontColorList.add(fontColor);
        }

        mGasnoChooseDialog.addDialogContent(mFontColorList);

        mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {

            @Override
            public void onRecyclerItemClick(int paramInt) {
                if (mGasnoChooseDialog.isShowing()) {
                    mGasnoChooseDialog.dismiss();
                }

                // The tapped position selects the code to send from mNums and the label to show
                // from mStrings.
                String gasnoStr = mNums[paramInt];
                String studyStr = mStrings[paramInt];

                updateCarEntity.setGasno(gasnoStr);
                mEditCarGasnoText.setText(studyStr);
            }
        });

        // The list and listener are replaced before this check, so a locked field leaves the
        // dialog updated but not shown.
        if(!mCarEntity.getisModifyGasNo()) {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyGasNoMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyGasNoMsg());
            }
            return;
        }

        mGasnoChooseDialog.show();

    }

    /**
     * Builds the full plate as label plus trimmed field, in upper case. For example, label "A" and
     * field " ab123 " give "AAB123".
     */
    @OnClick(R.id.header_action)
    void save() {
        String completeCarPlate = plateProvinceTv.getText().toString().concat(mEditCarPlateText.getText().toString().trim()).toUpperCase(Locale.ENGLISH);
        //无牌车不验证车牌格式
        if(!isUnregistPlate()) {
            // An empty plate is rejected only for registered cars.
            if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString().trim())) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.plate_unable_empty));
                return ;
            }
            // A special-label plate is stored as the field text alone, upper-cased and without a
            // format check.
            if (!isNormalPlate(plateProvinceTv.getText().toString())) {
                updateCarEntity.setPlate(mEditCarPlateText.getText().toString().trim().toUpperCase(Locale.ENGLISH));
            } else {
                // A normal plate must pass the plate pattern as a whole, label included, before it
                // is stored.
                if (!MyRegExUtils.checkCarPlate(completeCarPlate)) {
                    DialogUtils.showOkAlertDialog(mActivity, mResources.getString(R.string.mycar_info_car_num_error_tip));
                    return;
                }

                updateCarEntity.setPlate(completeCarPlate);

            }
        }

        // The nickname is always sent, even when it was not changed or the field is locked.
        updateCarEntity.setNickName(mEditCarCarNickNameText.getText().toString());

        updateData(updateCarEntity);
    }


    /**
     * Adds the car id and posts the pending changes. On success the result is RESULT_OK and the
     * screen closes; on failure the server's message is shown and the screen stays open so the
     * user can retry.
     */
    private void updateData(CarEntity updateCarParams) {
        if(updateCarParams != null) {
            updateCarParams.setCarId(mCarId);
            CarWebService.getInstance().updateCar(true, updateCarParams,new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
                @Override
                public void onSuccess(UpdateCarNewTask.QueryParams respBody, UpdateCarNewTask.ReqBodyJO respBodyJO, AppServerResJO resJO) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(UpdateCarNewTask.QueryParams respBody, UpdateCarNewTask.ReqBodyJO respBodyJO, AppServerResJO resJO) {
                    ToastUtils.showFailure(mActivity, resJO.getMsg());
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.showError(mActivity);
                }

                @Override
                public boolean acceptResp() {
                    return !isDestroyedCompat();
                }
            });
        }
    }

    /**
     * Only explains why the no-plate row cannot be changed; when changes are allowed the tap does
     * nothing here.
     */
    @OnClick(R.id.edit_car_no_plate)
    void editNoPlate() {
        if(!mCarEntity.getisModifyPlate()) {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyPlateMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyPlateMsg());
            }
        }
    }

    /**
     * Checks the arrow icon while the province picker is open; the picker or a tap outside it
     * unchecks the icon.
     */
    @OnClick(R.id.plate_province)
    void showPlatePanel() {
        if((mCarEntity.getisModifyPlate() && !mIsVerifyCarLicense)) {
            mPlateIcon.setChecked(true);
            showPlateDialog();
        }else {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyPlateMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyPlateMsg());
            }
        }
    }

    /**
     * The checkbox has already toggled when this runs, so checked hides the plate row and
     * unchecked shows it again. When the plate is locked the toggle stays as it is and only the
     * reason is shown.
     */
    @OnClick(R.id.no_plate_check)
    void checkPlate() {
        if(!mCarEntity.getisModifyPlate()) {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyPlateMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyPlateMsg());
            }
        }else {
            if(mCheckBox.isChecked()) {
                ViewUtils.gone(plateLayout, shortLine);
            }else {
                ViewUtils.visible(plateLayout, shortLine);
            }
        }

    }

    /**
     * With the plate allowed to change, a verified licence still blocks it and shows its own
     * message.
     */
    @OnClick(R.id.edit_car_plate_no)
    void editPlateNo() {
        if(!mCarEntity.getisModifyPlate()) {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyPlateMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyPlateMsg());
            }
        }else {
            if(mIsVerifyCarLicense) {
                ToastUtils.show(mActivity, getString(R.string.car_plate_verify));
                return;
            }
        }

    }

    /**
     * Special labels allow 10 characters, drop the 7-character watcher and hide the new-energy
     * prompt. Normal labels allow 7 characters and attach the watcher. setFilters replaces any
     * earlier length filter.
     */
    private void setPlateLengthLimit() {
        if (!isNormalPlate(plateProvinceTv.getText().toString())) {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
            mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
            ViewUtils.gone(mNewEnergyCarPlatePromptIv);
        }else {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
            mEditCarPlateText.addTextChangedListener(mCarPlateWatcher);
        }
    }

    /**
     * The dialog writes the picked province into plateProvinceTv, which fires the label watcher
     * set up in init.
     */
    private void showPlateDialog() {
        if (mEditCarSelectPlateDialog == null) {
            mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
            mEditCarSelectPlateDialog.setContentView(contentView);
            EditCarSelectPlateView selectPlateView = (EditCarSelectPlateView) contentView.findViewById(R.id.select_plate_view);
            if (plateProvinceTv != null) {
                selectPlateView.setTextView(plateProvinceTv);
            }
            selectPlateView.setDialog(mEditCarSelectPlateDialog);
            selectPlateView.setCheckBox(mPlateIcon);
            // Tapping the dialog's root view outside the picker closes it and unchecks the arrow
            // icon.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditCarSelectPlateDialog.dismiss();
                    mPlateIcon.setChecked(false);
                }
            });
        }
        mEditCarSelectPlateDialog.show();
    }

    /**
     * Checks whether the label text appears anywhere in the province abbreviation table string.
     * The special label is expected to fail this check.
     */
    private boolean isNormalPlate(String plateProStr) {
        return TableProducer.getCarNumCityStr().contains(plateProStr);
    }

    /**
     * The no-plate checkbox decides whether the car is treated as unregistered.
     */
    private boolean isUnregistPlate() {
        return mCheckBox.isChecked();
    }

    /**
     * Loads the car detail. A null result and a failed response both show error_1 and a thrown
     * error shows error_2, so the tip module can offer a retry.
     */
    private void requestData() {
        CarWebService.getInstance().getUserCarDetail(true,
                mCarId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void respBody, GetUserCarDetailTask.ResJO resJo) {
                        if(null!=resJo.result) {
                            mViewTipModule.showSuccessState();

                            mCarEntity = resJo.result;

                            // Verify state 2 locks the plate in init.
                            mIsVerifyCarLicense = (mCarEntity.getVerifyState() == 2);

                            mCarEntity.getLimitItem();

                            init();

                        }else  {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void respBody, GetUserCarDetailTask.ResJO resJo) {
                        mViewTipModule.showFailState("error_1");
                    }


                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }




    /**
     * The first flag sets focusability and the second sets enabled; they are kept apart so a
     * control can stay enabled but not take focus.
     */
    private void setViewEnableModify(View view, boolean isfocuse, boolean isFrouse) {
        view.setFocusable(isfocuse);
        view.setEnabled(isFrouse);

    }

    /**
     * Starts the page timing event; onPause ends the same event id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KartorStatsCommonAgent.onStartTimeEvent("24140201");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "24140201");
    }


    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1930002"};
    }

    @OnClick(R.id.new_energy_car_plate_prompt_iv)
    void newEnergyCarPlatePrompt() {
        ToastUtils.show(getApplicationContext(), getString(R.string.tips_new_energy_car_plate));
    }

    /**
     * Detaches the plate watcher so it cannot fire after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditCarPlateText.removeTextChangedListener(mCarPlateWatcher);
    }

    /**
     * Shows the new-energy prompt and toast when the normal-plate field holds exactly 7
     * characters, the most its length filter allows. It hides the prompt at any other length.
     */
    private TextWatcher mCarPlateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() == 7) {
                ViewUtils.visible(mNewEnergyCarPlatePromptIv);
                newEnergyCarPlatePrompt();
            }else {
                ViewUtils.gone(mNewEnergyCarPlatePromptIv);
            }
        }
    };
    /**
     * Accepts only ASCII letters and digits and reports plain text as the input type.
     */
    NumberKeyListener normalPlateListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    };
}
