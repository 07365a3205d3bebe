/*
 * Opens the app's user, account, friend, settings and login screens through one eagerly created
 * instance that getInstance returns. Nearly every method follows the same path. It builds an
 * explicit Intent for one target activity and attaches the caller's PageInfo plus any
 * screen-specific values through IntentExtra helpers. It then starts the activity with
 * startActivity, or with startActivityForResult when the caller passes an Activity and a request
 * code. A few methods also add task flags, set an action, or rewrite the PageInfo title before
 * attaching it. The class keeps no state beyond its single instance, so its calls need no set
 * order.
 */
package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.EnvConfigActivity;
import cn.obnotra.iov.app.LoginActivity;
import cn.obnotra.iov.app.WelcomeActivity;
import cn.obnotra.iov.app.car.LockScreenNotifyActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.MobileContact;
import cn.obnotra.iov.app.discovery.topic.MyTopicActivity;
import cn.obnotra.iov.app.home.team.FocusCirclesForTeamActivity;
import cn.obnotra.iov.app.kplay.normal.CopyRightStatementActivity;
import cn.obnotra.iov.app.mainmenu.DetailFriendRequestActivity;
import cn.obnotra.iov.app.mainmenu.FocusCirclesActivity;
import cn.obnotra.iov.app.mainmenu.FriendListActivity;
import cn.obnotra.iov.app.mainmenu.FriendRequestActivity;
import cn.obnotra.iov.app.mainmenu.SearchResultActivity;
import cn.obnotra.iov.app.push.model.PushLockEntity;
import cn.obnotra.iov.app.setting.AboutActivity;
import cn.obnotra.iov.app.setting.AboutClauseActivity;
import cn.obnotra.iov.app.setting.FeedbackActivity;
import cn.obnotra.iov.app.setting.KPlaySettingActivity;
import cn.obnotra.iov.app.setting.NewsNotificationActivity;
import cn.obnotra.iov.app.setting.NewsNotificationOptionActivity;
import cn.obnotra.iov.app.setting.PrivacyActivity;
import cn.obnotra.iov.app.setting.SettingActivity;
import cn.obnotra.iov.app.setting.offlinemap.OfflineMapActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.user.AddInterestTagActivity;
import cn.obnotra.iov.app.user.BlackListActivity;
import cn.obnotra.iov.app.user.CommonItemUserEditActivity;
import cn.obnotra.iov.app.user.EditUserInfoActivity;
import cn.obnotra.iov.app.user.FriendHomeActivity;
import cn.obnotra.iov.app.user.FriendSearchActivity;
import cn.obnotra.iov.app.user.FriendSearchListActivity;
import cn.obnotra.iov.app.user.FriendValidationActivity;
import cn.obnotra.iov.app.user.GetVerityCodeUpdateMobileActivity;
import cn.obnotra.iov.app.user.IdentityInfoActivity;
import cn.obnotra.iov.app.user.Label;
import cn.obnotra.iov.app.user.LoginByPasswordActivity;
import cn.obnotra.iov.app.user.MobileContactActivity;
import cn.obnotra.iov.app.user.MobileContactHomeActivity;
import cn.obnotra.iov.app.user.MobileRegisterCompleteInfoActivity;
import cn.obnotra.iov.app.user.MyAccountActivity;
import cn.obnotra.iov.app.user.RegisterNavAddCarActivity;
import cn.obnotra.iov.app.user.UpdateDriverLicenseActivity;
import cn.obnotra.iov.app.user.UpdateFriendRemarkActivity;
import cn.obnotra.iov.app.user.UpdateKartorNoActivity;
import cn.obnotra.iov.app.user.UpdateMobileNoActivity;
import cn.obnotra.iov.app.user.UpdateMobileNoBindActivity;
import cn.obnotra.iov.app.user.UpdateMobileNoInputActivity;
import cn.obnotra.iov.app.user.UpdateMoodActivity;
import cn.obnotra.iov.app.user.UpdatePasswordActivity;
import cn.obnotra.iov.app.user.UploadAvatarActivity;
import cn.obnotra.iov.app.user.UserInfoPrefectActivity;
import cn.obnotra.iov.app.user.UserInterestListActivity;
import cn.obnotra.iov.app.user.VerifyIdentityActivity;
import cn.obnotra.iov.app.user.ViewAvatarPhotoActivity;
import cn.obnotra.iov.app.user.news.LatestNewsActivity;
import cn.cstonline.kartor3.R;

