/*
 * Shows the signed-in user's cached profile and lets them edit it before one save request.
 * onCreate loads the profile into mUserInfo, and initView and updateView fill the text views,
 * images, interest tags and age tag from it. Each row opens a sub-editor under its own request
 * code, and onActivityResult writes the answer back into the views. Sex and birthday use local
 * dialogs that write straight into mUserInfo. saveUserInfo gathers the views, mUserInfo and the
 * remembered avatar and background URLs into one update. It finishes with RESULT_OK on success,
 * and the back button returns the same code without saving.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.RefreshDataEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.UserInfoUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrDefaultHandler;
import cn.obnotra.iov.app.widget.pullOnDetail.PtrHandler;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.google.gson.reflect.TypeToken;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class EditUserInfoActivity extends BaseActivity {

    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;
    public static final int REQUEST_CROP_IMAGE = 20123;

    private static final String TAG = "EditUserInfoActivity";

    @BindView(R.id.age_tag)
    TextView mUserAgeTag;
    @BindView(R.id.user_info_kartorNo_tv)
    TextView mUserKartorNoTv;
    @BindView(R.id.user_info_nickName_tv)
    TextView mUserNickNameTv;
    @BindView(R.id.user_info_sex_tv)
    TextView mUserSexTv;
    @BindView(R.id.user_info_birth_tv)
    TextView mUserBirthTv;
    @BindView(R.id.user_info_city_tv)
    TextView mUserCityTv;
    @BindView(R.id.user_info_email_tv)
    TextView mUserEmailTv;
    @BindView(R.id.user_info_mood_tv)
    TextView mUserMoodTv;
    @BindView(R.id.flow_layout)
    FlowLayout mInterestTagLayout;
    @BindView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;
    @BindView(R.id.user_info_pull_head_layout)
    GroupPullHeadLayout mGroupPullHeadLayout;
    @BindView(R.id.user_info_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.item_right_arrow)
    View mItemRightArraw;

    /**
     * Built lazily on the first tap on the sex row, then reused, so its items and listener are set
     * only once.
     */
    private CommonActionDialog chooseDialog;
    private UserImagesFragment mUserImagesFragment;
    /**
     * A null value means no new avatar was picked or loaded, and saveUserInfo then falls back to
     * the avatar path already in mUserInfo.
     */
    private String avatarUrl;
    /**
     * Set only by the images fragment callback; while it is null, saveUserInfo sends
     * mUserInfo.backgroundUrl unchanged.
     */
    private String backgroundUrl;
    /**
     * Sex, birthday, city code and province code are edited in place on this object, while
     * nickname, mood and email live only in their text views until saved.
     */
    private UserInfo mUserInfo;
    /**
     * Replaced both when updateView parses the stored labels and when the interest editor returns;
     * showInterestTag skips drawing when it is null.
     */
    private List<Label> mInterestLabels = new ArrayList<>();
    /**
     * Must exist before updateView runs, because updateView pre-positions it on the stored
     * birthday.
     */
    DateActionSheetDialog dateActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        bindHeaderView();
        // Binding has to follow setContentView, otherwise the annotated view fields have nothing
        // to bind to.
        ButterKnife.bind(mActivity);

        // Loaded before initView, because updateView, initUserBean and the percentage text all
        // read it.
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());

        initView();
        KartorHoneyStatistics.receiveTask(8);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null or empty URL is ignored, so the image already shown stays in place.
     */
    public void setBackground(String url) {
        if (MyTextUtils.isNotEmpty(url)) {
            ImageLoaderHelper.displayAlbumBg(url, mBackgroundImg);
        }
    }

    @OnClick(R.id.info_save_tv)
    void saveUserInfo() {
        // The blocking dialog stays up until one of onSuccess, onFailure or onError dismisses it.
        mBlockDialog.show();
        // Nickname, birthday, mood and email are read back from the text views, which is where the
        // sub-editor results land. Sex and the city and province codes come from mUserInfo,
        // because the dialogs and the city picker write them there.
        UpdateMyInfoDynamicFieldTask.BodyJOBuilder bodyJOBuilder =
                UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create()
                        .sex(mUserInfo.getSex())
                        .province(mUserInfo.provinceCode)
                        .city(mUserInfo.cityCode)
                        .nickname(mUserNickNameTv.getText().toString())
                        .avatar(avatarUrl == null ? mUserInfo.getAvatarPath() : avatarUrl)
                        .backgroundUrl(backgroundUrl == null ? mUserInfo.backgroundUrl
                                : backgroundUrl)
                        .birthday(mUserBirthTv.getText().toString())
                        .signature(mUserMoodTv.getText().toString())
                        .interestTag(mInterestLabels)
                        .email(mUserEmailTv.getText().toString());

        UserWebService.getInstance().updateMyInfo(true, bodyJOBuilder, new
                UpdateMyInfoDynamicFieldTaskCallback() {
                    @Override
                    public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> reqData, AppServerResJO jo) {
                        super.onSuccess(queryParams, reqData, jo);
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, mActivity.getString(R.string.save_success));
                        Intent result = new Intent();
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onFailure(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> reqData, AppServerResJO jo) {
                        super.onFailure(queryParams, reqData, jo);
                        mBlockDialog.dismiss();
                        // For server error code 9999 the response itself is passed to the toast
                        // helper; any other code shows the generic save-failure string.
                        if (jo.getError() == 9999) {
                            ToastUtils.showFailure(mActivity, jo);
                        } else {
                            ToastUtils.showFailure(mActivity, mActivity.getString(R.string.save_failure));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Reports false once the activity is destroyed, so the response is tied to
                        // whether this screen is still alive.
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    protected void onBackBtnClick() {
        // Back uses the same RESULT_OK as a successful save, so the caller cannot tell from the
        // result code alone whether anything was stored.
        Intent result = new Intent();
        setResult(RESULT_OK, result);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Hardware back is routed through the same path as the header back button.
        onBackBtnClick();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.person_info));
        setRightTitle(getString(R.string.save));
        setPageInfoStatic();
        mBlockDialog = new BlockDialog(mActivity);

        // The fragment is declared in the layout, so it already exists once setContentView has
        // run.
        mUserImagesFragment = (UserImagesFragment) getFragmentManager().findFragmentById(R.id.user_images_fragment);
        // The background callback both shows the image and remembers its URL for saving; the
        // avatar callback only remembers it.
        mUserImagesFragment.initFragment(true, new UserImagesFragment.BackGroundSettingCallBack() {
            @Override
            public void setBackGround(String url) {
                setBackground(url);
                backgroundUrl = url;
            }

            @Override
            public void setViewHeight(int height) {
                ViewUtils.setAlbumBgHeight(mActivity, mGroupPullHeadLayout, height);
            }

            @Override
            public void setAvatar(String url) {
                avatarUrl = url;
            }
        });
        // Builds the completeness label by appending the ratio and a percent sign, e.g. the label
        // followed by 80 and then "%".
        String percentage = getString(R.string.car_info_integrity) + UserInfoUtils.getFullRatio(mUserInfo) + "%";
        mUserImagesFragment.setFullRatioTv(percentage);

        Calendar now = Calendar.getInstance();
        // The selectable range runs from the same day and month one hundred years back up to
        // today. Calendar.MONTH is passed through as is, unshifted.
        dateActionSheet = new DateActionSheetDialog(mActivity, now.get(Calendar.YEAR) - 100, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Default starting position when there is no birthday; updateView overrides it when a
        // parsable birthday is stored.
        dateActionSheet.setNowDate(1990, 1, 1);
        dateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The formatted date goes to both the view and mUserInfo. setAgeTagTxt runs last
                // because it reads the view text.
                String birth = MyDateUtils.userBirthdayFormat(year, month, day);
                mUserBirthTv.setText(birth);
                mUserInfo.setBirthday(birth);
                setAgeTagTxt();
            }
        });

        // Runs after dateActionSheet is created, because updateView calls setNowDate on it.
        updateView();

        initUserBean();
        // Pull gestures are allowed only when the scroll view's position permits them, so the
        // header pulls only at the ends of the content.
        mGroupPullHeadLayout.setHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoPullUp(GroupPullHeadLayout frame) {
                return PtrDefaultHandler.checkContentCanBePulledUp(frame, mScrollView);
            }

            @Override
            public boolean checkCanDoPullDown(GroupPullHeadLayout frame) {
                return PtrDefaultHandler.checkCanDoRefreshDown(frame, mScrollView);
            }
        });
    }

    private void initUserBean() {
        // Resolves the display name from the stored city code; the code itself is what gets saved.
        String city = getAppHelper().getCityData().getCityName(mUserInfo.cityCode);
        mUserCityTv.setText(city);
    }

    @SuppressWarnings("unchecked")
    private void updateView() {
        if (mUserInfo != null) {
            this.setBackground(mUserInfo.backgroundUrl);
            try {
                // Images and interest labels are parsed in separate try blocks, so a failure in
                // one does not skip the other. Only the exception message is logged.
                ArrayList<UserImage> userImages = (ArrayList<UserImage>) MyJsonUtils.jsonToBean(mUserInfo.obJectData, new TypeToken<ArrayList<UserImage>>() {
                }.getType());
                if (userImages != null) {
                    mUserImagesFragment.setImages(userImages);
                    // the first image is used as the avatar
                    if (!userImages.isEmpty()) {
                        avatarUrl = userImages.get(0).album_url;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            try {
                // Label parsing is separate from the image parsing above, so a failure here leaves
                // the images intact.
                mInterestLabels = (List<Label>) MyJsonUtils.jsonToBean(mUserInfo.labels, new TypeToken<ArrayList<Label>>() {
                }.getType());
                showInterestTag();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            // The right arrow shows only when no number is set, since onSetKartorNo refuses to
            // edit an existing number.
            String kartorNum = mUserInfo.getKartorNum();
            if (MyTextUtils.isEmpty(kartorNum)) {
                ViewUtils.visible(mItemRightArraw);
            } else {
                mUserKartorNoTv.setText(kartorNum);
                ViewUtils.gone(mItemRightArraw);
            }
            mUserNickNameTv.setText(mUserInfo.getNickname());
            mUserMoodTv.setText(mUserInfo.getSignature());
            String sex = "";
            // Only 1 and 2 have labels; any other value leaves the sex text empty and mUserInfo's
            // value unchanged.
            switch (mUserInfo.getSex()) {
                case 1:
                    sex = getString(R.string.man);
                    mUserInfo.setSex(1);
                    break;
                case 2:
                    sex = getString(R.string.woman);
                    mUserInfo.setSex(2);
                    break;
                default:
                    break;
            }
            mUserSexTv.setText(sex);

            // The birthday is expected as year-month-day, e.g. "1988-07-15" becomes
            // setNowDate(1988, 7, 15). With fewer than three parts the text is cleared. A
            // non-numeric part is only logged, leaving the view as it was and the age tag unset.
            String birthday = mUserInfo.getBirthday();
            if (MyTextUtils.isEmpty(birthday)) {
                mUserBirthTv.setText("");
            } else {
                try {
                    String[] birth = birthday.split("-");
                    if (birth.length >= 3) {
                        dateActionSheet.setNowDate(
                                Integer.parseInt(birth[0]),
                                Integer.parseInt(birth[1]),
                                Integer.parseInt(birth[2]));
                        mUserBirthTv.setText(birthday);
                        setAgeTagTxt();
                    } else {
                        mUserBirthTv.setText("");
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.getMessage());
                } catch (PatternSyntaxException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            mUserEmailTv.setText(mUserInfo.getEmail());
        }
    }

    /**
     * All children are removed first, so repeated calls rebuild the tags instead of appending
     * duplicates.
     */
    private void showInterestTag() {
        if (mInterestLabels != null) {
            mInterestTagLayout.removeAllViews();
            for (int i = 0; i < mInterestLabels.size(); i++) {
                TextView interetsTest = new TextView(mActivity);
                // Each tag is 29dp high with 10dp side padding and a 5dp right and bottom margin,
                // converted to pixels with dip2px.
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewUtils.dip2px(mActivity, 29));
                interetsTest.setTextColor(getResources().getColor(R.color.black_666));
                interetsTest.setBackgroundResource(R.drawable.car_friend_tag_bg);
                interetsTest.setPadding(ViewUtils.dip2px(mActivity, 10), 0, ViewUtils.dip2px(mActivity, 10), 0);
                interetsTest.setGravity(Gravity.CENTER);
                params.setMargins(0, 0, ViewUtils.dip2px(mActivity, 5), ViewUtils.dip2px(mActivity, 5));
                interetsTest.setLayoutParams(params);
                interetsTest.setText(mInterestLabels.get(i).name);
                mInterestTagLayout.addView(interetsTest);
            }
        }
    }

    @OnClick(R.id.kartor_id_layout)
    void onSetKartorNo() {
        if (mUserInfo != null) {
            // The number can be set only once; a non-empty view shows a notice and blocks the
            // editor.
            if (MyTextUtils.isNotEmpty(mUserKartorNoTv.getText().toString())) {
                ToastUtils.show(mActivity, getString(R.string.user_id_just_once));
                return;
            }
            // Request code 2034 is matched in onActivityResult, which writes the returned number
            // into the view.
            ActivityNav.user().startUpdateKartorNo(mActivity, mPageInfo,
                    2034);
        }
    }

    @OnClick(R.id.nick_name_layout)
    void onSetNickName() {
        // Request code 2030 brings back the nickname, which is prefilled with the current view
        // text.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity, 2030,
                mUserNickNameTv.getText().toString(), true, mPageInfo);
    }

    @OnClick(R.id.mood_layout)
    void onSetMood() {
        // Request code 2033 brings back the mood text, which is prefilled with the current view
        // text.
        ActivityNav.user().startUpdateMood(mActivity, mUserMoodTv.getText().toString(), true, mPageInfo,
                2033);
    }

    @OnClick(R.id.sex_layout)
    void onSetSex() {
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> contents = new ArrayList<>();
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.man)));
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.woman)));
            chooseDialog.addDialogContent(contents);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    chooseDialog.dismiss();
                    // Position 0 maps to sex value 1 and position 1 to value 2, matching the
                    // switch in updateView. The age tag is refreshed because it depends on sex.
                    switch (position) {
                        case 0: {
                            mUserSexTv.setText(R.string.man);
                            mUserInfo.setSex(1);
                            setAgeTagTxt();
                        }
                        break;
                        case 1: {
                            mUserSexTv.setText(R.string.woman);
                            mUserInfo.setSex(2);
                            setAgeTagTxt();
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        }
        chooseDialog.show();

    }

    @OnClick(R.id.birthday_layout)
    void onSetBirth() {
        String birthday = mUserBirthTv.getText().toString();
        // "0" is treated like an empty birthday. In that case, or when parsing fails, the dialog
        // keeps its previous position.
        if (!MyTextUtils.isEmpty(birthday) && !"0".equals(birthday)) {
            try {
                String[] birth = birthday.split("-");
                if (birth.length >= 3) {
                    dateActionSheet.setNowDate(
                            Integer.parseInt(birth[0]),
                            Integer.parseInt(birth[1]),
                            Integer.parseInt(birth[2]));
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            } catch (PatternSyntaxException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        dateActionSheet.show();
    }

    @OnClick(R.id.location_layout)
    void onSetCity() {
        // Request code 2057 brings back both a city name and a city code.
        ActivityNavCommon.getInstance().startSelectCityActivity(
                mActivity, 2057, getString(R.string.choose_city), mPageInfo);
    }

    @OnClick(R.id.email_layout)
    void onSetEmail() {
        // Request code 3001 brings back the email, which is prefilled with the current view text.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity, 3001,
                mUserEmailTv.getText().toString(), false, mPageInfo);
    }

    private void setAgeTagTxt() {
        String birthday = mUserBirthTv.getText().toString();
        // The tag shows only when sex is 1 or 2 and a birthday is present; sex is passed as the
        // string "1" or "2".
        if ((mUserInfo.getSex() == 2 || mUserInfo.getSex() == 1) && MyTextUtils.isNotEmpty(birthday)) {
            ViewUtils.visible(mUserAgeTag);
            String age = UserInfoUtils.getAgeTag(mActivity, String.valueOf(mUserInfo.getSex()), birthday);
            mUserAgeTag.setText(age);
        } else {
            ViewUtils.gone(mUserAgeTag);
        }
    }

    @OnClick(R.id.interest_tag_layout)
    void setInterestTag() {
        // Passes the current labels so the editor starts from them; its result comes back under
        // 2053.
        ActivityNavUser.getInstance().startInterestTag(mActivity, mPageInfo, mInterestLabels, true, 2053);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request code used by the click handlers above. Results update views
        // or mUserInfo only, and nothing is sent to the server until saveUserInfo runs.
        switch (requestCode) {
            case 2034: {
                if (resultCode == RESULT_OK) {
                    String kartorNum = IntentExtra.getContent(data);
                    mUserKartorNoTv.setText(kartorNum);
                }
            }
            break;
            case 2030: {
                if (resultCode == RESULT_OK) {
                    String nickName = IntentExtra.getContent(data);
                    mUserNickNameTv.setText(nickName);
                }
            }
            break;

            case 2033: {
                if (resultCode == RESULT_OK) {
                    String mood = IntentExtra.getContent(data);
                    mUserMoodTv.setText(mood);
                }
            }
            break;
            case 2057: {
                if (resultCode == RESULT_OK) {
                    String city = IntentExtra.getCityName(data);
                    // The province code is derived from the chosen city code, keeping the pair
                    // consistent for the save request.
                    mUserInfo.cityCode = IntentExtra.getCityCode(data);
                    mUserInfo.provinceCode = AppHelper.getInstance().getCityData()
                            .getProvinceCode(mUserInfo.cityCode);
                    mUserCityTv.setText(city);
                }
            }
            break;
            case 3001: {
                if (resultCode == RESULT_OK) {
                    String email = IntentExtra.getContent(data);
                    mUserEmailTv.setText(email);
                }
            }
            break;
            case 2053: {
                if (resultCode == RESULT_OK) {
                    // Replaces the whole label list, which saveUserInfo then sends as the interest
                    // tags.
                    mInterestLabels = IntentExtra.getUserLabels(data);
                    showInterestTag();
                }
            }
            break;
        }
        // Posted after every result, including cancelled ones and request codes not handled above.
        EventBusManager.global().post(new RefreshDataEvent(true));
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1920006"};
    }
}
