/*
 * Each test opens a user screen with mScreens, from the HeldFragments base, either through a
 * navigator call or a plain intent, and then checks with HeldFragments.assertShown that the
 * fragment the screen holds is shown.
 */
package cn.obnotra.iov.app.user;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;

import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.UserInfoData;

/**
 * The user screens show the fragments they hold: the verify code of the mobile, identity and
 * unbind screens, and the pictures of the user's own and a friend's pages.
 */
@RunWith(AppProcessTestRunner.class)
public class UserFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void mobileIdentityAndUnbindScreensShowTheVerifyCode() {
        // mScreens.open hands the lambda a host activity and returns the screen that the navigator
        // call opens, which assertShown then inspects.
        Activity mobile = mScreens.open(a -> ActivityNav.user().startUpdateMobileNo(a, "Mobile", 1, null));
        HeldFragments.assertShown(mobile, GetVerifyCodeFragment.class);
        Activity identity = mScreens.open(a -> ActivityNav.user().startBindMobileVerifyIdentity(a, null));
        HeldFragments.assertShown(identity, GetVerifyCodeFragment.class);
        // Unbinding a car's device goes through the car navigator, yet its screen holds the same
        // verify-code fragment.
        Activity unbind = mScreens.open(a -> ActivityNav.car().startUnBindCarDevice(a, "c1", "d1", null));
        HeldFragments.assertShown(unbind, GetVerifyCodeFragment.class);
    }

    @Test
    public void userPagesShowThePictures() {
        Activity edit = mScreens.open(a -> ActivityNav.user().startUserInfo(a, null, 1));
        HeldFragments.assertShown(edit, UserImagesFragment.class);
        // The friend's page comes from the other startUserInfo overload, given the id "2" and a
        // name.
        Activity friend = mScreens.open(a -> ActivityNav.user().startUserInfo(a, "2", "Friend", false, null));
        HeldFragments.assertShown(friend, UserImagesFragment.class);
        // the user's own profile, as the login's profile request stored it
        ContentValues profile = new ContentValues();
        profile.put("nickname", "Me");
        profile.put("province_code", "500000");
        profile.put("city_code", "500100");
        // The profile is saved under user id "1" before UserInfoActivity opens, so the screen has
        // a stored profile to show.
        UserInfoData.getInstance(RuntimeEnvironment.getApplication()).saveMyInfo("1", profile);
        // UserInfoActivity opens from a plain intent with no extras.
        Activity own = mScreens.open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        HeldFragments.assertShown(own, UserImagesFragment.class);
    }
}
