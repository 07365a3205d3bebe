package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

/**
 * An ad placement of the app: the screen it shows in, its index among the app's placements and
 * the view the platform's ad view is added to.
 */
public interface IADMobGenAd {

    boolean isDestroy();

    Activity getActivity();

    int getAdIndex();

    int getInformationOrNativeType();

    Object getParam();
}