import java.util.List;

public class ActivityNavUser {

    /**
     * The single instance, created when the class is initialised; together with the private
     * constructor this makes getInstance the only way to reach these methods.
     */
    private static ActivityNavUser ourInstance = new ActivityNavUser();


    /**
     * Opens the blacklist screen, passing the originating page so the target can read where it was
     * opened from.
     */
    public void startBlackList(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, BlackListActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    public void startEnvConfig(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, EnvConfigActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    public void startLogin(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, LoginActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    public void startLoginByPassword(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, LoginByPasswordActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    /**
     * Unlike startLogin, this adds NEW_TASK together with CLEAR_TASK, so every activity in the
     * existing task is finished and login becomes the task's root; Back from login then cannot
     * return to the previous screens. The flags are added before starting, so the call also works
     * from a non-Activity Context.
     */
    public void startLoginClearTask(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    /**
     * Starts profile editing for a result; the caller's onActivityResult receives the same
     * requestCode it passed here, so it must be an Activity rather than a plain Context.
     */
    public void startUserInfo(Activity context, PageInfo fromPage, int requestCode) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivityForResult(intent, requestCode);
    }

    public void startUploadAvatar(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, UploadAvatarActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    public void startInterestTag(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, UserInterestListActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * Result-returning variant of startInterestTag. It also sends the isForResult flag and the
     * current labels, and passes the value named resultCode to startActivityForResult as the
     * request code.
     */
    public void startInterestTag(Activity activity, PageInfo fromPage, List<Label> labels,
            boolean isForResult, int resultCode) {
        Intent intent = new Intent(activity, UserInterestListActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setIsForResult(intent,isForResult);
        IntentExtra.setUserLabels(intent, labels);
        activity.startActivityForResult(intent, resultCode);
    }

    public void startAddInterest(Activity activity, PageInfo fromPage, int requestCode) {
        Intent intent = new Intent(activity, AddInterestTagActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startUserInfoPrefect(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, UserInfoPrefectActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * Same target as the two-argument overload, with the mobile bind type added as an extra next
     * to the page info.
     */
    public void startUserInfoPrefect(Context context, int mobileBindType, PageInfo fromPage) {
        Intent intent = new Intent(context, UserInfoPrefectActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setMobileBindType(intent, mobileBindType);
        context.startActivity(intent);
    }

    public void startSetting(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, SettingActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startIdentityInfo(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, IdentityInfoActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startMyAccount(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP means that if MyAccountActivity is already in the task, the activities above it
     * are finished and that instance is used instead of stacking a new one. The caller's fromPage
     * is changed in place, taking the setting string as its title and a static title value of 1,
     * so it must not be null. The changes are made before setPageInfo, so they are already on the
     * object when it is attached.
     */
    public void startMyAccountClearTop(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fromPage.setTitle(context.getString(R.string.setting));
        fromPage.setStaticTitle(1);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startUpdateKartorNo(Activity activity, PageInfo fromPage, int requestCode) {
        Intent intent = new Intent(activity, UpdateKartorNoActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startBindMobileNoUpdate(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, UpdateMobileNoBindActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * Mirrors startMyAccountClearTop for the bind-mobile screen: CLEAR_TOP reuses an existing
     * instance, and the caller's fromPage, which must be non-null, is changed in place to static
     * title 1 and the account-info title string.
     */
    public void startBindMobileNoUpdateCleanTop(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, UpdateMobileNoBindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fromPage.setStaticTitle(1);
        fromPage.setTitle(context.getString(R.string.user_account_info_title));
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * The title string and bind type are sent as their own extras, separate from the page info.
     */
    public void startUpdateMobileNo(Context context, String title, int mobileBindType, PageInfo fromPage) {
        Intent intent = new Intent(context, UpdateMobileNoActivity.class);
        IntentExtra.setTitle(intent, title);
        IntentExtra.setMobileBindType(intent, mobileBindType);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * VerifyIdentityActivity is shared by several flows in this class, and only the request
     * message tells them apart. Here it is BIND_MOBILE; the others are UPDATE_LOGIN_PAW,
     * UPDATE_PAY_PAW and the two UPDATE_GESTURE_PAW variants. A new flow needs its own string that
     * the target handles.
     */
    public void startBindMobileVerifyIdentity(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, VerifyIdentityActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setRequestMsg(intent, "BIND_MOBILE");
        context.startActivity(intent);
    }

    public void startUpdateMobileWithoutVerity(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, UpdateMobileNoInputActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * The mobile number typed by the user travels as an extra so the verification-code screen can
     * use it.
     */
    public void startUpdateMobileGetVerity(Context context, String mobileNo, PageInfo fromPage) {
        Intent intent = new Intent(context, GetVerityCodeUpdateMobileActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setMobileNo(intent, mobileNo);
        context.startActivity(intent);
    }

    public void startUpdateLoginPawVerifyIdentity(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, VerifyIdentityActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setRequestMsg(intent, "UPDATE_LOGIN_PAW");
        context.startActivity(intent);
    }

    public void startUpdatePayPawVerifyIdentity(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, VerifyIdentityActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setRequestMsg(intent, "UPDATE_PAY_PAW");
        context.startActivity(intent);
    }

    /**
     * Also opens VerifyIdentityActivity, but passes car id, group id, group type, trace start time
     * and the TrackListActivity start type as extras next to the request message. These values are
     * only passed through here; none is checked in this method.
     */
    public void startUpdateGesturePwdForTrack(Activity activity, String carId, long traceStartTime,
            String groupId, String groupType, TrackListActivity.StartType startType, PageInfo fromPage) {
        Intent intent = new Intent(activity,VerifyIdentityActivity.class);
        IntentExtra.setCarId(intent,carId);
        IntentExtra.setGroupId(intent,groupId);
        IntentExtra.setGroupType(intent,groupType);
        IntentExtra.setTraceStartTime(intent,traceStartTime);
        IntentExtra.setTrackListStartType(intent,startType);
        IntentExtra.setPageInfo(intent,fromPage);
        IntentExtra.setRequestMsg(intent, "UPDATE_GESTURE_PAW_FOR_TRACK");
        activity.startActivity(intent);
    }
    /**
     * Gesture-password flow entered from settings. It carries only the page info and its own
     * request message, in contrast to the track variant above.
     */
    public void startUpdateGesturePwdForSetting(Activity activity, PageInfo fromPage) {
        Intent intent = new Intent(activity, VerifyIdentityActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setRequestMsg(intent, "UPDATE_GESTURE_PAW_FOR_SETTING");
        activity.startActivity(intent);
    }

    /**
     * Both password-update launchers share UpdatePasswordActivity and pass the mobile number and
     * verification value. Only the request message differs, and it is lowercase here, so it does
     * not match the uppercase messages sent to VerifyIdentityActivity.
     */
    public void startUpdateLoginPassword(Context context, String mobileNo, String verify, PageInfo fromPage) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setMobileNo(intent, mobileNo);
        IntentExtra.setVerify(intent, verify);
        IntentExtra.setRequestMsg(intent, "update_login_paw");
        context.startActivity(intent);
    }

    public void startUpdatePayPassword(Context context, String mobileNo, String verify, PageInfo fromPage) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setMobileNo(intent, mobileNo);
        IntentExtra.setVerify(intent, verify);
        IntentExtra.setRequestMsg(intent, "update_pay_paw");
        context.startActivity(intent);
    }

    /**
     * editType does two jobs: it is stored as the request-code extra and used as the real request
     * code. For example, with editType 3 the target sees 3 in its extras and the caller's
     * onActivityResult gets requestCode 3, so one code identifies both the field being edited and
     * the returning result.
     */
    public void starCommonUserItemEditActivity(Activity activity, int editType, String content, boolean isNeedSync, PageInfo fromPage) {
        Intent intent = new Intent(activity, CommonItemUserEditActivity.class);
        IntentExtra.setRequestCode(intent, editType);
        IntentExtra.setContent(intent, content);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivityForResult(intent,editType);
    }

    /**
     * Reuses the common edit screen for a group remark, adding title, group id and nickname. As
     * above, editType is both the stored request code and the result request code.
     */
    public void startGroupRemarkActivity(Activity activity, int editType, String nickname, String title,
                                         String editContent, String groupId, PageInfo fromPage) {
        Intent intent = new Intent(activity, CommonItemUserEditActivity.class);
        IntentExtra.setRequestCode(intent, editType);
        IntentExtra.setContent(intent, editContent);
        IntentExtra.setTitle(intent, title);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setNickname(intent, nickname);
        IntentExtra.setPageInfo(intent,fromPage);
        activity.startActivityForResult(intent,editType);
    }


    public void startUpdateDriverLicense(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, UpdateDriverLicenseActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    /**
     * Result-returning variant: requestCode is placed in the extras and also passed to
     * startActivityForResult, so the caller gets a result under that code.
     */
    public void startDayReportUpdateDriverLicense(Activity activity, int requestCode, PageInfo fromPage) {
        Intent i = new Intent(activity, UpdateDriverLicenseActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        IntentExtra.setRequestCode(i, requestCode);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Uses startActivity, so nothing is returned to the caller even though requestCode and carId
     * are stored as extras; the target only reads them from its intent.
     */
    public void startDayReportUpdateDriverLicense(Context context,int requestCode, String carId, PageInfo fromPage) {
        Intent i = new Intent(context, UpdateDriverLicenseActivity.class);
        IntentExtra.setRequestCode(i, requestCode);
        IntentExtra.setPageInfo(i, fromPage);
        IntentExtra.setCarId(i, carId);
        context.startActivity(i);
    }

    /**
     * Sends the current mood text and the sync flag; the caller gets the outcome under
     * requestCode.
     */
    public void startUpdateMood(Activity activity, String content, boolean isNeedSync, PageInfo fromPage, int requestCode) {
        Intent intent = new Intent(activity, UpdateMoodActivity.class);
        IntentExtra.setContent(intent, content);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The boolean addFriendFromType is sent as-is through IntentExtra next to the page info.
     */
    public void startAddFriend(Context context, PageInfo fromPage,boolean addFriendFromType) {
        Intent intent = new Intent(context, FriendSearchActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setAddFriendFromType(intent,addFriendFromType);
        context.startActivity(intent);
    }

    public void startFriendList(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, FriendListActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * The friend's user id and current remark go to the edit screen; the result comes back under
     * requestCode.
     */
    public void startUpdateRemark(Activity activity, String friendUserId, String friendRemark,
                                  PageInfo fromPage, int requestCode) {
        Intent intent = new Intent(activity, UpdateFriendRemarkActivity.class);
        IntentExtra.setUserId(intent, friendUserId);
        IntentExtra.setFriendRemark(intent, friendRemark);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startFriendValidation(Context context, String friendUserId, PageInfo fromPage) {
        Intent intent = new Intent(context, FriendValidationActivity.class);
        IntentExtra.setUserId(intent, friendUserId);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startFriendSearch(Context context, String searchContent, PageInfo fromPage) {
        Intent intent = new Intent(context, FriendSearchListActivity.class);
        IntentExtra.setSearchContent(intent, searchContent);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startMobileContact(Context context, boolean isNeedSync, PageInfo fromPage) {
        Intent intent = new Intent(context, MobileContactActivity.class);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startMobileContactHome(Context context, MobileContact contact, PageInfo fromPage) {
        Intent intent = new Intent(context, MobileContactHomeActivity.class);
        IntentExtra.setMobileContact(intent, contact);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * The minNewMessage string is stored as the new-message push type value so the option screen
     * can show it; the chosen option comes back under requestCode.
     */
    public void starNewsNotificationOption(Activity activity, String minNewMessage, int requestCode, PageInfo fromPage) {
        Intent intent = new Intent(activity, NewsNotificationOptionActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setValueNewMessagePushType(intent, minNewMessage);
        activity.startActivityForResult(intent, requestCode);
    }

    public void starNewsNotificationActivity(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, NewsNotificationActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startFriendRequest(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, FriendRequestActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void starAbout(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, AboutActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * When fromPage is not null, its title is overwritten in place with the back string, which
     * also changes the caller's object. A null fromPage skips that step and is attached as null.
     */
    public void startMoreAboutClause(Context context, PageInfo fromPage) {
        if(fromPage != null) {
            fromPage.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, AboutClauseActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startWelcome(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * Same target as startWelcome; the only difference is the ACTION_FIRST_LAUNCH action string
     * set on the intent.
     */
    public void startWelcomeFirstLaunch(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.setAction("ACTION_FIRST_LAUNCH");
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void starPrivacy(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    public void startKplaySetting(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, KPlaySettingActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * The page info sent is a newly created PageInfo whose only setting is the back-string title,
     * so no fields from the caller reach the target.
     */
    public void startCopyrightStatement(Context context, PageInfo fromPage) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setTitle(context.getString(R.string.back));
        Intent intent = new Intent(context, CopyRightStatementActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    public void starPrivacyClearTop(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setTitle(context.getString(R.string.back));
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * Registration step: the checked mobile number and code go through the same mobile and verify
     * extras the password screens use. No page info is attached.
     */
    public void startMobileRegisterCompleteInfoActivity(Context context, String checkMobile,
                                                        String checkCode) {
        Intent intent = new Intent();
        intent.setClass(context, MobileRegisterCompleteInfoActivity.class);
        IntentExtra.setMobileNo(intent, checkMobile);
        IntentExtra.setVerify(intent, checkCode);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK plus CLEAR_TASK makes the add-car screen the new task root, so Back cannot return
     * to the registration screens.
     */
    public void startRegisterNavAddCarActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterNavAddCarActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void startFocusCircles(Context context, PageInfo fromPage) {
        Intent intent = new Intent(context, FocusCirclesActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * Result-returning overload of startFocusCircles; it needs an Activity so
     * startActivityForResult is available.
     */
    public void startFocusCircles(Activity activity, int requestCode, PageInfo fromPage) {
        Intent intent = new Intent(activity, FocusCirclesActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The team and add-friend launchers share FocusCirclesForTeamActivity. The team one sets the
     * select-circle flag to true and waits for a result, while the add-friend one below sets it to
     * false and starts without a result.
     */
    public void startFocusCirclesForTeam(Activity activity, int requestCode, PageInfo fromPage) {
        Intent intent = new Intent(activity, FocusCirclesForTeamActivity.class);
        IntentExtra.setIsSelectCircle(intent, true);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startFocusCirclesForAddfriend(Activity activity, PageInfo fromPage) {
        Intent intent = new Intent(activity, FocusCirclesForTeamActivity.class);
        IntentExtra.setIsSelectCircle(intent, false);
        IntentExtra.setPageInfo(intent, fromPage);
        activity.startActivity(intent);
    }

    public void startLatestNewsActivity(Context context, String userId, PageInfo fromPage) {
        Intent intent = new Intent(context, LatestNewsActivity.class);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * Picks the placeholder drawable from isUserAvatar, either the ring user avatar or the car
     * avatar. It then calls the private int overload through ActivityNav.user(); overload
     * resolution picks that method because drawableId is an int, not a boolean.
     */
    public void startAvatarView(Context context, String avatarUrl, boolean isUserAvatar, PageInfo fromPage) {
        int drawableId = isUserAvatar ? R.drawable.icon_def_ring_avatar_user
                : R.drawable.icon_def_avatar_car;
        ActivityNav.user().startAvatarView(context, avatarUrl, drawableId, fromPage);
    }

    /**
     * Writes the extras under the raw keys photoPath and drawableId rather than through
     * IntentExtra, so the viewer must read exactly these key names.
     */
    private void startAvatarView(Context context, String avatarUrl, int drawableId, PageInfo fromPage) {
        Intent i = new Intent(context, ViewAvatarPhotoActivity.class);
        i.putExtra("photoPath", avatarUrl);
        i.putExtra("drawableId", drawableId);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    /**
     * Delegates to the private Context overload of startFriendHome with no message id,
     * isFromPublic false and fromType -1. The shouldGoHomeAfterDelFriend argument lands in the
     * parameter named shouldSendRequest, which is stored with setShouldGoHomeAfterDelFriend.
     */
    public void startUserInfo(Context context, String userId, String displayName, boolean shouldGoHomeAfterDelFriend, PageInfo fromPage) {
        startFriendHome(context, userId, displayName, null, false, shouldGoHomeAfterDelFriend, fromPage, -1);
    }

    /**
     * Builds the FriendHomeActivity intent itself rather than delegating. It sets the group remark
     * but no display name, and the argument named shouldSendRequest is stored with
     * setShouldGoHomeAfterDelFriend.
     */
    public void startGroupMemberInfo(Context context, String userId, String groupRemark, boolean shouldSendRequest, PageInfo fromPage) {
        Intent intent = new Intent(context,FriendHomeActivity.class);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setGroupRemark(intent, groupRemark);
        IntentExtra.setShouldGoHomeAfterDelFriend(intent,shouldSendRequest);
        IntentExtra.setPageInfo(intent, fromPage);
        context.startActivity(intent);
    }

    /**
     * Passes a null group remark to the four-argument overload, which still calls setGroupRemark
     * with that null.
     */
    public void startMyInfo(Context context,PageInfo fromPage,String userId) {
        startMyInfo(context,fromPage,userId,null);
    }

    public void startMyInfo(Context context,PageInfo fromPage,String userId,String groupRemark) {
        Intent intent = new Intent(context,FriendHomeActivity.class);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setGroupRemark(intent, groupRemark);
        context.startActivity(intent);
    }

    /**
     * The public friend-home entry points differ only in the values they fix for the private
     * overload. FromPublic sets isFromPublic true. NotFromPublic forwards the caller's fromType.
     * FromNewFriend forwards a message id. The fixed defaults are a null message id, false for
     * both flags and -1 for fromType.
     */
    public void startFriendHomeFromPublic(Context context, String userId, String displayName, PageInfo fromPage) {
        startFriendHome(context, userId, displayName, null, true, false, fromPage, -1);
    }

    public void startFriendHomeNotFromPublic(Context context, String userId, String displayName, PageInfo fromPage, int fromType) {
        startFriendHome(context, userId, displayName, null, false, false, fromPage, fromType);
    }

    public void startFriendHomeFromNewFriend(Context context, String userId, String displayName, String messageId, PageInfo fromPage) {
        startFriendHome(context, userId, displayName, messageId, false, false, fromPage, -1);
    }

    /**
     * The request code is an int, which resolves to the Activity overload of startFriendHome; that
     * one starts for a result and sends only the user id, display name and page info.
     */
    public void startFriendHomeForResult(Activity activity,String userId, String displayName,int requestCode, PageInfo fromPage) {
        startFriendHome(activity, userId, displayName, requestCode, fromPage);
    }

    /**
     * Shared builder for the non-result friend-home launches. It attaches every extra, including
     * nulls and -1 defaults, so the target gets the same set of extras on each path. fromType is
     * stored through setAdEventJumpType.
     */
    private void startFriendHome(Context context, String userId, String displayName, String messageId, boolean isFromPublic, boolean shouldSendRequest, PageInfo fromPage, int fromType) {
        Intent i = new Intent(context, FriendHomeActivity.class);
        IntentExtra.setUserId(i, userId);
        IntentExtra.setDisplayName(i, displayName);
        IntentExtra.setMessageId(i, messageId);
        IntentExtra.setIsFromPublic(i, isFromPublic);
        IntentExtra.setShouldGoHomeAfterDelFriend(i,shouldSendRequest);
        IntentExtra.setPageInfo(i, fromPage);
        IntentExtra.setAdEventJumpType(i, fromType);
        context.startActivity(i);
    }

    /**
     * Result variant: it skips the message id, public, delete-friend and jump-type extras and
     * sends only the user id, display name and page info.
     */
    private void startFriendHome(Activity activity,String userId, String displayName,int requestCode, PageInfo fromPage) {
        Intent i = new Intent(activity, FriendHomeActivity.class);
        IntentExtra.setUserId(i, userId);
        IntentExtra.setDisplayName(i, displayName);
        IntentExtra.setPageInfo(i, fromPage);
        activity.startActivityForResult(i, requestCode);
    }

    public void startMyTopic(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, MyTopicActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    /**
     * The chat message object itself is attached to the intent through setChatMessage, next to the
     * page info.
     */
    public void startNewFriendDetailActvity(Context context, Message message, PageInfo fromPage) {
        Intent intent = new Intent(context, DetailFriendRequestActivity.class);
        IntentExtra.setPageInfo(intent, fromPage);
        IntentExtra.setChatMessage(intent, message);
        context.startActivity(intent);
    }

    /**
     * The query and tag are sent as search content and search tag; the result screen replies under
     * requestCode.
     */
    public void startMoreResultActivity(Activity activity, String query, String tag, int
                                        requestCode, PageInfo fromPage) {
        Intent i = new Intent(activity, SearchResultActivity.class);
        IntentExtra.setSearchContent(i, query);
        IntentExtra.setSearchTag(i, tag);
        IntentExtra.setPageInfo(i, fromPage);
        activity.startActivityForResult(i, requestCode);
    }

    public void startOfflineMapActivity(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, OfflineMapActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    public void startFeedbackActivity(Context context, PageInfo fromPage) {
        Intent i = new Intent(context, FeedbackActivity.class);
        IntentExtra.setPageInfo(i, fromPage);
        context.startActivity(i);
    }

    /**
     * NEW_TASK lets this start from a non-Activity Context, and FLAG_FROM_BACKGROUND marks it as a
     * background launch. The page info is explicitly set to null. The entity goes in under the raw
     * key entity, so the receiver must read that name.
     */
    public void starLockMessageActivity(Context context, PushLockEntity entity) {
        Intent i = new Intent(context, LockScreenNotifyActivity.class);
        IntentExtra.setPageInfo(i, null);
        i.putExtra("entity", entity);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_FROM_BACKGROUND);
        context.startActivity(i);
    }

    /**
     * Returns the eagerly created instance; no locking is needed because static initialisation
     * creates it once.
     */
    public static ActivityNavUser getInstance() {
        return ourInstance;
    }

    /**
     * Private so that no second instance can be made outside this class.
     */
    private ActivityNavUser() {
    }
}
